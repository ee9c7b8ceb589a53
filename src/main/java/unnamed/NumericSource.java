/*
 * Exposes an int count and a BigInteger amount through two getters.
 */
package unnamed;

import java.math.BigInteger;

public interface NumericSource {
    int getCount();

    BigInteger getAmount();
}
