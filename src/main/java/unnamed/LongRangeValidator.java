/*
 * Checks a Long against the inclusive min and max of a FieldRangeLimit annotation. init stores the
 * bounds and the field name; each failing validate call records the message that getMessage
 * returns.
 */
package unnamed;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

public class LongRangeValidator implements Validator<FieldRangeLimit, Long>
{
    private Long min;
    private Long max;
    private String message;
    private String fieldName;

    @Override
    public void init(String fieldType, FieldRangeLimit context) throws KfsValidationException
    {
        this.min = context.min();
        this.max = context.max();
        this.fieldName = fieldType;
    }

    @Override
    public boolean validate(Long value)
    {
        // Null fails. The message is written only on failure, so after a passing call getMessage
        // still returns the previous failure's text, e.g. "<field> must >= 0" for -1 with a min of
        // 0.
        if (value == null)
        {
            this.message = (this.fieldName + " is null");
            return false;
        }
        if (value < this.min)
        {
            this.message = (this.fieldName + " must >= " + this.min);
            return false;
        }
        if (value > this.max)
        {
            this.message = (this.fieldName + " must <= " + this.max);
            return false;
        }
        return true;
    }

    @Override
    public String getMessage()
    {
        return this.message;
    }
}
