/*
 * Supplies shared X.500 name logic: turning attribute strings into ASN.1 values, hashing names and
 * comparing them without regard to RDN order. areEqual walks the RDNs of one name and, through
 * removeMatchingRdn, strikes a matching RDN out of the other name's array, so each RDN is used at
 * most once. rdnEquals and createStringValue are protected hooks a subclass can override.
 * calculateHashCode combines attribute types and canonical value hashes with XOR, so its result
 * does not depend on RDN order either.
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1ParsingException;
import org.bouncycastle.asn1.x500.AttributeTypeAndValue;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;

public abstract class DistinguishedNameStyle
        implements X500NameHelper {
    
    /**
     * Hashes the NameUtils canonical form, so values that canonicalize alike also hash alike.
     */
    private int computeRdnHash(ASN1Encodable value) {
        return NameUtils.canonicalize(value).hashCode();
    }

    /**
     * Makes a shallow copy: keys and values are shared with the source, and only the table itself
     * is new.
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
     * Searches from the end when reverse is true and from the start otherwise, nulling the first
     * match so later calls skip it. Example: matching X against [A, X, X] clears index 1 going
     * forward and index 2 in reverse.
     */
    private boolean removeMatchingRdn(boolean reverse, RDN dn, RDN[] rdns) {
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

    protected boolean rdnEquals(RDN name1, RDN name2) {
        return NameUtils.rdnAreEqual(name1, name2);
    }


    @Override
    public Asn1Holder stringToValue(org.bouncycastle.asn1.ASN1ObjectIdentifier oid, String value) {
        // A leading '#' marks a hex-encoded value; parsing starts at offset 1 to skip the marker,
        // and a decoding failure becomes an ASN1ParsingException naming the OID.
        if (value.length() != 0 && value.charAt(0) == '#') {
            try {
                return NameUtils.valueFromHexString(value, 1);
            } catch (IOException e) {
                throw new ASN1ParsingException("can't recode value for oid " + oid.getId());
            }
        } else {
            // The leading backslash is dropped, so "\#abc" becomes the string "#abc" instead of
            // being read as hex.
            if (value.length() != 0 && value.charAt(0) == '\\') {
                value = value.substring(1);
            }

            return createStringValue(oid, value);
        }
    }

    /**
     * A multi-valued RDN contributes every type and value pair, and a single-valued RDN
     * contributes its first pair; because XOR is commutative, reordering RDNs leaves the result
     * unchanged.
     */
    @Override
    public int calculateHashCode(X500Name name) {
        int hashCodeValue = 0;
        RDN[] rdns = name.getRDNs();

        for (int i = 0; i != rdns.length; i++) {
            if (rdns[i].isMultiValued()) {
                AttributeTypeAndValue[] atv = rdns[i].getTypesAndValues();

                for (int j = 0; j != atv.length; j++) {
                    hashCodeValue ^= atv[j].getType().hashCode();
                    hashCodeValue ^= computeRdnHash(atv[j].getValue());
                }
            } else {
                hashCodeValue ^= rdns[i].getFirst().getType().hashCode();
                hashCodeValue ^= computeRdnHash(rdns[i].getFirst().getValue());
            }
        }

        return hashCodeValue;
    }

    @Override
    public boolean areEqual(X500Name n1, X500Name n2) {
        // With equal sizes, one successful removal per RDN of n1 means every RDN of n2 was matched
        // exactly once.
        if (n1.size() != n2.size()) {
            return false;
        }

        RDN[] rdns1 = n1.getRDNs();
        RDN[] rdns2 = n2.getRDNs();

        boolean reverse;

        AttributeTypeAndValue firstNames1 = rdns1[0].getFirst();
        AttributeTypeAndValue firstNames2 = rdns2[0].getFirst();

        // match from the end when the names start with different attribute types
        if (firstNames1 != null && firstNames2 != null) {
            reverse = !firstNames1.getType().equals(firstNames2.getType());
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
     * Default for values without '#': always a UTF8String, whatever the OID.
     */
    protected Asn1Holder createStringValue(org.bouncycastle.asn1.ASN1ObjectIdentifier oid, String value) {
        return Asn1Holder.of(new org.bouncycastle.asn1.DERUTF8String(value));
    }

}
