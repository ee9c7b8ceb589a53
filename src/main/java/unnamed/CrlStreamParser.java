/*
 * Reads X.509 CRLs one at a time from a stream, peeking at the first byte to choose between two
 * readers. setInputStream must come first: it resets state and wraps streams without mark support
 * in a BufferedInputStream so the peek can be undone. When a signed-data structure is found, its
 * set is kept in pendingSet with currentIndex, and later readNextCrl calls hand out the remaining
 * entries before touching the stream again.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CRL;
import java.security.cert.CRLException;
import java.util.ArrayList;
import java.util.Collection;

import org.bouncycastle.asn1.x509.CertificateList;
import org.bouncycastle.x509.util.StreamParsingException;

public class CrlStreamParser extends StreamParserBase {
    private static final CrlTypeReader CRL_TYPE = new CrlTypeReader("CRL");
    private org.bouncycastle.asn1.ASN1Set pendingSet = null;
    private int currentIndex = 0;
    private InputStream inputStream = null;

    private CRL readNextFromSet() throws CRLException {
        // Returns null once currentIndex reaches the set size; the post-increment moves on to the
        // next entry.
        if (pendingSet != null && currentIndex < pendingSet.size()) {
            return new org.bouncycastle.jce.provider.X509CRLObject(CertificateList.getInstance(pendingSet.getObjectAt(currentIndex++)));
        }
        return null;
    }

    private CRL readPkcs7Crl(InputStream is) throws IOException, CRLException {
        org.bouncycastle.asn1.ASN1Sequence content = (org.bouncycastle.asn1.ASN1Sequence) new org.bouncycastle.asn1.ASN1InputStream(is).readObject();
        // Falls back to reading the whole sequence as one CertificateList unless it has at least
        // two elements and starts with the signed-data OID.
        if (content.size() <= 1 || !(content.getObjectAt(0) instanceof org.bouncycastle.asn1.ASN1ObjectIdentifier) || !content.getObjectAt(0).equals(AlgorithmParams.SIGNED_DATA_OID)) {
            return new org.bouncycastle.jce.provider.X509CRLObject(CertificateList.getInstance(content));
        }
        // Element 1 is an explicitly tagged sequence; the set taken from it becomes pendingSet,
        // and its first entry is returned now.
        pendingSet = new TbsSequence(org.bouncycastle.asn1.ASN1Sequence.getInstance((org.bouncycastle.asn1.ASN1TaggedObject) content.getObjectAt(1), true)).getSubjectUniqueId();
        return readNextFromSet();
    }

    private CRL readDerCrl(InputStream is) throws IOException, CRLException {
        CRL result = null;
        org.bouncycastle.asn1.ASN1Sequence crlObj = CRL_TYPE.readObject(is);
        if (crlObj != null) {
            result = new org.bouncycastle.jce.provider.X509CRLObject(CertificateList.getInstance(crlObj));
        } else {
            result = null;
        }
        return result;
    }

    @Override
    public void setInputStream(InputStream in) {
        this.inputStream = in;
        this.pendingSet = null;
        this.currentIndex = 0;
        if (!this.inputStream.markSupported()) {
            this.inputStream = new BufferedInputStream(this.inputStream);
        }
    }

    @Override
    public Object readNextCrl() throws StreamParsingException {
        CRL result;
        try {
            if (pendingSet != null) {
                // After the last entry, one call returns null and clears the set; the call after
                // that reads from the stream again.
                if (currentIndex != pendingSet.size()) {
                    result = readNextFromSet();
                } else {
                    pendingSet = null;
                    currentIndex = 0;
                    result = null;
                }
            } else {
                // The mark lets one byte be read and then undone, so both readers see the stream
                // from its start.
                inputStream.mark(10);
                int type = inputStream.read();
                if (type == -1) {
                    return null;
                }
                // 48 (0x30) is the DER tag of a SEQUENCE and selects readPkcs7Crl; any other first
                // byte goes to readDerCrl.
                if (type != 48) {
                    inputStream.reset();
                    result = readDerCrl(inputStream);
                } else {
                    inputStream.reset();
                    result = readPkcs7Crl(inputStream);
                }
            }
            return result;
        } catch (Exception e) {
            throw new StreamParsingException(e.toString(), e);
        }
    }

    @Override
    public Collection readAllCrls() throws StreamParsingException {
        Collection list = new ArrayList();
        while (true) {
            CRL cert = (CRL) readNextCrl();
            if (cert == null) {
                return list;
            }
            list.add(cert);
        }
    }
}
