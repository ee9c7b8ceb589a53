/*
 * Serves certificate and CRL lookups from an in-memory collection supplied through
 * CollectionCertStoreParameters. The constructor checks the parameter type once and keeps it. Both
 * lookup methods walk that collection on every call, keep only elements of the requested kind and
 * apply the optional selector. Each call returns a fresh list.
 */
package unnamed;

import java.security.InvalidAlgorithmParameterException;
import java.security.cert.CRL;
import java.security.cert.CRLSelector;
import java.security.cert.CertSelector;
import java.security.cert.CertStoreException;
import java.security.cert.CertStoreParameters;
import java.security.cert.CertStoreSpi;
import java.security.cert.Certificate;
import java.security.cert.CollectionCertStoreParameters;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionCertStore extends CertStoreSpi {
    /**
     * Set once by the constructor and never reassigned; each lookup iterates its collection again.
     */
    private CollectionCertStoreParameters collectionParams;

    public CollectionCertStore(CertStoreParameters params) throws InvalidAlgorithmParameterException {
        super(params);

        // constraint check on certStoreParamaters
        if (!(params instanceof CollectionCertStoreParameters)) {
            // Any other parameter type is refused here. For a null argument, building the message
            // calls toString on null, so a NullPointerException is thrown instead.
            throw new InvalidAlgorithmParameterException(
                    "org.bouncycastle.jce.provider.CertStoreCollectionSpi: parameter must be a CollectionCertStoreParameters object\n"
                            + params.toString());
        }

        collectionParams = (CollectionCertStoreParameters) params;
    }

    /**
     * Returns a Collection of CRLs that match the given selector.
     *
     * @param selector a CRL selector needed to fetch the required CRLs.
     * @return A Collection of CRLs.
     */
    @Override
    public Collection engineGetCRLs(CRLSelector selector) throws CertStoreException {
        List list = new ArrayList();
        Iterator iter = collectionParams.getCollection().iterator();
        // A null selector means no filtering, so every CRL element is returned; non-CRL objects in
        // the mixed collection are skipped either way.
        if (selector == null) {
            while (iter.hasNext()) {
                Object crl = iter.next();
                if (crl instanceof CRL) {
                    list.add(crl);
                }
            }
        } else {
            while (iter.hasNext()) {
                Object crl = iter.next();
                // The instanceof test runs first, so match only ever sees CRL instances. Result
                // order follows the collection's iterator, and an empty collection or no matches
                // gives an empty list.
                if (crl instanceof CRL && selector.match((CRL) crl)) {
                    list.add(crl);
                }
            }
        }

        return list;
    }

    /**
     * Returns a Collection of java.security.cert.Certificates that match the given selector. If no
     * Certificates match the selector, an empty Collection will be returned.
     */
    @Override
    public Collection engineGetCertificates(CertSelector selector) throws CertStoreException {
        List list = new ArrayList();
        Iterator iter = collectionParams.getCollection().iterator();
        // Same scheme as engineGetCRLs but filtering by Certificate, so one collection holding
        // both kinds can serve both methods.
        if (selector == null) {
            while (iter.hasNext()) {
                Object cert = iter.next();
                if (cert instanceof Certificate) {
                    list.add(cert);
                }
            }
        } else {
            while (iter.hasNext()) {
                Object cert = iter.next();
                if (cert instanceof Certificate && selector.match((Certificate) cert)) {
                    list.add(cert);
                }
            }
        }

        return list;
    }
}
