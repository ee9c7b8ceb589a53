package unnamed;

import java.util.Enumeration;

/**
 * Holds two optional item arrays; either may be null, and the getters return shallow copies.
 */
public class TaggedItemPair
        extends EncodableStructure {

    private ItemInfo[] tagZeroItems;

    private ItemInfo[] tagOneItems;

    private TaggedItemPair(org.bouncycastle.asn1.ASN1Sequence seq) {

        Enumeration e = seq.getObjects();

        // Elements may come in any order; a repeated 0 or 1 overwrites the array parsed earlier.
        while (e.hasMoreElements()) {
            org.bouncycastle.asn1.ASN1TaggedObject o = org.bouncycastle.asn1.ASN1TaggedObject.getInstance(e.nextElement());

            switch (o.getTagNo()) {
                case 0:
                    tagZeroItems = parseArray(org.bouncycastle.asn1.ASN1Sequence.getInstance(o, false));
                    break;
                case 1:
                    tagOneItems = parseArray(org.bouncycastle.asn1.ASN1Sequence.getInstance(o, false));
                    break;
                default:
                    // Any other value stops parsing with IllegalArgumentException.
                    throw new IllegalArgumentException("Unknown tag encountered: " + o.getTagNo());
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
            return new TaggedItemPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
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

    private ItemInfo[] parseArray(org.bouncycastle.asn1.ASN1Sequence seq) {
        ItemInfo[] parsedObjects = new ItemInfo[seq.size()];
        for (int i = 0; i != parsedObjects.length; ++i) {
            parsedObjects[i] = ItemInfo.getInstance(seq.getObjectAt(i));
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
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        // A null array is left out of the encoding, so a part that is absent stays absent after
        // parsing it back.
        if (tagZeroItems != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(false, 0, new org.bouncycastle.asn1.DERSequence(tagZeroItems)));
        }

        if (tagOneItems != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(false, 1, new org.bouncycastle.asn1.DERSequence(tagOneItems)));
        }

        return new org.bouncycastle.asn1.DERSequence(v);
    }
}
