/*
 * Documented, runtime-retained Checker Framework precondition annotation for methods and
 * constructors. Before a call, the ProviderQualifierImpl qualifier must hold for each expression
 * named in value.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.PreconditionAnnotation;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@PreconditionAnnotation(qualifier = ProviderQualifierImpl.class)
public @interface ProviderQualifier
{
     String[] value();
}
