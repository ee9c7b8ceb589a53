/*
 * Holds a fixed-length array of Element objects sized from a DilithiumParamSpec and applies each
 * operation element by element, pairing index i here with index i of any array passed in. Every
 * loop runs to the count read at construction, so argument arrays need at least that many items.
 */
package unnamed;

class ElementArray {
    private int reserved;
    private int count;
    private int depth;
    private int channels;
    private DilithiumParamSpec source;
    Element[] items;

    /**
     * Always throws, so every usable instance is built from a spec.
     */
    public ElementArray() throws Exception {
        throw new Exception("Requires Parameter");
    }

    public ElementArray(DilithiumParamSpec source) {
        this.source = source;
        channels = this.source.getChannels();
        count = this.source.getCount();
        depth = this.source.getDepth();
        items = new Element[count];
        // Every slot gets its own Element built from the same source, so the array is full right
        // after construction.
        for(int i = 0; i < count; i ++) items[i] = new Element(this.source);
    }

    public void addAllFrom(ElementArray e) {
        for(int i = 0; i < count; i ++) get(i).add(e.get(i));
    }

    /**
     * Stops at the first element that reports the value; returns false when count is zero.
     */
    public boolean containsValue(int value) {
        for(int i = 0; i < count ; i ++) if (get(i).containsValue(value)) return true;
        return false;
    }

    public void resetAll() {
        for(int i = 0; i < count; i ++) get(i).reset();
    }

    public void addAllInto(ElementArray e) {
        for(int i = 0; i < count; i ++) get(i).addInto(e.get(i));
    }

    public Element get(int i) {
        return items[i];
    }

    public void hashAll() {
        for(int i = 0; i < count; i ++) get(i).hash();
    }

    /**
     * Adds the per-index results of the three arrays; the int total wraps on overflow.
     */
    public int sumTotal(ElementArray o1, ElementArray o2) {
        int result = 0;
        for(int i = 0; i < count; i ++) {
            result += get(i).sum(o1.get(i), o2.get(i));
        }
        return result;
    }

    public byte[] toBytes(){
        // Elements are packed back to back: with an element size of 32, element 2 fills bytes 64
        // to 95, and each element's bytes must be at least that long.
        byte[] result = new byte[count * source.getElementSize()];
        for(int i = 0; i < count; i ++) {
            System.arraycopy(get(i).toBytes(), 0, result, i * source.getElementSize(), source.getElementSize());
        }
        return result;
    }

    public void forEachPair(Element parent, ElementArray a2) {
        for(int i = 0; i < count; i ++) {
            get(i).pairWith(parent, a2.get(i));
        }
    }

    public void clearAll() {
        for(int i = 0; i < count; i ++) {
            items[i].clear();
        }
    }

    public void copyFrom(ElementArray e) {
        for(int i = 0; i < count; i ++) get(i).copyFrom(e.get(i));
    }

    public void updateAll() {
        for(int i = 0; i < count ; i++) get(i).update();
    }

    public void set(int i, Element e) {
        items[i] = e;
    }

    public void finishAll() {
        for(int i = 0; i < count; i ++) get(i).finish();
    }

    public void subtractFrom(ElementArray e) {
        for(int i = 0; i < count; i ++) get(i).subtract(e.get(i));
    }

    public String describe(String name) {
        return name + ": " + this.toString();
    }

    public void writeTo(byte[] data, short offset) {
        for(int i = 0; i < count ; i ++, offset ++) get(i).writeTo(data, offset);
    }

    public void combine(ElementArray s, ElementArray s2) {
        for(int i = 0; i < count ; i ++) get(i).combine(s.get(i), s2.get(i));
    }

    @Override
    public String toString() {
        // Each entry is its index, a space and the element text, joined by a comma and newline
        // with none after the last.
        String result = "[";
        for(int i = 0; i < count; i ++) {
            result += i + " " + get(i).toString();
            if(i != count - 1)
                result += ",\n";
        }
        return result + "]";
    }
}
