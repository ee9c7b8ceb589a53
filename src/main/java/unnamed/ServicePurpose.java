package unnamed;

import org.bouncycastle.crypto.CryptoServiceProperties;
import org.bouncycastle.crypto.CryptoServicePurpose;

/**
 * A crypto service as a constraint sees it: its name, what it is used for and the bits of security
 * it gives.
 */
public interface ServicePurpose extends CryptoServiceProperties {
    default int getBitsOfSecurity() {
        return bitsOfSecurity();
    }

    /**
     * The given service as a ServicePurpose; one that is already a ServicePurpose comes back as it
     * is.
     */
    static ServicePurpose of(final CryptoServiceProperties service) {
        if (service instanceof ServicePurpose) {
            return (ServicePurpose) service;
        }
        return new ServicePurpose() {
            @Override
            public int bitsOfSecurity() {
                return service.bitsOfSecurity();
            }

            @Override
            public String getServiceName() {
                return service.getServiceName();
            }

            @Override
            public CryptoServicePurpose getPurpose() {
                return service.getPurpose();
            }

            @Override
            public Object getParams() {
                return service.getParams();
            }
        };
    }
}
