/*
 * Repeatable Checker Framework postcondition for methods and constructors that gives the
 * expressions in value (default "this") the QualifierClass qualifier, with fields passed as that
 * qualifier's value argument.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import org.checkerframework.framework.qual.InheritedAnnotation;
import org.checkerframework.framework.qual.PostconditionAnnotation;
import org.checkerframework.framework.qual.QualifierArgument;

@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@PostconditionAnnotation(qualifier = QualifierClass.class)
@Repeatable(FieldsAnnotation.FieldsAnnotationContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@InheritedAnnotation
public @interface FieldsAnnotation {
    @QualifierArgument("value")
    String[] fields();

    String[] value() default {"this"};


    // Container that lets the annotation appear more than once on the same element, with the same
    // targets and retention.
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @PostconditionAnnotation(qualifier = QualifierClass.class)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @InheritedAnnotation
    @interface FieldsAnnotationContainer {
        FieldsAnnotation[] value();
    }
}
