/*
 * Single-field holder for an online time value kept as text.
 */
package com.telrirex.work.model;

public class OnLineTimeModel {
    public String time;
}
