/*
 * A boolean test on one value, with default methods to negate it or combine it with another by
 * short-circuit or and and, plus static helpers for negation and equality.
 */
package unnamed;

import android.annotation.SuppressLint;

import java.util.Objects;

@SuppressLint("UnknownNullness")
public interface PredicateCompat<T> {
    boolean test(T value);

    @SuppressLint("MissingNullability")
    default PredicateCompat<T> negate() {
        return (value) -> !test(value);
    }

    @SuppressLint("MissingNullability")
    default PredicateCompat<T> or(@SuppressLint("MissingNullability") PredicateCompat<? super T> second) {
        // The null check runs when the combined predicate is built, not when it is tested; the
        // second test runs only when the first returns false.
        Objects.requireNonNull(second);
        return (value) -> test(value) || second.test(value);
    }

    @SuppressLint("MissingNullability")
    default PredicateCompat<T> and(@SuppressLint("MissingNullability") PredicateCompat<? super T> second) {
        Objects.requireNonNull(second);
        // The second test runs only when the first returns true.
        return (value) -> test(value) && second.test(value);
    }

    @SuppressLint("MissingNullability")
    static <T> PredicateCompat<T> not(@SuppressLint("MissingNullability") PredicateCompat<? super T> target) {
        Objects.requireNonNull(target);
        // The unchecked cast works because the negated lambda only passes values on to target.
        return (PredicateCompat<T>) target.negate();
    }

    @SuppressLint("MissingNullability")
    static <T> PredicateCompat<T> isEqual(@SuppressLint("MissingNullability") Object targetRef) {
        // A null target gives a test that is true only for null; otherwise the target's own equals
        // decides, so isEqual("a").test(null) is false.
        return (targetRef == null)
                ? Objects::isNull
                : targetRef::equals;
    }
}
