package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Repeatable: several uses on one method or constructor are wrapped in FieldsAnnotationContainer.
 * It is kept at runtime so it can be read by reflection.
 */
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@AnnotationQualifier(qualifier = QualifierClass.class)
@Repeatable(FieldsAnnotation.FieldsAnnotationContainer.class)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Marker
public @interface FieldsAnnotation {
    // Has no default, so every use must supply it. value falls back to {"this"}.
    @PropertyName("value")
    String[] fields();

    String[] value() default {"this"};


    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @AnnotationQualifier(qualifier = QualifierClass.class)
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @Marker
    @interface FieldsAnnotationContainer {
        FieldsAnnotation[] value();
    }
}
