/*
 * Holds a Class reference set only by the constructor, plus a mutable label and enabled flag that
 * start as null and false until set.
 */
package unnamed;

public class ClassHolder {
    private String label;
    private Class<?> type;

    private boolean enabled;

    public ClassHolder(Class<?> type) {
        this.type = type;
    }

    public Class<?> getType() {
        return type;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
