// Stand-in for xUtils 2 (com.lidroid.xutils), which is not served: marks the key field of an entity.
// An int or long key is filled by the database (auto-increment).
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Id {
    String column() default "";
}
