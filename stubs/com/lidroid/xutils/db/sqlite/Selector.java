// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: a query of one entity type
// with an optional WHERE clause, run by DbUtils.findAll(Selector).
package com.lidroid.xutils.db.sqlite;

public class Selector {

    private final Class<?> entityType;
    private WhereBuilder whereBuilder;

    private Selector(Class<?> entityType) {
        this.entityType = entityType;
    }

    public static Selector from(Class<?> entityType) {
        return new Selector(entityType);
    }

    public Selector where(WhereBuilder whereBuilder) {
        this.whereBuilder = whereBuilder;
        return this;
    }

    public Class<?> getEntityType() {
        return entityType;
    }

    public WhereBuilder getWhereBuilder() {
        return whereBuilder;
    }
}
