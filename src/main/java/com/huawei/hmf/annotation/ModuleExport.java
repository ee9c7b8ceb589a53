package com.huawei.hmf.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a module and says how its services are reached: in this process or through a remote
 * connection.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ModuleExport {
    Type type() default Type.LOCAL;

    /**
     * Kind of a module; the value is the number the module protocols are built with.
     */
    enum Type {
        /**
         * Services created in this process (the kind the module bootstraps register, 5).
         */
        LOCAL(5),

        /**
         * Services of a module reached through a remote connection.
         */
        REMOTE(1);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
