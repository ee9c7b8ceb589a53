package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

/**
 * Checks values of type T against constraint annotation A. getMessage supplies the failure text.
 */
public interface Validator<A extends Annotation, T> {
    void validate(String parentKey, A annotation) throws KfsValidationException;

    boolean isValid(T value);

    String getMessage();
}
