package unnamed;

/**
 * Parses name strings, turns identifiers back into text, and compares names.
 */
public interface X500NameHelper {
    NamePart[] parseRdns(String name);

    org.bouncycastle.asn1.r parseName(String name);

    Asn1Holder stringToValue(org.bouncycastle.asn1.r identifier, String value);

    int calculateHashCode(NameIdentifier name);

    String nameToString(org.bouncycastle.asn1.r identifier);

    String oidToDisplayName(NameIdentifier name);

    boolean areEqual(NameIdentifier first, NameIdentifier second);

    String[] getAttributeNames(org.bouncycastle.asn1.r identifier);
}
