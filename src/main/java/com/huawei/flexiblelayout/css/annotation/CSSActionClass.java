/*
 * Runtime-kept field annotation naming a CSSAction subclass, so reflection can learn which action
 * type a marked field uses.
 */
package com.huawei.flexiblelayout.css.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import unnamed.CSSAction;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CSSActionClass {
    Class<? extends CSSAction> value();
}
