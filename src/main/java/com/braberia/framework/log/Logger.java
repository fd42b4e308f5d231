/*
 * Provides static logging entry points for each level (verbose, debug, info, warn, error, wtf),
 * taking a calling class, a message and optionally a Throwable, yet none of them produces output.
 * Every body is either empty or an emptiness check with an empty branch. Callers can invoke any
 * overload freely, and a null message is tolerated because TextUtils.isEmpty treats null as empty.
 */
package com.braberia.framework.log;

import android.text.TextUtils;

/**
 * 日志输出已关闭，各方法不输出任何内容
 */
public class Logger {

    public static final int LOG_LEVEL = 0;

    /**
     * Each message overload only tests the message and discards the result, so the class and
     * Throwable arguments are never read.
     */
    public static void verbose(Class clazz, String message) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void verbose(Class clazz, String message, Throwable ex) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void debug(Class clazz, String message) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void debug(Class clazz, String message, Throwable ex) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void info(Class clazz, String message) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void info(Class clazz, String message, Throwable ex) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void warn(Class clazz, String message) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void warn(Class clazz, String message, Throwable ex) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    /**
     * The Throwable-only overloads skip even the message check.
     */
    public static void verbose(Class clazz, Throwable ex) {
    }

    public static void error(Class clazz, String message) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void error(Class clazz, String message, Throwable ex) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void debug(Class clazz, Throwable ex) {
    }

    public static void wtf(Class clazz, String message) {
        if (TextUtils.isEmpty(message)) {
        }
    }

    public static void info(Class clazz, Throwable ex) {
    }

    public static void wtf(Class clazz, String message, Throwable ex) {
        if (TextUtils.isEmpty(message)) {
        }
    }

}
