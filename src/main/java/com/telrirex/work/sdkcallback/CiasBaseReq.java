package com.telrirex.work.sdkcallback;

/** A request delivered to the entry activity. */
public class CiasBaseReq {
    public String type;
    public String data;
}
