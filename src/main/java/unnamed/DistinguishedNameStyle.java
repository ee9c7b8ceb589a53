package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1ParsingException;
import org.bouncycastle.asn1.x500.X500Name;

public abstract class DistinguishedNameStyle
        implements X500NameHelper {
    
    private int computeRdnHash(Asn1Holder value) {
        return NameUtils.canonicalize(value).hashCode();
    }

    /**
     * Shallow copy: keys and values are shared with the source. A null table throws.
     */
    public static Hashtable copyHashtable(Hashtable paramsHashTable) {
        Hashtable newTable = new Hashtable();

        Enumeration keys = paramsHashTable.keys();

        while (keys.hasMoreElements()) {
            Object key = keys.nextElement();

            newTable.put(key, paramsHashTable.get(key));
        }

        return newTable;
    }

    /**
     * Clears the first matching slot in the given array, so each RDN there can match at most once.
     * The array is modified in place.
     */
    private boolean removeMatchingRdn(boolean reverse, RdnEntry dn, RdnEntry[] rdns) {
        if (reverse) {
            for (int i = rdns.length - 1; i >= 0; i--) {
                if (rdns[i] != null && rdnEquals(dn, rdns[i])) {
                    rdns[i] = null;
                    return true;
                }
            }
        } else {
            for (int i = 0; i != rdns.length; i++) {
                if (rdns[i] != null && rdnEquals(dn, rdns[i])) {
                    rdns[i] = null;
                    return true;
                }
            }
        }

        return false;
    }

    protected boolean rdnEquals(RdnEntry name1, RdnEntry name2) {
        return NameUtils.rdnAreEqual(name1, name2);
    }


    /**
     * A leading '#' marks a hex-encoded value, decoded from index 1. Otherwise one leading
     * backslash is dropped. An empty string goes straight to createStringValue.
     */
    @Override
    public Asn1Holder stringToValue(org.bouncycastle.asn1.ASN1ObjectIdentifier oid, String value) {
        if (value.length() != 0 && value.charAt(0) == '#') {
            try {
                return NameUtils.valueFromHexString(value, 1);
            } catch (IOException e) {
                throw new ASN1ParsingException("can't recode value for oid " + oid.getObjects());
            }
        } else {
            if (value.length() != 0 && value.charAt(0) == '\\') {
                value = value.substring(1);
            }

            return createStringValue(oid, value);
        }
    }

    /**
     * XOR of attribute types and canonicalized values, so the result ignores RDN order. Names that
     * differ only in order hash alike, which fits areEqual.
     */
    @Override
    public int calculateHashCode(X500Name name) {
        int hashCodeValue = 0;
        RdnEntry[] rdns = name.getRdns();

        for (int i = 0; i != rdns.length; i++) {
            if (rdns[i].isMultiValued()) {
                AlgorithmPair[] atv = rdns[i].getTypesAndValues();

                for (int j = 0; j != atv.length; j++) {
                    hashCodeValue ^= atv[j].getAlgorithm().hashCode();
                    hashCodeValue ^= computeRdnHash(atv[j].getParameters());
                }
            } else {
                hashCodeValue ^= rdns[i].getFirst().getAlgorithm().hashCode();
                hashCodeValue ^= computeRdnHash(rdns[i].getFirst().getParameters());
            }
        }

        return hashCodeValue;
    }

    /**
     * Both names must hold at least one RDN, since the first is read unconditionally. Each RDN of
     * n1 must consume a distinct RDN of n2.
     */
    @Override
    public boolean areEqual(X500Name n1, X500Name n2) {
        if (n1.size() != n2.size()) {
            return false;
        }

        RdnEntry[] rdns1 = n1.getRdns();
        RdnEntry[] rdns2 = n2.getRdns();

        boolean reverse;

        AlgorithmPair firstNames1 = rdns1[0].getFirst();
        AlgorithmPair firstNames2 = rdns2[0].getFirst();

        // match from the end when the names start with different attribute types
        if (firstNames1 != null && firstNames2 != null) {
            reverse = !firstNames1.getAlgorithm().equals(firstNames2.getAlgorithm());
        } else {
            reverse = false;
        }

        for (int i = 0; i != rdns1.length; i++) {
            if (!removeMatchingRdn(reverse, rdns1[i], rdns2)) {
                return false;
            }
        }

        return true;
    }


    /**
     * Default encoding of a plain string value. Subclasses override this to choose another form
     * per oid.
     */
    protected Asn1Holder createStringValue(org.bouncycastle.asn1.ASN1ObjectIdentifier oid, String value) {
        return new org.bouncycastle.asn1.DERUTF8String(value);
    }

}
