// Stand-in for xUtils 2's DbUtils (com.lidroid.xutils), which is not served: a small object store
// over android.database.sqlite. A table is made from an entity class (@Table, @Id, @Column; fields
// without @Column are columns named after the field); values always go to SQLite as parameters.
// Only the members DbHelper calls.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

    /** Name and version of one database file. */
    public static class DaoConfig {
        private final Context context;
        private String dbName = "xUtils.db";
        private int dbVersion = 1;

        public DaoConfig(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public void setDbName(String dbName) {
            this.dbName = dbName;
        }

        public void setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
        }
    }

    private static final Map<String, DbUtils> INSTANCES = new HashMap<String, DbUtils>();
    private static final Map<Class<?>, TableInfo> TABLES = new HashMap<Class<?>, TableInfo>();

    private final SQLiteDatabase database;

    private DbUtils(DaoConfig config) {
        database = config.context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        int oldVersion = database.getVersion();
        if (oldVersion != config.dbVersion) {
            // A version change with no upgrade step starts from empty tables.
            if (oldVersion != 0) {
                dropAllTables();
            }
            database.setVersion(config.dbVersion);
        }
    }

    /** One instance per database path; a closed database is opened again. */
    public static synchronized DbUtils create(DaoConfig config) {
        String key = config.context.getDatabasePath(config.dbName).getAbsolutePath();
        DbUtils dbUtils = INSTANCES.get(key);
        if (dbUtils == null || !dbUtils.database.isOpen()) {
            dbUtils = new DbUtils(config);
            INSTANCES.put(key, dbUtils);
        }
        return dbUtils;
    }

    public static DbUtils create(Context context) {
        return create(new DaoConfig(context));
    }

    public synchronized void createTableIfNotExist(Class<?> entityType) throws DbException {
        TableInfo table = TableInfo.of(entityType);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table.name).append("\" (");
        sql.append('"').append(table.idColumn).append('"');
        sql.append(table.autoIncrement ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " " + sqlType(table.idField.getType()) + " PRIMARY KEY");
        for (Map.Entry<String, Field> column : table.columns.entrySet()) {
            sql.append(", \"").append(column.getKey()).append("\" ").append(sqlType(column.getValue().getType()));
        }
        sql.append(')');
        exec(sql.toString());
    }

    public synchronized void save(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        insert(entity, SQLiteDatabase.CONFLICT_NONE);
    }

    public synchronized void saveAll(List<?> entities) throws DbException {
        if (entities == null || entities.isEmpty()) {
            return;
        }
        createTableIfNotExist(entities.get(0).getClass());
        // Every batch runs in one transaction here, so one failing row undoes the whole list.
        // xUtils uses a transaction only after configAllowTransaction(true).
        database.beginTransaction();
        try {
            for (Object entity : entities) {
                insert(entity, SQLiteDatabase.CONFLICT_NONE);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Inserts when the entity has no key yet (0 for a database-filled key), otherwise replaces that row. */
    public synchronized void saveOrUpdate(Object entity) throws DbException {
        createTableIfNotExist(entity.getClass());
        insert(entity, TableInfo.of(entity.getClass()).hasNoKey(entity)
                ? SQLiteDatabase.CONFLICT_NONE : SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Updates the row with the entity's key: the given columns, or all when none are given. */
    public synchronized void update(Object entity, String... updateColumnNames) throws DbException {
        TableInfo table = TableInfo.of(entity.getClass());
        updateWhere(table, entity, table.keyWhere(entity), updateColumnNames);
    }

    public synchronized void update(Object entity, WhereBuilder whereBuilder, String... updateColumnNames) throws DbException {
        updateWhere(TableInfo.of(entity.getClass()), entity, whereBuilder, updateColumnNames);
    }

    public synchronized void delete(Object entity) throws DbException {
        TableInfo table = TableInfo.of(entity.getClass());
        if (!tableExists(table)) {
            return;
        }
        deleteWhere(table, table.keyWhere(entity));
    }

    public synchronized void delete(Class<?> entityType, WhereBuilder whereBuilder) throws DbException {
        TableInfo table = TableInfo.of(entityType);
        if (tableExists(table)) {
            deleteWhere(table, whereBuilder);
        }
    }

    public synchronized void deleteAll(Class<?> entityType) throws DbException {
        delete(entityType, null);
    }

    public synchronized <T> T findById(Class<T> entityType, Object idValue) throws DbException {
        return findFirst(entityType, WhereBuilder.b(TableInfo.of(entityType).idColumn, "=", idValue));
    }

    /** The first row whose columns equal every non-null field of the example. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T findFirst(Object example) throws DbException {
        TableInfo table = TableInfo.of(example.getClass());
        if (!tableExists(table)) {
            return null;
        }
        StringBuilder clause = new StringBuilder();
        List<String> args = new ArrayList<String>();
        Map<String, Field> all = new LinkedHashMap<String, Field>();
        all.put(table.idColumn, table.idField);
        all.putAll(table.columns);
        for (Map.Entry<String, Field> column : all.entrySet()) {
            Object value = table.get(column.getValue(), example);
            if (value != null) {
                clause.append(clause.length() == 0 ? "" : " AND ").append('"').append(column.getKey()).append("\" = ?");
                args.add(WhereBuilder.toArg(value));
            }
        }
        List<T> rows = (List<T>) rows(table, clause.length() == 0 ? null : clause.toString(),
                args.toArray(new String[args.size()]), 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized <T> T findFirst(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
        List<T> rows = query(entityType, whereBuilder, 1);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType) throws DbException {
        return query(entityType, null, 0);
    }

    public synchronized <T> List<T> findAll(Class<T> entityType, WhereBuilder whereBuilder) throws DbException {
        return query(entityType, whereBuilder, 0);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> findAll(Selector selector) throws DbException {
        // Only the selector's entity type and where clause are used. The ordering, limit and
        // offset that xUtils applies from a Selector are dropped.
        return (List<T>) query(selector.getEntityType(), selector.getWhereBuilder(), 0);
    }

    /** Runs the SQL as given and returns each row as column name to text. */
    public synchronized List<DbModel> findDbModelAll(SqlInfo sqlInfo) throws DbException {
        List<DbModel> models = new ArrayList<DbModel>();
        Cursor cursor = null;
        try {
            // Runs the SQL with no bind arguments, unlike xUtils, which binds the arguments held
            // in the SqlInfo.
            cursor = database.rawQuery(sqlInfo.getSql(), null);
            while (cursor.moveToNext()) {
                DbModel model = new DbModel();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    model.add(cursor.getColumnName(i), cursor.getString(i));
                }
                models.add(model);
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return models;
    }

    // ---------------------------------------------------------------------------------------

    /** Inserts the entity's row; with CONFLICT_REPLACE it replaces a row with the same key. */
    private void insert(Object entity, int conflict) throws DbException {
        TableInfo table = TableInfo.of(entity.getClass());
        ContentValues values = table.values(entity, null);
        if (!table.hasNoKey(entity) || !table.autoIncrement) {
            table.putKey(values, entity);
        }
        long rowId;
        try {
            rowId = database.insertWithOnConflict(table.name, null, values, conflict);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
        // The new row id is written back into an auto-increment key on every insert, save and
        // saveAll included. In xUtils only saveBindingId and saveOrUpdate bind the id.
        if (table.autoIncrement && table.hasNoKey(entity)) {
            table.setKey(entity, rowId);
        }
    }

    private void updateWhere(TableInfo table, Object entity, WhereBuilder where, String[] columnNames) throws DbException {
        if (!tableExists(table)) {
            return;
        }
        ContentValues values = table.values(entity, columnNames);
        try {
            database.update(table.name, values, where == null ? null : where.getClause(),
                    where == null ? null : where.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private void deleteWhere(TableInfo table, WhereBuilder where) throws DbException {
        try {
            database.delete(table.name, where == null ? null : where.getClause(), where == null ? null : where.getArgs());
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> query(Class<T> entityType, WhereBuilder where, int limit) throws DbException {
        TableInfo table = TableInfo.of(entityType);
        if (!tableExists(table)) {
            return new ArrayList<T>();
        }
        return (List<T>) rows(table, where == null ? null : where.getClause(), where == null ? null : where.getArgs(), limit);
    }

    private List<Object> rows(TableInfo table, String clause, String[] args, int limit) throws DbException {
        List<Object> result = new ArrayList<Object>();
        Cursor cursor = null;
        try {
            cursor = database.query(table.name, null, clause, args, null, null, null, limit > 0 ? String.valueOf(limit) : null);
            while (cursor.moveToNext()) {
                result.add(table.read(cursor));
            }
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private boolean tableExists(TableInfo table) throws DbException {
        Cursor cursor = null;
        try {
            cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?",
                    new String[]{table.name});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (RuntimeException e) {
            throw new DbException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void dropAllTables() {
        List<String> names = new ArrayList<String>();
        Cursor cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name <> 'sqlite_sequence'"
                + " AND name <> 'android_metadata'", null);
        try {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        for (String name : names) {
            database.execSQL("DROP TABLE IF EXISTS \"" + name + "\"");
        }
    }

    private void exec(String sql) throws DbException {
        try {
            database.execSQL(sql);
        } catch (RuntimeException e) {
            throw new DbException(e);
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class || type == Date.class) {
            return "INTEGER";
        }
        if (type == double.class || type == Double.class || type == float.class || type == Float.class) {
            return "REAL";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return "TEXT";
    }

    private static boolean isStorable(Class<?> type) {
        return type.isPrimitive() || type == String.class || type == Integer.class || type == Long.class
                || type == Short.class || type == Byte.class || type == Boolean.class || type == Double.class
                || type == Float.class || type == Date.class || type == byte[].class;
    }

    /** How one entity class maps to its table. */
    private static final class TableInfo {
        final String name;
        final Field idField;
        final String idColumn;
        final boolean autoIncrement;
        final Map<String, Field> columns = new LinkedHashMap<String, Field>();
        final Constructor<?> constructor;

        private TableInfo(Class<?> type) throws DbException {
            Table table = type.getAnnotation(Table.class);
            name = table != null && table.name().length() > 0 ? table.name() : type.getName().replace('.', '_');
            Field key = null;
            String keyColumn = null;
            List<Field> fields = new ArrayList<Field>();
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || !isStorable(field.getType())) {
                        continue;
                    }
                    field.setAccessible(true);
                    Id id = field.getAnnotation(Id.class);
                    if (id != null && key == null) {
                        key = field;
                        keyColumn = id.column().length() > 0 ? id.column() : field.getName();
                    } else {
                        fields.add(field);
                    }
                }
            }
            if (key == null) {
                for (Field field : fields) {
                    if (field.getName().equals("id") || field.getName().equals("_id")) {
                        key = field;
                        keyColumn = field.getName();
                        break;
                    }
                }
                fields.remove(key);
            }
            if (key == null) {
                throw new DbException("the entity [" + type.getName() + "] has no id field");
            }
            idField = key;
            idColumn = keyColumn;
            Class<?> keyType = key.getType();
            autoIncrement = keyType == int.class || keyType == Integer.class || keyType == long.class || keyType == Long.class;
            for (Field field : fields) {
                Column column = field.getAnnotation(Column.class);
                columns.put(column != null && column.column().length() > 0 ? column.column() : field.getName(), field);
            }
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new DbException(e);
            }
        }

        static TableInfo of(Class<?> type) throws DbException {
            synchronized (TABLES) {
                TableInfo info = TABLES.get(type);
                if (info == null) {
                    info = new TableInfo(type);
                    TABLES.put(type, info);
                }
                return info;
            }
        }

        Object get(Field field, Object entity) throws DbException {
            try {
                return field.get(entity);
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        Object getKey(Object entity) throws DbException {
            return get(idField, entity);
        }

        /** Matches the entity's row by its key, which must be set. */
        WhereBuilder keyWhere(Object entity) throws DbException {
            Object key = getKey(entity);
            if (key == null) {
                throw new DbException("this entity[" + entity.getClass() + "]'s id value is null");
            }
            return WhereBuilder.b(idColumn, "=", key);
        }

        boolean hasNoKey(Object entity) throws DbException {
            Object key = getKey(entity);
            return key == null || (autoIncrement && ((Number) key).longValue() == 0);
        }

        void setKey(Object entity, long rowId) throws DbException {
            try {
                Class<?> type = idField.getType();
                if (type == int.class || type == Integer.class) {
                    idField.set(entity, (int) rowId);
                } else {
                    idField.set(entity, rowId);
                }
            } catch (IllegalAccessException e) {
                throw new DbException(e);
            }
        }

        void putKey(ContentValues values, Object entity) throws DbException {
            put(values, idColumn, getKey(entity));
        }

        /** The values of the given columns (all but the key when none are given). */
        ContentValues values(Object entity, String[] columnNames) throws DbException {
            ContentValues values = new ContentValues();
            if (columnNames == null || columnNames.length == 0) {
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    put(values, column.getKey(), get(column.getValue(), entity));
                }
            } else {
                for (String columnName : columnNames) {
                    Field field = columns.get(columnName);
                    if (field == null) {
                        throw new DbException("no column " + columnName + " in " + name);
                    }
                    put(values, columnName, get(field, entity));
                }
            }
            return values;
        }

        private static void put(ContentValues values, String column, Object value) {
            if (value == null) {
                values.putNull(column);
            } else if (value instanceof Boolean) {
                values.put(column, ((Boolean) value) ? 1 : 0);
            } else if (value instanceof Date) {
                values.put(column, ((Date) value).getTime());
            } else if (value instanceof byte[]) {
                values.put(column, (byte[]) value);
            } else if (value instanceof Double || value instanceof Float) {
                values.put(column, ((Number) value).doubleValue());
            } else if (value instanceof Number) {
                values.put(column, ((Number) value).longValue());
            } else {
                values.put(column, String.valueOf(value));
            }
        }

        Object read(Cursor cursor) throws DbException {
            try {
                Object entity = constructor.newInstance();
                set(entity, idField, cursor, cursor.getColumnIndex(idColumn));
                for (Map.Entry<String, Field> column : columns.entrySet()) {
                    set(entity, column.getValue(), cursor, cursor.getColumnIndex(column.getKey()));
                }
                return entity;
            } catch (Exception e) {
                throw new DbException(e);
            }
        }

        private static void set(Object entity, Field field, Cursor cursor, int index) throws IllegalAccessException {
            if (index < 0 || cursor.isNull(index)) {
                return;
            }
            Class<?> type = field.getType();
            if (type == String.class) {
                field.set(entity, cursor.getString(index));
            } else if (type == int.class || type == Integer.class) {
                field.set(entity, cursor.getInt(index));
            } else if (type == long.class || type == Long.class) {
                field.set(entity, cursor.getLong(index));
            } else if (type == short.class || type == Short.class) {
                field.set(entity, cursor.getShort(index));
            } else if (type == byte.class || type == Byte.class) {
                field.set(entity, (byte) cursor.getInt(index));
            } else if (type == boolean.class || type == Boolean.class) {
                field.set(entity, cursor.getInt(index) != 0);
            } else if (type == double.class || type == Double.class) {
                field.set(entity, cursor.getDouble(index));
            } else if (type == float.class || type == Float.class) {
                field.set(entity, cursor.getFloat(index));
            } else if (type == Date.class) {
                field.set(entity, new Date(cursor.getLong(index)));
            } else if (type == byte[].class) {
                field.set(entity, cursor.getBlob(index));
            } else if (type == char.class) {
                String text = cursor.getString(index);
                field.set(entity, text.isEmpty() ? '\0' : text.charAt(0));
            }
        }
    }
}
