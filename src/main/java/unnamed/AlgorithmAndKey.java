/*
 * Pairs a key derivation function with an encryption scheme and converts between that pair and a
 * two-element DER sequence. getInstance parses an encoded value through the private constructor.
 * getAsn1Object writes the two parts back in the same order the constructor reads them, so a round
 * trip keeps each part in place.
 */
package unnamed;

import java.util.Enumeration;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.pkcs.KeyDerivationFunc;
import org.bouncycastle.asn1.pkcs.EncryptionScheme;
import org.bouncycastle.asn1.pkcs.PBKDF2Params;

public class AlgorithmAndKey extends ASN1Object implements AlgorithmParams {
    private KeyDerivationFunc algorithm;

    private EncryptionScheme key;

    public AlgorithmAndKey(KeyDerivationFunc algorithm, EncryptionScheme key) {
        this.algorithm = algorithm;
        this.key = key;
    }

    /**
     * Reads the first two elements in order. The first must wrap an Asn1Object whose encoding is
     * itself a sequence. A sequence with fewer than two elements makes nextElement throw
     * NoSuchElementException.
     */
    private AlgorithmAndKey(ASN1Sequence argInstance) {
        Enumeration argInstEnum = argInstance.getObjects();

        ASN1Sequence algIdInst = ASN1Sequence.getInstance(((Asn1Object) argInstEnum.nextElement()).getAsn1Object());
        // When the identifier's first element equals AlgorithmParams.OID, its parameters go
        // through PBKDF2Params instead of generic KeyDerivationFunc parsing.
        if (algIdInst.getObjectAt(0).equals(AlgorithmParams.OID)) {
            this.algorithm = new KeyDerivationFunc(AlgorithmParams.OID, PBKDF2Params.getInstance(algIdInst.getObjectAt(1)));
        } else {
            this.algorithm = KeyDerivationFunc.getInstance(algIdInst);
        }

        this.key = EncryptionScheme.getInstance(argInstEnum.nextElement());
    }

    /**
     * Returns the argument itself when it is already an AlgorithmAndKey, and null for null input.
     * Anything else is parsed as a sequence, so malformed input surfaces as an exception from
     * ASN1Sequence.getInstance or the constructor.
     */
    public static AlgorithmAndKey getInstance(Object argObj) {
        if (argObj instanceof AlgorithmAndKey) {
            return (AlgorithmAndKey) argObj;
        } else if (argObj != null) {
            return new AlgorithmAndKey(ASN1Sequence.getInstance(argObj));
        }
        return null;
    }

    @Override
    public ASN1Primitive getAsn1Object() {
        // The derivation function is written first and the scheme second, which is the order the
        // private constructor reads them back.
        ASN1EncodableVector asn1EncodableVector = new ASN1EncodableVector(2);
        asn1EncodableVector.add(algorithm);
        asn1EncodableVector.add(key);
        return new org.bouncycastle.asn1.DERSequence(asn1EncodableVector);
    }

    public EncryptionScheme getKey() {
        return this.key;
    }

    public KeyDerivationFunc getAlgorithm() {
        return this.algorithm;
    }
}
