/*
 * Declares a Checker Framework type qualifier that sits below all twelve qualifiers listed in
 * SubtypeOf, so a value carrying it is assignable wherever any of them is expected. It is retained
 * at runtime and can be placed on type uses and type parameters.
 */
package unnamed;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.checkerframework.framework.qual.TypeUseLocation;
import org.checkerframework.framework.qual.InvisibleQualifier;
import org.checkerframework.framework.qual.SubtypeOf;
import org.checkerframework.framework.qual.TargetLocations;

/**
 * Marked invisible, so the checker leaves it out of the types it prints in diagnostics.
 */
@InvisibleQualifier
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE_USE, ElementType.TYPE_PARAMETER})
@SubtypeOf({
        TypeQualifierD.class,
        TypeQualifierE.class,
        TypeQualifierH.class,
        TypeQualifierI.class,
        TypeQualifierC.class,
        TypeQualifierF.class,
        TypeQualifierG.class,
        TypeQualifierA.class,
        TypeQualifierJ.class,
        TypeQualifierK.class,
        TypeQualifierL.class,
        TypeQualifierM.class
})
@TargetLocations({
        // Code may write it explicitly only as a lower or upper bound, such as on a type variable
        // or wildcard.
        TypeUseLocation.EXPLICIT_LOWER_BOUND,
        TypeUseLocation.EXPLICIT_UPPER_BOUND
})
public @interface BottomVal {
}
