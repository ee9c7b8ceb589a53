/*
 * Lets callers supply the SecureRandom that an implementation draws randomness from.
 */
package unnamed;

import java.security.SecureRandom;

public interface RandomSeedable {
	/**
	 * 由外部设置一个随机源
	 */
	void setSeed(SecureRandom  random);
}
