// Stand-in for the network SDK's REST annotation @NetworkParameters.
package com.huawei.hms.network.restclient.anno;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a service method parameter: the parameter holds per-request network options as JSON text (connect_timeout, read_timeout in ms, retry_time).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface NetworkParameters {
}
