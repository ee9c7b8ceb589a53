package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.huawei.wisesecurity.kfs.crypto.key.KeyStoreProvider;
import com.huawei.wisesecurity.kfs.crypto.signer.SignAlg;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.crypto.ExtendedDigest;
import org.bouncycastle.crypto.ec.CustomNamedCurves;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.signers.DSASigner;
import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAPrivateKeyParameters;
import org.bouncycastle.crypto.params.DSAPublicKeyParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.math.ec.ECPoint;
import org.bouncycastle.math.ec.endo.GLVEndomorphism;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.interfaces.DSAKey;
import java.security.interfaces.DSAParams;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;

import javax.crypto.spec.SecretKeySpec;

/**
 * Known answers from the standards, run through the project's own crypto classes.
 */
@RunWith(RobolectricTestRunner.class)
public class CryptoKnownAnswerTest {
    private static byte[] hex(String s) {
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    /** DSA signatures pass bouncycastle's DSA check, and bouncycastle's pass the project's. */
    @Test
    public void dsaSignaturesAgreeWithLibraryDsa() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("DSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        DSAParams dsa = ((DSAKey) pair.getPublic()).getParams();
        BigInteger x = ((DSAPrivateKey) pair.getPrivate()).getX();
        BigInteger y = ((DSAPublicKey) pair.getPublic()).getY();
        DSAParameters libParams = new DSAParameters(dsa.getP(), dsa.getQ(), dsa.getG());
        byte[] hash = MessageDigest.getInstance("SHA-256").digest("abc".getBytes(StandardCharsets.US_ASCII));

        DsaSigner signer = new DsaSigner();
        signer.init(true, new PrivateKeyParams(x, new DomainParams(dsa.getP(), dsa.getG(), dsa.getQ())));
        BigInteger[] rs = signer.generateSignature(hash);
        DSASigner library = new DSASigner();
        library.init(false, new DSAPublicKeyParameters(y, libParams));
        assertTrue(library.verifySignature(hash, rs[0], rs[1]));

        library.init(true, new DSAPrivateKeyParameters(x, libParams));
        rs = library.generateSignature(hash);
        DsaSigner verifier = new DsaSigner();
        verifier.init(false, new DhPublicValue(y, new DomainParams(dsa.getP(), dsa.getG(), dsa.getQ())));
        assertTrue(verifier.verifySignature(hash, rs[0], rs[1]));
    }

    /** FIPS 180-4 example "abc": the truncated digest gives the first 16 bytes of SHA-256. */
    @Test
    public void truncatedSha256OfAbc() {
        TruncatedDigest digest =
            new TruncatedDigest((ExtendedDigest) DigestFactory.createDigest("SHA-256"), 16);
        byte[] abc = "abc".getBytes(StandardCharsets.US_ASCII);
        digest.update(abc, 0, abc.length);
        byte[] out = new byte[digest.getDigestSize()];
        digest.doFinal(out, 0);
        assertArrayEquals(hex("ba7816bf8f01cfea414140de5dae2223"), out);
        assertEquals("SHA-256(128)", digest.getAlgorithmName());
    }

    /**
     * The XSalsa20 stream test of the NaCl library: SHA-256 of the first 4 MiB of keystream for its
     * "firstkey" and 24-byte nonce.
     */
    @Test
    public void xsalsa20StreamMatchesNaclVector() throws Exception {
        XSalsa20Engine engine = new XSalsa20Engine();
        engine.init(true, new ParametersWithIV(
            new KeyParameter(hex("1b27556473e985d462cd51197a9a46c76009549eac6474f206c4ee0844f68389")),
            hex("69696ee955b62b73cd62bda875fc73d68219e0036b7a0b37")));
        byte[] zeros = new byte[4096];
        byte[] stream = new byte[4096];
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        for (int i = 0; i < 4194304 / 4096; i++) {
            engine.processBytes(zeros, 0, zeros.length, stream, 0);
            sha256.update(stream);
        }
        assertArrayEquals(hex("662b9d0e3463029156069b12f918691a98f7dfb2ca0393c96bbfc6b1fbd630a2"),
            sha256.digest());
    }

    /**
     * X.690 DER of SEQUENCE { OBJECT IDENTIFIER rsaEncryption (PKCS #1), OCTET STRING }, written and
     * read back through the project's ASN.1 classes.
     */
    @Test
    public void oidAndOctetsDerRoundTrip() throws Exception {
        ASN1ObjectIdentifier rsaEncryption = new ASN1ObjectIdentifier("1.2.840.113549.1.1.1");
        byte[] der = new SignatureValue(rsaEncryption, hex("cafe")).getEncoded();
        assertArrayEquals(hex("300f06092a864886f70d0101010402cafe"), der);

        SignatureValue back = SignatureValue.getInstance(ASN1Primitive.fromByteArray(der));
        assertEquals(rsaEncryption, back.getR());
        assertArrayEquals(hex("cafe"), back.getSOctets());
    }

    /** DER of an RSA public key (RFC 8017 RSAPublicKey) with n = 3233, e = 17, and back. */
    @Test
    public void rsaPublicKeyDerRoundTrip() throws Exception {
        byte[] der = new RsaPublicKey(BigInteger.valueOf(3233), BigInteger.valueOf(17)).getEncoded();
        assertArrayEquals(hex("300702020ca1020111"), der);

        RsaPublicKey back = RsaPublicKey.getInstance(ASN1Primitive.fromByteArray(der));
        assertEquals(BigInteger.valueOf(3233), back.getModulus());
        assertEquals(BigInteger.valueOf(17), back.getPublicExponent());
    }

    /** RFC 4231 test case 2 (key "Jefe"): the HMAC-SHA-256 signer accepts its tag and no other. */
    @Test
    public void hmacSha256SignerVerifiesRfc4231Tag() throws Exception {
        KeySigner signer = SignerFactory.createSigner(KeyStoreProvider.ANDROID_KEYSTORE, SignAlg.HMAC_SHA256,
            new SecretKeySpec("Jefe".getBytes(StandardCharsets.US_ASCII), "HmacSHA256"), null);
        byte[] data = "what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII);
        byte[] tag = hex("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843");
        assertTrue(signer.verify(data, tag));
        tag[31] ^= 1;
        assertFalse(signer.verify(data, tag));
    }

    /**
     * NIST GCM test vector (AES-128, 96-bit IV, 128-bit AAD, no plaintext): GMAC over the AAD gives
     * the GCM tag.
     */
    @Test
    public void gmacOverAesMatchesNistGcmTag() {
        GMac mac = new GMac(GCMBlockCipher.newInstance(AESEngine.newInstance()));
        mac.init(new ParametersWithIV(new KeyParameter(hex("77be63708971c4e240d1cb79e8d77feb")),
            hex("e0e00f19fed7ba0136a797f3")));
        byte[] aad = hex("7a43ec1d9c0a5a78a0b16533a6213cab");
        mac.update(aad, 0, aad.length);
        byte[] tag = new byte[mac.getMacSize()];
        mac.doFinal(tag, 0);
        assertArrayEquals(hex("209fcc8d3675ed938e9c7166709dd946"), tag);
    }

    /** Textbook RSA (p = 61, q = 53, e = 17, d = 2753): 65 encrypts to 2790 and decrypts back. */
    @Test
    public void rsaEngineTextbookVector() {
        BigInteger n = BigInteger.valueOf(3233);
        RsaEngine engine = new RsaEngine();
        engine.init(true, new RSAKeyParameters(false, n, BigInteger.valueOf(17), true));
        byte[] cipherText = engine.processBlock(new byte[] {65}, 0, 1);
        assertArrayEquals(hex("0ae6"), cipherText);

        engine.init(false, new RSAKeyParameters(true, n, BigInteger.valueOf(2753), true));
        assertArrayEquals(new byte[] {65}, engine.processBlock(cipherText, 0, cipherText.length));
    }

    /**
     * SEC 2 secp256k1: (n - 2)·G through the GLV split multiplier is -2G, whose x coordinate is
     * that of the well-known 2G.
     */
    @Test
    public void glvMultiplierOnSecp256k1() {
        X9ECParameters params = CustomNamedCurves.getByName("secp256k1");
        CurveMultiplier multiplier = new CurveMultiplier(params.getCurve(),
            (GLVEndomorphism) params.getCurve().getEndomorphism());
        ECPoint p = multiplier.multiply(params.getG(), params.getN().subtract(BigInteger.valueOf(2))).normalize();
        assertEquals(new BigInteger("c6047f9441ed7d6d3045406e95c07cd85c778e4b8cef3ca7abac09b95c709ee5", 16),
            p.getAffineXCoord().toBigInteger());
        assertEquals(params.getG().twice().negate().normalize(), p);
    }
}
