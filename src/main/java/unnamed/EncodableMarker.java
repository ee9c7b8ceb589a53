package unnamed;

/**
 * Marks a structure that is written and read as one ASN.1 value.
 */
public interface EncodableMarker {
}
