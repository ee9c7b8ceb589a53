/*
 * Checks a Long against the inclusive upper bound of the Max annotation; validate loads that bound
 * and the message before isValid is called.
 */
package unnamed;

/**
 * Long上限注解校验器
 * 对注解标注的域数值大小进行校验
 */
public class LongMaxValidator implements Validator<Max, Long> {
    private long maxValue;

    private String message;

    @Override
    public void validate(String fieldName, Max ano) {
        message = MessageUtils.getMaxMessage(ano, fieldName);
        maxValue = ano.value();
    }

    @Override
    public boolean isValid(Long value) {
        // Null passes. With a max of 10, the value 10 is valid and 11 is not.
        if (value == null) {
            return true;
        }
        return value.compareTo(maxValue) <= 0;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
