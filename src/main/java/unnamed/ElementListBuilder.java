/*
 * Collects ListElement references in insertion order, duplicates allowed, and copies them into a
 * new array for an ElementList on each build. The builder keeps its contents, so later builds
 * still include earlier elements.
 */
package unnamed;

import java.util.Vector;

public class ElementListBuilder {
    private Vector elements = new Vector();

    public ElementListBuilder add(ListElement element) {
        elements.addElement(element);

        return this;
    }

    public ElementListBuilder addAll(ElementList list) {
        ListElement[] e = list.toArray();
        for (int i = 0; i != e.length; i++) {
            elements.addElement(e[i]);
        }
        return this;
    }

    public ElementList build() {
        int size = elements.size();
        ListElement[] list = new ListElement[size];

        for (int i = 0; i != size; i++) {
            list[i] = (ListElement) elements.elementAt(i);
        }

        return new ElementList(list);
    }
}
