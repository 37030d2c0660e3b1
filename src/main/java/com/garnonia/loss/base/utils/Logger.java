/*
 * Discards every message, since log has an empty body.
 */
package com.garnonia.loss.base.utils;

/**
 * 日志工具类,当前不输出任何日志
 */
public class Logger {
    public static void log(String TAG, String msg) {
    }
}
