package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Repeatable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Repeatable, so several AdRule annotations on one method or constructor are gathered into
 * Container. Both the annotation and its container are kept at run time.
 */
@InheritedMarker
@QualifierCondition(qualifier = TargetQualifier.class)
@Repeatable(AdRule.Container.class)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface AdRule {
    // map supplies the qualifier argument named "value".
    @ExpressionElement
    @QualifierArgumentName("value")
    String[] map();

    boolean result();

    String[] expression();

    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    @InheritedMarker
    @QualifierCondition(qualifier = TargetQualifier.class)
    @interface Container {
        AdRule[] value();
    }
}
