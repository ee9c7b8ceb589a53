/*
 * Abstract holder of a primary LocaleSpec and a LocaleItem list; create returns an ItemHolder, and
 * both setters return a StateHolder so calls can be chained.
 */
package unnamed;

import java.util.List;

public abstract class StateHolder {

    /**
     * Create a new {@code StateHolder}
     */
    public static StateHolder create() {
        return new ItemHolder();
    }

    public abstract LocaleSpec getPrimary();

    public abstract List<LocaleItem> getItems();

    public abstract StateHolder setPrimary(LocaleSpec primary);

    public abstract StateHolder setItems(List<LocaleItem> items);
}
