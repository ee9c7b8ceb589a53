package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;
import kotlin.Metadata;
import kotlin.annotation.MustBeDocumented;

/*
 * Marks JVM [Volatile] field.
 */
@kotlin.annotation.Retention(AnnotationRetention.SOURCE)
@Metadata(d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002", d2 = {"Lkotlin/jvm/Volatile;",
        "", "kotlin-stdlib"}, k = 1, mv = {1, 9, 0}, xi = 48)
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.SOURCE)
@Documented
@MustBeDocumented
@kotlin.annotation.Target(allowedTargets = AnnotationTarget.FIELD)
public @interface Volatile {
}
