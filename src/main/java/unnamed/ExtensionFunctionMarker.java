package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.annotation.AnnotationTarget;
import kotlin.Metadata;
import kotlin.annotation.MustBeDocumented;

/**
 * Annotation that marks extension function types.
 */
@Metadata(
        d1 = "\0\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\0\b\u0087\u0002\u0018\u00002\u00020\u0001B\0\u00a8\u0006\u0002",
        k = 1,
        mv = {1, 9, 0},
        xi = 48,
        d2 = {"Lkotlin/ExtensionFunctionType;", "", "kotlin-stdlib"}
)
@MustBeDocumented
@kotlin.annotation.Target(
        allowedTargets = AnnotationTarget.TYPE
)
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface ExtensionFunctionMarker {
}
