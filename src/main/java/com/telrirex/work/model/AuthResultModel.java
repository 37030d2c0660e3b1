/*
 * Response of the authorization call: user id, token and origin type.
 */
package com.telrirex.work.model;

public class AuthResultModel {

    /**
     * originType : WX
     */
    public String userId;
    public String token;
    public String originType;
}
