package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.SecretWithEncapsulation;
import org.bouncycastle.crypto.digests.SHA3Digest;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters;
import org.bouncycastle.crypto.util.DEROtherInfo;
import org.bouncycastle.pqc.crypto.crystals.dilithium.DilithiumParameters;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberKEMGenerator;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberKeyPairGenerator;
import org.bouncycastle.pqc.crypto.crystals.kyber.KyberPrivateKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSSigner;
import org.bouncycastle.pqc.crypto.ntruprime.NTRULPRimeKEMExtractor;
import org.bouncycastle.pqc.crypto.ntruprime.NTRULPRimeKeyGenerationParameters;
import org.bouncycastle.pqc.crypto.ntruprime.NTRULPRimeKeyPairGenerator;
import org.bouncycastle.pqc.crypto.ntruprime.NTRULPRimeParameters;
import org.bouncycastle.pqc.crypto.ntruprime.NTRULPRimePrivateKeyParameters;
import org.bouncycastle.pqc.crypto.ntruprime.NTRULPRimePublicKeyParameters;
import org.bouncycastle.pqc.crypto.picnic.PicnicParameters;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * Post-quantum signature and hybrid key exchange through the project's own classes, against keys
 * and encapsulations made by the library.
 */
@RunWith(RobolectricTestRunner.class)
public class PostQuantumRoundTripTest {
    private final SecureRandom random = new SecureRandom();

    @Test
    public void dilithiumSignatureVerifiesAndRejectsOtherMessage() {
        SessionKeyProvider generator = new SessionKeyProvider();
        generator.init(new SecureKeyGenerator(random, DilithiumParameters.dilithium2));
        AsymmetricKeyPair pair = generator.generateKeyPair();
        byte[] message = "magazine channel list".getBytes(StandardCharsets.UTF_8);

        DilithiumSigner signer = new DilithiumSigner();
        signer.init(true, (AsymmetricKeyParameter) pair.getPrivate());
        byte[] signature = signer.generateSignature(message);
        assertEquals(2420, signature.length);

        DilithiumSigner verifier = new DilithiumSigner();
        verifier.init(false, (AsymmetricKeyParameter) pair.getPublic());
        assertTrue(verifier.verifySignature(message, signature));
        assertFalse(verifier.verifySignature("magazine channel lisT".getBytes(StandardCharsets.UTF_8), signature));
    }

    @Test
    public void dilithiumLevelThreeAndFiveSignaturesVerify() {
        byte[] message = "magazine channel list".getBytes(StandardCharsets.UTF_8);
        for (DilithiumParameters parameters : new DilithiumParameters[] {
            DilithiumParameters.dilithium3, DilithiumParameters.dilithium5}) {
            SessionKeyProvider generator = new SessionKeyProvider();
            generator.init(new SecureKeyGenerator(random, parameters));
            AsymmetricKeyPair pair = generator.generateKeyPair();
            DilithiumSigner signer = new DilithiumSigner();
            signer.init(true, (AsymmetricKeyParameter) pair.getPrivate());
            byte[] signature = signer.generateSignature(message);
            DilithiumSigner verifier = new DilithiumSigner();
            verifier.init(false, (AsymmetricKeyParameter) pair.getPublic());
            assertTrue(parameters.getName(), verifier.verifySignature(message, signature));
        }
    }

    @Test
    public void hybridKeyOpensKyberAndX25519Encapsulation() {
        KyberKeyPairGenerator kyber = new KyberKeyPairGenerator();
        kyber.init(new KyberKeyGenerationParameters(random,
            org.bouncycastle.pqc.crypto.crystals.kyber.KyberParameters.kyber768));
        AsymmetricCipherKeyPair kyberPair = kyber.generateKeyPair();
        X25519PrivateKeyParameters x25519 = new X25519PrivateKeyParameters(random);
        CompositeKey key = new CompositeKey(ByteUtils.concatenate(
            ((KyberPrivateKeyParameters) kyberPair.getPrivate()).getEncoded(), x25519.getEncoded()));

        // the sender's side: a Kyber encapsulation and an ephemeral X25519 public key
        SecretWithEncapsulation kem = new KyberKEMGenerator(random).generateEncapsulated(kyberPair.getPublic());
        X25519PrivateKeyParameters ephemeral = new X25519PrivateKeyParameters(random);
        byte[] ephemeralPublic = ephemeral.generatePublicKey().getEncoded();
        byte[] x25519Secret = new byte[32];
        ephemeral.generateSecret(x25519.generatePublicKey(), x25519Secret, 0);

        SHA3Digest sha3 = new SHA3Digest(256);
        byte[] label = "\\.//^\\".getBytes(StandardCharsets.US_ASCII);
        byte[][] parts = {label, kem.getSecret(), x25519Secret, ephemeralPublic,
            x25519.generatePublicKey().getEncoded()};
        for (byte[] part : parts) {
            sha3.update(part, 0, part.length);
        }
        byte[] expected = new byte[32];
        sha3.doFinal(expected, 0);

        PayloadDigester digester = new PayloadDigester(key);
        assertEquals(1088 + 32, digester.getOverhead());
        assertArrayEquals(expected, digester.digest(ByteUtils.concatenate(kem.getEncapsulation(), ephemeralPublic)));
    }

