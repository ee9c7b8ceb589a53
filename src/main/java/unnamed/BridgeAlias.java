package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The name under which a method can be called from layout expressions and scripts, when it
 * differs from the method's own name.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeAlias {
    String alias();

    /**
     * The phase of the evaluation in which the method runs; 0, the first, by default.
     */
    int phase() default 0;
}
