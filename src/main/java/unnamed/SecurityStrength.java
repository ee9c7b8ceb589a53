package unnamed;

import java.math.BigInteger;
import org.bouncycastle.math.ec.ECCurve;

public class SecurityStrength {

  public static int getCurveStrength(ECCurve c) {
    // Half the field size, rounded up: a 521-bit field gives 261, which is capped to 256.
    int bitsOfSecurity = (c.getFieldSize() + 1) / 2;
    if (bitsOfSecurity > 256) {
      return 256;
    }
    return bitsOfSecurity;
  }

  public static int getStrength(BigInteger n) {
    int bits = n.bitLength();

    return strengthForBits(bits);
  }

  public static int strengthForBits(int l) {
    // Key length in bits mapped to its comparable security strength:
    //
    //     Min len in bits:  15360 <= l    7680 <= l    3072 <= l    2048 <= l    1024 <= l     l < 1024
    //     Security Strength:    256          192          128          112           80           20

    if (l >= 2048) {
      // Example: 4096 bits passes 3072 but not 7680, giving 128.
      if (l >= 3072) {
        if (l >= 7680) {
          if (l >= 15360) {
            return 256;
          }
          return 192;
        }
        return 128;
      }
      return 112;
    }
    if (l >= 1024) {
      return 80;
    }
    return 20;
  }
}
