/*
 * Extends DomainParameters with one accessor returning the order as a BigInteger.
 */
package unnamed;

import java.math.BigInteger;

public interface CurveOrderParameters extends DomainParameters {

    BigInteger getOrder();
}
