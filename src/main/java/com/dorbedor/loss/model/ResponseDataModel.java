/*
 * Reply envelope of the key request; code "0" marks success, and data holds the encrypted bundle.
 */
package com.dorbedor.loss.model;

public class ResponseDataModel {

    public String code;
    public String data;
    public String msg;
    public String signature;
    public boolean success;

}
