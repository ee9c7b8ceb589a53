package unnamed;

import java.util.Set;

import org.bouncycastle.crypto.CryptoServiceProperties;
import org.bouncycastle.crypto.constraints.ServicesConstraint;

/**
 * A rule that every crypto service must pass when it starts, apart from the services named as
 * exempt. Registered with the services registrar, it is asked about each service reported there.
 */
public abstract class ServiceConstraint extends ServicesConstraint {
    protected ServiceConstraint(Set<String> exemptServices) {
        super(exemptServices);
    }

    /**
     * Whether the named service is one of the exempt ones.
     */
    protected boolean isExempt(String serviceName) {
        return isException(serviceName);
    }

    /**
     * Throws a CryptoServiceConstraintsException when the service breaks the rule.
     */
    public abstract void check(ServicePurpose service);

    @Override
    public void check(CryptoServiceProperties service) {
        check(ServicePurpose.of(service));
    }
}
