package unnamed;

import java.security.spec.AlgorithmParameterSpec;

import org.bouncycastle.asn1.cryptopro.CryptoProObjectIdentifiers;
import org.bouncycastle.asn1.cryptopro.GOST3410NamedParameters;
import org.bouncycastle.asn1.cryptopro.GOST3410ParamSetParameters;
import org.bouncycastle.asn1.cryptopro.GOST3410PublicKeyAlgParameters;

public class KeyParamSpec
        implements AlgorithmParameterSpec, ConfigSource {

    private BigIntTriple keyParams;
    private String name;
    private String digestName;
    private String encryptionName;

    /**
     * Constructor which uses the default digest parameter set.
     */
    public KeyParamSpec(String paramSetName) {
        // Uses the default digest set; the encryption name stays null.
        this(paramSetName, CryptoProObjectIdentifiers.gostR3411_94_CryptoProParamSet.getId(), null);
    }

    public KeyParamSpec(String keyParamSetName, String digestParamSetName) {
        this(keyParamSetName, digestParamSetName, null);
    }

    public KeyParamSpec(String keyParamSetName, String digestParamSetName, String encryptionParamSetName) {
        GOST3410ParamSetParameters paramSet;
        try {
            paramSet = GOST3410NamedParameters.getByOID(new org.bouncycastle.asn1.ASN1ObjectIdentifier(keyParamSetName));
        } catch (IllegalArgumentException e) {
            // not an OID: look the parameter set up by name
            org.bouncycastle.asn1.ASN1ObjectIdentifier name = GOST3410NamedParameters
                    .getOID(keyParamSetName);
            if (name != null) {
                // The stored name is replaced by name.getId() from the lookup, so getVersion may
                // differ from the caller's original string.
                keyParamSetName = name.getId();
                paramSet = GOST3410NamedParameters.getByOID(name);
            } else {
                paramSet = null;
            }
        }

        // Unknown names and unknown OIDs both end here, so a null parameter set is never stored.
        if (paramSet == null) {
            throw new IllegalArgumentException("no key parameter set for passed in name/OID.");
        }
        // Takes the three values out of the set into a new BigIntTriple; equals and hashCode rely
        // on it.
        this.keyParams = new BigIntTriple(
                paramSet.getP(),
                paramSet.getQ(),
                paramSet.getA());

        this.name = keyParamSetName;
        this.digestName = digestParamSetName;
        this.encryptionName = encryptionParamSetName;
    }

    /**
     * Public constructor.
     *
     */
    public KeyParamSpec(BigIntTriple keyParams) {
        // This path leaves name null, so getVersion returns null; the digest name is the default
        // set.
        this.keyParams = keyParams;
        this.digestName = CryptoProObjectIdentifiers.gostR3411_94_CryptoProParamSet.getId();
        this.encryptionName = null;
    }

    /**
     * return a KeyParamSpec based on the passed in parameter set info
     *
     * @param params the asn1 parameter structure
     */
    public static KeyParamSpec getInstance(GOST3410PublicKeyAlgParameters params) {
        // Precondition: when an encryption set is present, a digest set must be too, because both
        // are dereferenced.
        if (params.getEncryptionParamSet() != null) {
            return new KeyParamSpec(
                    params.getPublicKeyParamSet().getId(),
                    params.getDigestParamSet().getId(),
                    params.getEncryptionParamSet().getId());
        } else if (params.getDigestParamSet() != null) {
            return new KeyParamSpec(params.getPublicKeyParamSet().getId(), params.getDigestParamSet().getId());
        } else {
            // With no digest, null is passed rather than the default, so getChannel returns null.
            return new KeyParamSpec(params.getPublicKeyParamSet().getId(), null);
        }
    }

    /**
     * return the key parameters.
     */
    @Override
    public BigIntTriple getProvider() {
        return keyParams;
    }

    /**
     * return the encryption parameter name to use with the associated parameters (null if none set).
     */
    @Override
    public String getName() {
        return encryptionName;
    }

    /**
     * return the name of the key parameter set, may be null if not known.
     */
    @Override
    public String getVersion() {
        return name;
    }

    /**
     * return the digest parameter name to use with the associated parameters (null if none set).
     */
    @Override
    public String getChannel() {
        return digestName;
    }

    @Override
    public boolean equals(Object o) {
        // The key parameter set name is not part of equality; only keyParams and the digest and
        // encryption names count.
        if (!(o instanceof KeyParamSpec)) {
            return false;
        }

        KeyParamSpec p = (KeyParamSpec) o;
        if (keyParams.equals(p.keyParams)) {
            // Null-safe comparison: two null names are equal.
            boolean digest = (digestName == p.digestName) || ((digestName != null) && digestName.equals(p.digestName));
            boolean encryption = (encryptionName == p.encryptionName) || ((encryptionName != null) && encryptionName.equals(p.encryptionName));
            return digest && encryption;
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // XOR of the three hashes, with 0 for a null name; name is left out, matching equals.
        return keyParams.hashCode() ^ ((digestName != null) ? digestName.hashCode() : 0) ^ ((encryptionName != null) ? encryptionName.hashCode() : 0);
    }
}
