// Stand-in for the app store client's parcel marker: a field written to the parcel, in the order
// of its number.
package com.huawei.appgallery.coreservice.internal.support.parcelable;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface EnableAutoParcel {
    int value();

    /**
     * The class whose loader reads a parcelable field's value; Object when none is named.
     */
    Class<?> subClass() default Object.class;

    /**
     * Whether the loader of the class that declares the field is used instead of subClass's.
     */
    boolean useClassLoader() default false;
}
