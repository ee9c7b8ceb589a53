/*
 * Mutable holder for a LocaleSpec header, returned as the primary, and a list of LocaleItem,
 * stored as passed; both setters return this so calls can be chained.
 */
package unnamed;

import java.util.List;

public class ItemHolder extends StateHolder {

    private LocaleSpec header;
    private List<LocaleItem> items;

    @Override
    public LocaleSpec getPrimary() {
        return header;
    }

    @Override
    public List<LocaleItem> getItems() {
        return items;
    }

    @Override
    public StateHolder setPrimary(LocaleSpec header) {
        this.header = header;
        return this;
    }

    @Override
    public StateHolder setItems(List<LocaleItem> items) {
        this.items = items;
        return this;
    }
}
