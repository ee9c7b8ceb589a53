// Stand-in for the ad service's UrlField marker: tags a bean field that holds a URL.
package com.huawei.openalliance.ad.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface UrlField {
}
