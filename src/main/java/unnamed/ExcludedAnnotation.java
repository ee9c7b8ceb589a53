package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * An empty target list means it can only appear as a member type inside other annotations.
 */
@Documented2
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
@AllowedTargets({})
public @interface ExcludedAnnotation {
}
