/*
 * ASN.1 structure holding two optional GeneralSubtree lists under implicit context tags 0 and 1.
 * getInstance parses one from a sequence, and getAsn1Object writes it back, leaving out absent
 * lists. The public constructor and the getters copy the arrays, so callers cannot change the
 * stored arrays themselves.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.x509.GeneralSubtree;

public class TaggedItemPair
        extends ASN1Object {

    private GeneralSubtree[] tagZeroItems;

    private GeneralSubtree[] tagOneItems;

    private TaggedItemPair(org.bouncycastle.asn1.ASN1Sequence seq) {

        Enumeration e = seq.getObjects();

        while (e.hasMoreElements()) {
            org.bouncycastle.asn1.ASN1TaggedObject o = org.bouncycastle.asn1.ASN1TaggedObject.getInstance(e.nextElement());

            // Any tag but 0 or 1 is rejected; a repeated tag replaces the list read earlier.
            switch (o.getTagNo()) {
                case 0:
                    // false means implicit tagging: the tagged content is read directly as the
                    // sequence.
                    tagZeroItems = parseArray(org.bouncycastle.asn1.ASN1Sequence.getInstance(o, false));
                    break;
                case 1:
                    tagOneItems = parseArray(org.bouncycastle.asn1.ASN1Sequence.getInstance(o, false));
                    break;
                default:
                    throw new IllegalArgumentException("Unknown tag encountered: " + o.getTagNo());
            }
        }
    }

    /**
     * The arrays are copied shallowly: the new arrays share the same GeneralSubtree elements.
     */
    public TaggedItemPair(GeneralSubtree[] tagZeroItems, GeneralSubtree[] tagOneItems) {
        this.tagZeroItems = copyArray(tagZeroItems);
        this.tagOneItems = copyArray(tagOneItems);
    }

    /**
     * null gives null, and an existing instance is returned unchanged rather than parsed again.
     */
    public static TaggedItemPair getInstance(Object o) {
        if (o instanceof TaggedItemPair) {
            return (TaggedItemPair) o;
        } else if (o != null) {
            return new TaggedItemPair(org.bouncycastle.asn1.ASN1Sequence.getInstance(o));
        }
        return null;
    }

    private static GeneralSubtree[] copyArray(GeneralSubtree[] values) {
        if (values != null) {
            GeneralSubtree[] rv = new GeneralSubtree[values.length];
            System.arraycopy(values, 0, rv, 0, rv.length);
            return rv;
        }
        return null;
    }

    private GeneralSubtree[] parseArray(org.bouncycastle.asn1.ASN1Sequence seq) {
        GeneralSubtree[] parsedObjects = new GeneralSubtree[seq.size()];
        for (int i = 0; i != parsedObjects.length; ++i) {
            parsedObjects[i] = GeneralSubtree.getInstance(seq.getObjectAt(i));
        }
        return parsedObjects;
    }

    public GeneralSubtree[] getTagZeroItems() {
        return copyArray(tagZeroItems);
    }

    public GeneralSubtree[] getTagOneItems() {
        return copyArray(tagOneItems);
    }

    @Override
    public org.bouncycastle.asn1.ASN1Primitive getAsn1Object() {
        // Capacity 2 covers both optional entries.
        org.bouncycastle.asn1.ASN1EncodableVector v = new org.bouncycastle.asn1.ASN1EncodableVector(2);

        // A null list is omitted, while an empty one is still written as an empty tagged sequence.
        if (tagZeroItems != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(false, 0, new org.bouncycastle.asn1.DERSequence(tagZeroItems)));
        }

        if (tagOneItems != null) {
            v.add(new org.bouncycastle.asn1.DERTaggedObject(false, 1, new org.bouncycastle.asn1.DERSequence(tagOneItems)));
        }

        // With both lists null, the result is an empty SEQUENCE.
        return new org.bouncycastle.asn1.DERSequence(v);
    }
}
