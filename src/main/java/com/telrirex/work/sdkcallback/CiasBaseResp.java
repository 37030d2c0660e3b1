package com.telrirex.work.sdkcallback;

/** A result delivered to the entry activity; code 10000 means the work page finished its task. */
public class CiasBaseResp {
    public int code;
    public String msg;
}
