/*
 * Runtime-retained meta-annotation that can be placed only on other annotation types, available
 * from Kotlin 1.6.
 */
package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import kotlin.SinceKotlin;

@Retention(RetentionPolicy.RUNTIME)
@Target(value=ElementType.ANNOTATION_TYPE)
@SinceKotlin(version="1.6")
public @interface AnnotationTypeMarker {}
