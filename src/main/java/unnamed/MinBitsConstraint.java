package unnamed;

import java.util.Collections;
import java.util.Set;

import org.bouncycastle.crypto.CryptoServiceConstraintsException;

/**
 * A constraint rule which says a service must provide a particular minimum number of bits of security for any key.
 *
 * @see ServicePurpose#getBitsOfSecurity()
 */
public class MinBitsConstraint
        extends ServiceConstraint {

    /**
     * The minimum number of bits of security required.
     */
    private final int minBits;

    public MinBitsConstraint(int minBits) {
        // Passes an empty preferred-service set to the base class.
        super(Collections.EMPTY_SET);

        this.minBits = minBits;
    }

    public MinBitsConstraint(int minBits, Set<String> preferredServices) {
        super(preferredServices);

        this.minBits = minBits;
    }

    @Override
    public void check(ServicePurpose constrainedPurpose) {
        // Services the base class treats as exempt skip the minimum entirely.
        if (isExempt(constrainedPurpose.getServiceName())) {
            return;
        }

        // Equal to minBits passes: with minBits 128, a service giving 112 is rejected and one
        // giving 128 is accepted.
        if (constrainedPurpose.getBitsOfSecurity() < minBits) {
            throw new CryptoServiceConstraintsException("service does not provide " + minBits + " bits of security only "
                    + constrainedPurpose.getBitsOfSecurity());
        }
    }
}
