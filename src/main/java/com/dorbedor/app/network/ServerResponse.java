/*
 * The decoded server envelope that ApiClient fills before building a Result.
 */
package com.dorbedor.app.network;

public class ServerResponse {

    public int     code;     // 0 failure, 1 success
    public String  message;
    public String  data;
    public String paginator;
}
