package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the parameter of a service method, so that its argument is taken by name from the call's
 * parameters. Read at run time by MethodInvoker.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface NamedArg {
    /**
     * @return the parameter's name
     */
    String value();
}
