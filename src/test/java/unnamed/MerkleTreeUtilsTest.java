package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.pqc.crypto.lms.LMSPublicKeyParameters;
import org.bouncycastle.pqc.crypto.lms.LMSSigner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * LMS (RFC 8554) signatures of the project's Merkle tree: the library's verifier accepts them, and
 * so does the project's own check, which refuses a changed message.
 */
@RunWith(RobolectricTestRunner.class)
public class MerkleTreeUtilsTest {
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
