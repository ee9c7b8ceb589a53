package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import kotlin.RequiresOptIn;
import kotlin.annotation.AnnotationRetention;
import kotlin.annotation.AnnotationTarget;

@kotlin.RequiresOptIn
@KotlinRetention(AnnotationRetention.BINARY)
@Retention(RetentionPolicy.CLASS)
@Documented
@KotlinTarget(allowedTargets = {AnnotationTarget.ANNOTATION_CLASS})
@Target({ElementType.ANNOTATION_TYPE})
@SinceKotlinVersion(
        version = "1.8"
)
@KotlinMetadata(
        d1 = {"\u0000\n\n\u0002\u0018\u0002\n\u0002\u0010\u001b\n\u0000\b\u0087\u0002\u0018\u00002\u00020\u0001B\u0000¨\u0006\u0002"},
        d2 = {"Lkotlin/experimental/ExperimentalObjCRefinement;", "", "kotlin-stdlib"},
        k = 1,
        mv = {1, 9, 0},
        xi = 48
)
@KotlinNoArgMarker
public @interface ObjCRefinementOptIn {
}