    @Test
    public void newHopeBuildersAgreeOnOtherInfo() throws Exception {
        AlgorithmIdentifier kdf = new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256);
        byte[] salt = {1, 2, 3, 4};
        byte[] master = {9, 8, 7, 6};
        byte[] context = "channel-sync".getBytes(StandardCharsets.UTF_8);

        AsymmetricKeyBuilder.GeneratingBuilder initiator =
            new AsymmetricKeyBuilder.GeneratingBuilder(kdf, salt, master, random);
        initiator.withContext(context);
        AsymmetricKeyBuilder.VerifyingBuilder responder =
            new AsymmetricKeyBuilder.VerifyingBuilder(kdf, salt, master, random);
        responder.withContext(context);

        byte[] answer = responder.verify(initiator.exportKeyPair());
        DEROtherInfo responderInfo = responder.build();
        DEROtherInfo initiatorInfo = initiator.build(answer);

        assertArrayEquals(responderInfo.getEncoded(), initiatorInfo.getEncoded());
        try {
            responder.build();
            throw new AssertionError("a builder must build only once");
        } catch (IllegalStateException expected) {
            // built already
        }
    }

    @Test
    public void picnicKeyPairSignsAndVerifies() {
        SecureCipherFactory generator = new SecureCipherFactory();
        generator.init(new KeyGenerationParams(random, PicnicParameters.picnic3l1));
        AsymmetricKeyPair pair = generator.generateKeyPair();
        byte[] message = "favourite 7".getBytes(StandardCharsets.UTF_8);

        PicnicMessageSigner signer = new PicnicMessageSigner();
        signer.init(true, pair.getPrivate());
        byte[] signature = signer.sign(message);

        PicnicMessageSigner verifier = new PicnicMessageSigner();
        verifier.init(false, pair.getPublic());
        assertTrue(verifier.verify(message, signature));
        assertFalse(verifier.verify("favourite 8".getBytes(StandardCharsets.UTF_8), signature));
    }

    @Test
    public void ntruLPrimeEncapsulationOpensWithLibraryKey() throws Exception {
        NTRULPRimeKeyPairGenerator generator = new NTRULPRimeKeyPairGenerator();
        generator.init(new NTRULPRimeKeyGenerationParameters(random, NTRULPRimeParameters.ntrulpr653));
        AsymmetricCipherKeyPair pair = generator.generateKeyPair();
        SplitKeyParameters publicKey = new SplitKeyParameters(new SmaParameters(NTRULPRimeParameters.ntrulpr653),
            ((NTRULPRimePublicKeyParameters) pair.getPublic()).getEncoded());

        DestroyableSecret secret = new KemEncapsulator(random).map(publicKey);
        byte[] opened = new NTRULPRimeKEMExtractor((NTRULPRimePrivateKeyParameters) pair.getPrivate())
            .extractSecret(secret.getEncapsulation());
        assertArrayEquals(opened, secret.getSharedSecret());
    }

    @Test
    public void treeSignaturesVerifyWithLibraryAndOwnCheck() throws Exception {
        byte[] identifier = new byte[16];
        byte[] seed = new byte[32];
        for (int i = 0; i < seed.length; i++) {
            seed[i] = (byte) (3 * i + 1);
        }
        identifier[15] = 7;
        TreeContext tree = MerkleTreeUtils.createTreeContext(
            MerkleParams.SHA256_M32_H5, OtsParams.SHA256_N32_W8, 0, identifier, seed);
        SignatureVerifier publicKey = tree.getPublicKey();
        byte[] message = "daily pictures".getBytes(StandardCharsets.UTF_8);

        MerkleTreeUtils.finishWithData(tree, message);
        byte[] signature = MerkleTreeUtils.finishWithData(tree, message).getEncoded();

        LMSSigner library = new LMSSigner();
        library.init(false, LMSPublicKeyParameters.getInstance(publicKey.getEncoded()));
        assertTrue(library.verifySignature(message, signature));

        assertTrue(MerkleTreeUtils.verifyWithSeed(publicKey, signature, message));
        assertFalse(MerkleTreeUtils.verifyWithSeed(publicKey, signature,
            "daily pictureS".getBytes(StandardCharsets.UTF_8)));
    }
}
