package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

/**
 * Checks values of type T against constraint annotation A. getMessage supplies the failure text.
 */
public interface Validator<A extends Annotation, T> {
    default void validate(String parentKey, A annotation) throws KfsValidationException {
        init(parentKey, annotation);
    }

    default boolean isValid(T value) {
        return validate(value);
    }

    /**
     * Set-up under another name: a validator writes one of validate, init and initialize.
     */
    default void init(String parentKey, A annotation) throws KfsValidationException {
        initialize(parentKey, annotation);
    }

    default void initialize(String parentKey, A annotation) throws KfsValidationException {
    }

    /**
     * The check under another name: a validator writes either isValid or this one.
     */
    default boolean validate(T value) {
        throw new UnsupportedOperationException(getClass().getName() + " writes no check");
    }

    String getMessage();
}
