// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: an SQL text to run as given,
// for DbUtils.findDbModelAll.
package com.lidroid.xutils.db.sqlite;

public class SqlInfo {

    private final String sql;

    public SqlInfo(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }
}
