/*
 * Checks a boolean array's length against the bounds of a Size annotation; init must run first, so
 * RangeValidator can check those bounds before they are copied and the failure message is fixed.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class BooleanArrayLengthValidator implements Validator<Size, boolean[]>
{
    private int min;
    private int max;
    private String message;

    @Override
    public void init(String fieldName, Size context) throws KfsValidationException
    {
        RangeValidator.validateRange(context);
        this.min = context.min();
        this.max = context.max();
        this.message = MessageUtils.formatMessage(context, fieldName);
    }

    @Override
    public boolean validate(boolean[] value)
    {
        // A null array passes. The bounds are inclusive, so with 1..5 both length 1 and length 5
        // pass.
        if (value == null) {
            return true;
        }
        int length = value.length;
        return (length >= this.min) && (length <= this.max);
    }

    @Override
    public String getMessage()
    {
        return this.message;
    }
}
