// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: a WHERE clause of one
// condition "column op ?" whose value goes to SQLite as a parameter. b(...) is the library's
// own name for the factory.
package com.lidroid.xutils.db.sqlite;

public class WhereBuilder {

    private final String clause;
    private final String[] args;

    private WhereBuilder(String clause, String[] args) {
        this.clause = clause;
        this.args = args;
    }

    public static WhereBuilder b(String columnName, String op, Object value) {
        if (value == null) {
            boolean negate = "!=".equals(op) || "<>".equals(op);
            return new WhereBuilder("\"" + columnName + "\" IS " + (negate ? "NOT " : "") + "NULL", new String[0]);
        }
        return new WhereBuilder("\"" + columnName + "\" " + op + " ?", new String[]{toArg(value)});
    }

    /** The clause with "?" in place of the value. */
    public String getClause() {
        return clause;
    }

    public String[] getArgs() {
        return args;
    }

    /** Values are passed as text; SQLite applies the column's affinity when comparing. */
    public static String toArg(Object value) {
        if (value instanceof Boolean) {
            return ((Boolean) value) ? "1" : "0";
        }
        if (value instanceof java.util.Date) {
            return String.valueOf(((java.util.Date) value).getTime());
        }
        return String.valueOf(value);
    }
}
