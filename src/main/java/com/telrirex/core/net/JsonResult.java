/*
 * Parsed server reply; OkData sets status 1 for success, -1 for local failure.
 */
package com.telrirex.core.net;

public class JsonResult {
    public int status = 0;
    public String msg;
    public String data;
    public String info;
}
