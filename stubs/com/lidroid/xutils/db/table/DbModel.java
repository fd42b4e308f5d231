// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: one result row of a raw query,
// column name to value as text.
package com.lidroid.xutils.db.table;

import java.util.HashMap;

public class DbModel {

    private final HashMap<String, String> dataMap = new HashMap<String, String>();

    public void add(String columnName, String value) {
        dataMap.put(columnName, value);
    }

    public String getString(String columnName) {
        return dataMap.get(columnName);
    }
}
