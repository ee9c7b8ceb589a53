package unnamed;

import java.util.Enumeration;

/**
 * Holds two optional item arrays; either may be null, and the getters return shallow copies.
 */
public class TaggedItemPair
        extends EncodableStructure {

    private ItemInfo[] tagZeroItems;

    private ItemInfo[] tagOneItems;

    private TaggedItemPair(org.bouncycastle.asn1.x seq) {

        Enumeration e = seq.L();

        // Elements may come in any order; a repeated 0 or 1 overwrites the array parsed earlier.
        while (e.hasMoreElements()) {
            org.bouncycastle.asn1.c0 o = org.bouncycastle.asn1.c0.S(e.nextElement());

            switch (o.g()) {
                case 0:
                    tagZeroItems = parseArray(org.bouncycastle.asn1.x.J(o, false));
                    break;
                case 1:
                    tagOneItems = parseArray(org.bouncycastle.asn1.x.J(o, false));
                    break;
                default:
                    // Any other value stops parsing with IllegalArgumentException.
                    throw new IllegalArgumentException("Unknown tag encountered: " + o.g());
            }
        }
    }

    /**
     * The arrays are copied shallowly: the new arrays share the same ItemInfo elements.
     */
    public TaggedItemPair(ItemInfo[] tagZeroItems, ItemInfo[] tagOneItems) {
        this.tagZeroItems = copyArray(tagZeroItems);
        this.tagOneItems = copyArray(tagOneItems);
    }

    /**
     * Returns an existing instance as is, parses any other non-null object, and maps null to null.
     */
    public static TaggedItemPair getInstance(Object o) {
        if (o instanceof TaggedItemPair) {
            return (TaggedItemPair) o;
        } else if (o != null) {
            return new TaggedItemPair(org.bouncycastle.asn1.x.I(o));
        }
        return null;
    }

    private static ItemInfo[] copyArray(ItemInfo[] values) {
        if (values != null) {
            ItemInfo[] rv = new ItemInfo[values.length];
            System.arraycopy(values, 0, rv, 0, rv.length);
            return rv;
        }
        return null;
    }

    private ItemInfo[] parseArray(org.bouncycastle.asn1.x seq) {
        ItemInfo[] parsedObjects = new ItemInfo[seq.size()];
        for (int i = 0; i != parsedObjects.length; ++i) {
            parsedObjects[i] = ItemInfo.getInstance(seq.K(i));
        }
        return parsedObjects;
    }

    public ItemInfo[] getTagZeroItems() {
        return copyArray(tagZeroItems);
    }

    public ItemInfo[] getTagOneItems() {
        return copyArray(tagOneItems);
    }

    @Override
    public org.bouncycastle.asn1.u getAsn1Object() {
        org.bouncycastle.asn1.e v = new org.bouncycastle.asn1.e(2);

        // A null array is left out of the encoding, so a part that is absent stays absent after
        // parsing it back.
        if (tagZeroItems != null) {
            v.a(new org.bouncycastle.asn1.u1(false, 0, new org.bouncycastle.asn1.r1(tagZeroItems)));
        }

        if (tagOneItems != null) {
            v.a(new org.bouncycastle.asn1.u1(false, 1, new org.bouncycastle.asn1.r1(tagOneItems)));
        }

        return new org.bouncycastle.asn1.r1(v);
    }
}
