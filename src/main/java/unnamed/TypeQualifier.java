/*
 * Runtime-retained type annotation, usable on type uses and type parameters, declaring a Checker
 * Framework qualifier that is a subtype of QualifierChecker.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.SubtypeOf;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf(QualifierChecker.class)
@Documented
public @interface TypeQualifier {
}
