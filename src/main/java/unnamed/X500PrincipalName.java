/*
 * Makes a Bouncy Castle X509Name usable as a java.security.Principal. Most constructors pass their
 * arguments straight to X509Name. The ones taking an X500Name, another X509Name or raw bytes first
 * obtain an ASN.1 sequence. getName returns the toString form, and getEncoded gives the DER bytes
 * without a checked exception.
 */
package unnamed;

import java.io.IOException;
import java.security.Principal;
import java.util.Hashtable;
import java.util.Vector;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.X509Name;

public class X500PrincipalName extends X509Name implements Principal {
    public X500PrincipalName(boolean reverse, String dirName) {
        super(reverse, dirName);
    }

    public X500PrincipalName(boolean reverse, Hashtable lookUp, String dirName) {
        super(reverse, lookUp, dirName);
    }

    public X500PrincipalName(String dirName) {
        super(dirName);
    }

    public X500PrincipalName(Hashtable attributes) {
        super(attributes);
    }

    public X500PrincipalName(Vector ordering, Vector values) {
        super(ordering, values);
    }

    public X500PrincipalName(Vector ordering, Hashtable attributes) {
        super(ordering, attributes);
    }

    public X500PrincipalName(X500Name nameIdentifier) {
        super((org.bouncycastle.asn1.ASN1Sequence) nameIdentifier.toASN1Primitive());
    }

    public X500PrincipalName(X509Name certificateNameSelector) {
        super((org.bouncycastle.asn1.ASN1Sequence) certificateNameSelector.toASN1Primitive());
    }

    public X500PrincipalName(byte[] data) throws IOException {
        super(parseSequence(new org.bouncycastle.asn1.ASN1InputStream(data)));
    }

    /**
     * Reads only the first object from the stream and turns the IllegalArgumentException for a
     * non-sequence into the IOException that the byte constructor declares.
     */
    private static org.bouncycastle.asn1.ASN1Sequence parseSequence(org.bouncycastle.asn1.ASN1InputStream seq) throws IOException
    {
        try
        {
            return org.bouncycastle.asn1.ASN1Sequence.getInstance(seq.readObject());
        }
        catch (IllegalArgumentException e)
        {
            throw new IOException("not an ASN.1 Sequence: " + e);
        }
    }

    @Override
    public byte[] getEncoded() {
        try {
            // This override declares no checked exception, so an IOException from DER encoding is
            // rethrown as a RuntimeException whose message is the original exception's text.
            return getEncoded("DER");
        } catch (IOException e) {
            throw new RuntimeException(e.toString());
        }
    }

    @Override
    public String getName() {
        return this.toString();
    }
}
