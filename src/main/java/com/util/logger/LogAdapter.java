package com.util.logger;

/**
 * Where the formatted lines go.
 */
public interface LogAdapter {

    void d(String tag, String message);

    void e(String tag, String message);
}
