package com.dorbedor.app.utils;

/**
 * The older name of the application: hands out the running DorbedorApplication.
 */
public class MyApplication {

    public static DorbedorApplication getInstance() {
        return DorbedorApplication.getInstance();
    }
}
