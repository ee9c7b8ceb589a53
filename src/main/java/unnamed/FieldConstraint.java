/*
 * Binds a field name and its constraint annotation to a Validator instance looked up by annotation
 * type and field type. validate configures that validator with the name and annotation, then
 * checks the value and throws with the validator's own message when the check fails.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

public class FieldConstraint {
    private final Annotation annotation;
    private final String fieldName;
    private final Validator validator;
    
    public FieldConstraint(String fieldName, Annotation annotation, Class<?> fieldType) throws KfsValidationException {
        try {
            this.fieldName = fieldName;
            this.annotation = annotation;
            Class<?> validatorClass = ValidatorRegistry.findValidatorClass(annotation.annotationType(), fieldType);
            // newInstance needs an accessible no-argument constructor; access or instantiation
            // failures are rethrown as KfsValidationException that names the field.
            this.validator = (Validator) validatorClass.newInstance();
        } catch (IllegalAccessException | InstantiationException e) {
            throw new KfsValidationException(
                "create constraint meta data for field:" + fieldName + " failed, " + e.getMessage());
        }
    }
    
    public Validator getValidator() {
        return this.validator;
    }
    
    public <T> void validate(T object) throws KfsValidationException {
        if (this.validator == null) {
            return;
        }
        // The validator is configured on each call before isValid, so the check always uses this
        // constraint's annotation.
        this.validator.validate(this.fieldName, this.annotation);
        if (!this.validator.isValid(object)) {
            throw new KfsValidationException(this.validator.getMessage());
        }
    }
}
