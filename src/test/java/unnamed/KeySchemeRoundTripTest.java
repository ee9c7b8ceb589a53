package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.X509v2CRLBuilder;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberKEMExtractor;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberKeyPairGenerator;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusParameters;
import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusPublicKeyParameters;
import org.bouncycastle.pqc.crypto.sphincsplus.SPHINCSPlusSigner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * KEM encapsulation, hash-based key generation, seeded key pairs and CRL reading, through the
 * project's classes.
 */
@RunWith(RobolectricTestRunner.class)
public class KeySchemeRoundTripTest {
    @Test
    public void randomSignerSecretOpensWithLibraryKey() throws Exception {
        KyberKeyPairGenerator generator = new KyberKeyPairGenerator();
        generator.init(new KyberKeyGenerationParameters(new SecureRandom(), KyberParameters.kyber768));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        KyberPrivateKeyParameters priv = (KyberPrivateKeyParameters) pair.getPrivate();

        KemSecretKey secret = new RandomSigner(new SecureRandom())
            .map(new KemPrivateKeyParams(KemParameters.KEM_768, priv.getPrivateKey(), priv.getPublicKey()));

        assertEquals(1088, secret.getEncapsulation().length);
        assertArrayEquals(new KyberKEMExtractor(priv).extractSecret(secret.getEncapsulation()),
            secret.getSharedSecret());
    }

    @Test
    public void hashSignatureKeyPairSignsWithLibrarySigner() {
        NtruPrimeKeyPairGenerator generator = new NtruPrimeKeyPairGenerator();
        generator.init(new NtruPrimeKeyGenParams(new SecureRandom(), NtruPrimeKeyParams.SHA2_128F));
        AsymmetricKeyPair pair = generator.generateKeyPair();
        byte[] message = "magazine".getBytes();

        SPHINCSPlusSigner signer = new SPHINCSPlusSigner();
        signer.init(true, new SPHINCSPlusPrivateKeyParameters(SPHINCSPlusParameters.sha2_128f,
            ((NtruPrimePrivateParams) pair.getPrivate()).getEncoded()));
        byte[] signature = signer.generateSignature(message);

        SPHINCSPlusSigner verifier = new SPHINCSPlusSigner();
        verifier.init(false, new SPHINCSPlusPublicKeyParameters(SPHINCSPlusParameters.sha2_128f,
            ((EcPublicKeyParams) pair.getPublic()).getEncoded()));
        assertTrue(verifier.verifySignature(message, signature));
        assertFalse(verifier.verifySignature("other".getBytes(), signature));
    }

    @Test
    public void seededKeyPairFollowsItsSeed() {
        KeyPairGeneratorImpl generator = new KeyPairGeneratorImpl();
        generator.init(new SchemeParameters(new SecureRandom(),
            new SchemeParameterSet("test", 256, 4, 4, 4, 4, 4)));
        byte[] seed = new byte[48];
        AsymmetricKeyPair first = generator.keyPairFromSeed(seed);
        AsymmetricKeyPair again = generator.keyPairFromSeed(seed.clone());
        seed[0] = 1;
        AsymmetricKeyPair other = generator.keyPairFromSeed(seed);

        byte[] publicSeed = ((SchemePublicKeyParams) first.getPublic()).getEncoded();
        assertEquals(72, publicSeed.length);
        assertEquals(112, ((SchemeSecretKeyParams) first.getPrivate()).getEncoded().length);
        assertArrayEquals(publicSeed, ((SchemePublicKeyParams) again.getPublic()).getEncoded());
        assertFalse(java.util.Arrays.equals(publicSeed, ((SchemePublicKeyParams) other.getPublic()).getEncoded()));
    }

    @Test
    public void certificateListReadsIssuerEntriesAndNextUpdate() throws Exception {
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(1024);
        KeyPair ca = rsa.generateKeyPair();
        Date now = new Date(1_700_000_000_000L);
        Date next = new Date(1_700_086_400_000L);
        X509v2CRLBuilder builder = new X509v2CRLBuilder(new X500Name("CN=Test CA"), now);
        builder.setNextUpdate(next);
        builder.addCRLEntry(BigInteger.valueOf(42), now, 1);
        byte[] encoded = builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(ca.getPrivate()))
            .getEncoded();

        CertificateList list = CertificateList.getInstance(encoded);
        assertEquals(2, list.getVersion());
        assertEquals(new X500Name("CN=Test CA"), list.getIssuer());
        assertEquals(list.getIssuer(), list.getSubject());
        assertEquals(next.getTime(), list.getNextUpdate().getDate().getTime());
        assertEquals(1, list.getRevokedCertificates().length);
        assertEquals(BigInteger.valueOf(42), list.getRevokedCertificates()[0].getUserCertificate().getValue());
        assertArrayEquals(encoded, list.getEncoded());
    }
}
