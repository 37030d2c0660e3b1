/*
 * The outcome handed to subscribers: success flag, message and converted data.
 */
package com.dorbedor.app.network;

import java.io.Serializable;

public class Result<T> implements Serializable {

    public boolean success;
    public String  message = "";
    public T       data;
}
