package com.braberia.wbfinance.db2;

import android.content.Context;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;

import java.util.List;

/**
 * One shared DbHelper for the whole process. initDb must be called once with a name and version
 * before createTable.
 */
public class DbHelper {

    // db configuration
    private static DbUtils.DaoConfig daoConfig;

    // db instance
    private DbUtils dbUtils;
    private Context context;

    private static DbHelper instance = new DbHelper();

    /**
     * The config is built only on the first call. Later calls ignore their context argument and
     * return the same instance.
     */
    public static synchronized DbHelper getInstance(Context context) {
        if (daoConfig == null) {
            daoConfig = new DbUtils.DaoConfig(context);
            instance.context = context.getApplicationContext();
        }

        return instance;
    }


    /**
     * 初始化db
     *
     * @param name
     * @param version
     */
    public void initDb(String name, int version) {
        daoConfig.setDbName(name);
        daoConfig.setDbVersion(version);

        // Each call replaces the current DbUtils with one built from the shared config.
        dbUtils = DbUtils.create(daoConfig);
    }

    /**
     * 创建表
     *
     * @param entityType
     * @throws DbException
     */
    public void createTable(Class<?> entityType) throws DbException {
        // A missing database is a programming error here, so this throws unchecked rather than
        // DbException.
        if (dbUtils == null) {
            throw new RuntimeException("请先创建数据库!");
        }
        dbUtils.createTableIfNotExist(entityType);

    }

    public void setDbName(String dbName) {
        daoConfig.setDbName(dbName);
        if (dbUtils != null) {
            dbUtils = DbUtils.create(daoConfig);
        }
    }

    public void setDbVersion(int version) {
        daoConfig.setDbVersion(version);
        if (dbUtils != null) {
            dbUtils = DbUtils.create(daoConfig);
        }
    }

    /**
     * 保存方法
     *
     * @param entity
     */
    public void save(Object entity) throws DbException {

        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        dbUtils.save(entity);
    }

    /**
     * 保存List
     *
     * @param list
     */
    public void saveAll(List<?> list) throws DbException {

        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        dbUtils.saveAll(list);
    }

    /**
     * 根据主键查询
     *
     * @param clazz
     * @param idValue
     * @param <T>
     * @return
     * @throws DbException
     */
    public <T> T findById(Class<T> clazz, Object idValue) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        return dbUtils.findById(clazz, idValue);
    }


    /**
     * 根据实例查询 (当前实例的属性值不为空作为条件)
     *
     * @param example
     * @param <T>
     * @return
     * @throws DbException
     */
    public <T> T findFirst(Object example) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        return dbUtils.findFirst(example);
    }

    /**
     * 根据条件查询
     *
     * @param clazz
     * @param <T>
     * @return
     * @throws DbException
     */
    public <T> T findFirstWhere(Class<T> clazz, WhereBuilder whereBuilder) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        return dbUtils.findFirst(clazz, whereBuilder);
    }

    /**
     * 查询实体对应表的所有数据
     *
     * @param clazz
     * @param <T>
     * @return
     * @throws DbException
     */
    public <T> List<T> findAll(Class<T> clazz) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        return dbUtils.findAll(clazz);
    }


    /**
     * 根据条件查询所在表的所有数据
     *
     * @param clazz
     * @param whereBuilder
     * @param <T>
     * @return
     * @throws DbException
     */
    public <T> List<T> findAllWhere(Class<T> clazz, WhereBuilder whereBuilder) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        return dbUtils.findAll(clazz, whereBuilder);
    }

    /**
     * 根据selector搜索
     *
     * @param selector
     * @param <T>
     * @return
     * @throws DbException
     */
    public <T> List<T> findAllBySelector(Selector selector) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        return dbUtils.findAll(selector);
    }


    public List<DbModel> findAllBySql(String sql) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        return dbUtils.findDbModelAll(new SqlInfo(sql));
    }


    /**
     * 根据实例更新数据（ 如果columns 不为空, 则更新column 字段， 否则更新所有字段）
     *
     * @param entity
     * @param columns
     * @throws DbException
     */
    public void update(Object entity, String... columns) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        dbUtils.update(entity, columns);
    }


    /**
     * 更新数据
     *
     * @param entity
     * @param whereBuilder
     * @param columns
     * @throws DbException
     */
    public void updateWhere(Object entity, WhereBuilder whereBuilder, String... columns) throws DbException {

        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        // A null whereBuilder falls back to update(entity, columns), which matches the row by the
        // entity itself. An empty columns array updates every field.
        if (whereBuilder == null) {
            dbUtils.update(entity, columns);
        } else {
            dbUtils.update(entity, whereBuilder, columns);
        }
    }

    /**
     * 如果存在更新，不存在添加
     *
     * @param object
     */
    public void saveOrUpdate(Object object) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        dbUtils.saveOrUpdate(object);
    }


    /**
     * 删除数据
     *
     * @param object
     * @throws DbException
     */
    public void delete(Object object) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        dbUtils.delete(object);
    }


    /**
     * 根据条件删除数据
     *
     * @param clazz
     * @param whereBuilder
     * @throws DbException
     */
    public void deleteWhere(Class<?> clazz, WhereBuilder whereBuilder) throws DbException {

        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        dbUtils.delete(clazz, whereBuilder);
    }

    /**
     * 删除实体对应表的所有数据
     *
     * @param clazz
     * @throws DbException
     */
    public void deleteAll(Class<?> clazz) throws DbException {
        if (null == dbUtils) {
            dbUtils = DbUtils.create(daoConfig);
        }
        dbUtils.deleteAll(clazz);
    }
}
