/*
 * Declares a repeatable conditional-postcondition annotation for methods and constructors that
 * overriding methods inherit. It records a boolean result and Java expressions that hold the
 * TargetQualifier qualifier when the method returns that result. Container holds repeated uses and
 * carries the same meta-annotations.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.ConditionalPostconditionAnnotation;
import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.JavaExpression;
import org.checkerframework.framework.qual.QualifierArgument;

@InheritedAnnotation
@ConditionalPostconditionAnnotation(qualifier = TargetQualifier.class)
@Repeatable(AdRule.Container.class)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AdRule {
    // These strings are parsed as Java expressions and passed as the qualifier's value argument.
    @JavaExpression
    @QualifierArgument("value")
    String[] map();

    boolean result();

    String[] expression();

    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @InheritedAnnotation
    @ConditionalPostconditionAnnotation(qualifier = TargetQualifier.class)
    @interface Container {
        AdRule[] value();
    }
}
