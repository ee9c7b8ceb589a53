package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.oiw.OIWObjectIdentifiers;

/**
 * Digest algorithm identifiers the parameter structures fall back on.
 */
public interface DigestOids {
    /** SHA-1, the hash RSASSA-PSS uses when its parameters name none (RFC 8017). */
    ASN1ObjectIdentifier DEFAULT_DIGEST = OIWObjectIdentifiers.idSHA1;

    /** SHA-256. */
    ASN1ObjectIdentifier DIGEST_DEFAULT = NISTObjectIdentifiers.id_sha256;

    /** SHAKE256. */
    ASN1ObjectIdentifier DIGEST_256 = NISTObjectIdentifiers.id_shake256;
}
