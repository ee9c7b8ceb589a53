/*
 * Wraps one object and delegates both describe and toString to that object's toString, so a null
 * value throws on either call.
 */
package unnamed;

public class ValueHolder {
    protected Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    /**
     * 子类可以重写此方法以描述这个数据的内容
     */
    public String describe() {
        return value.toString();
    }

    @Override
    public String toString() {
        return value.toString();
    }
}
