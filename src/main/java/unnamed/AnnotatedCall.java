package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the remote call that an interface method answers. Read at run time by
 * AnnotationDispatcher and RemoteInvoker.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AnnotatedCall {
    /**
     * @return the call's path, e.g. "dispose"
     */
    String value();
}
