package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source retention only: the annotation is dropped at compile time and is visible only to
 * source-level tools.
 */
@Documented2
@TypeAnnotationB
@Documented
@Retention(RetentionPolicy.SOURCE)
@Target({ ElementType.TYPE_USE, ElementType.TYPE_PARAMETER })
@QualifierHierarchy({})
public @interface NullableType3 {}
