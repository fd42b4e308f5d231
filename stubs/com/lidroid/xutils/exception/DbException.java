// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: the checked error of every
// database call of DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {

    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
