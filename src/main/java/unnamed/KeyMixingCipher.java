/*
 * Extends the GOST 28147 key wrap engine with a key diversification step applied in init before
 * the parent sees the key. init unwraps an optional ParametersWrapper, expects ParametersWithUKM,
 * and takes the key plus optional extra bytes mk from a ParametersAccessor. permuteBlock mixes the
 * key with the UKM, and the result is rewrapped with the same UKM and mk for the parent.
 */
package unnamed;

import org.bouncycastle.crypto.CipherParameters;
import org.bouncycastle.crypto.engines.GOST28147Engine;
import org.bouncycastle.crypto.engines.GOST28147WrapEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.ParametersWithUKM;
import org.bouncycastle.util.Pack;

public class KeyMixingCipher extends GOST28147WrapEngine {
    private static boolean getBit(byte b, int i) {
        return (b & (1 << i)) != 0;
    }

    // Diversifies the key in eight rounds, one per byte of the IV.
    private static byte[] permuteBlock(byte[] key, byte[] iv, byte[] mk) {
        // Each round needs a 32-byte key and reads one UKM byte, so the UKM must hold at least 8
        // bytes.
        for (int i = 0; i != 8; i++) {
            int sumOne = 0;
            int sumZero = 0;

            for (int j = 0; j != 8; j++) {
                // Key word j joins sumOne when bit j of the round's UKM byte is set, else sumZero;
                // the int sums wrap on overflow.
                int k = Pack.littleEndianToInt(key, j * 4);

                if (getBit(iv[i], j)) {
                    sumOne += k;
                } else {
                    sumZero += k;
                }
            }

            byte[] hashKey = new byte[8];

            Pack.intToLittleEndian(sumOne, hashKey, 0);
            Pack.intToLittleEndian(sumZero, hashKey, 4);
            RekeyingStreamCipher cipher = new RekeyingStreamCipher(new GOST28147Engine());

            cipher.init(true, new ParametersWithIV(new ParametersAccessor(new KeyParameter(key), mk), hashKey));
            // The four 8-byte blocks are encrypted in place, so the next round works on the
            // changed key.
            cipher.processBlock(key, 0, key, 0);
            cipher.processBlock(key, 8, key, 8);
            cipher.processBlock(key, 16, key, 16);
            cipher.processBlock(key, 24, key, 24);
        }

        return key;
    }

    @Override
    public void init(boolean encryption, CipherParameters paramsIn) {
        ParametersWithUKM params = (ParametersWithUKM) ((paramsIn instanceof ParametersWrapper) ? ((ParametersWrapper) paramsIn).unwrap() : paramsIn);
        KeyParameter kp;
        byte[] mk;

        if (params.getParameters() instanceof ParametersAccessor) {
            kp = (KeyParameter) ((ParametersAccessor) params.getParameters()).getKey();
            mk = ((ParametersAccessor) params.getParameters()).getBytes();
        } else {
            kp = (KeyParameter) params.getParameters();
            mk = null;
        }

        KeyParameter key = new KeyParameter(permuteBlock(kp.getKey(), params.getUKM(), mk));

        super.init(encryption, mk != null ? new ParametersWithUKM(new ParametersAccessor(key, mk), params.getUKM()) : new ParametersWithUKM(key, params.getUKM()));
    }
}
