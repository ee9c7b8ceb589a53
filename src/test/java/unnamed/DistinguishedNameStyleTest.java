package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1String;
import org.bouncycastle.asn1.x500.RDN;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.style.BCStyle;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Name comparison of the project's name style (RFC 4517 style matching): order of RDNs, case and
 * spacing of values do not matter, other values do; a '#' value is read as hex DER.
 */
@RunWith(RobolectricTestRunner.class)
public class DistinguishedNameStyleTest {
    private static final DistinguishedNameStyle STYLE = new DistinguishedNameStyle() {
        @Override
        public RDN[] parseRdns(String name) {
            return BCStyle.INSTANCE.fromString(name);
        }

        @Override
        public ASN1ObjectIdentifier parseName(String name) {
            return BCStyle.INSTANCE.attrNameToOID(name);
        }

        @Override
        public String nameToString(ASN1ObjectIdentifier identifier) {
            return BCStyle.INSTANCE.oidToDisplayName(identifier);
        }

        @Override
        public String oidToDisplayName(X500Name name) {
            return BCStyle.INSTANCE.toString(name);
        }

        @Override
        public String[] getAttributeNames(ASN1ObjectIdentifier identifier) {
            return BCStyle.INSTANCE.oidToAttrNames(identifier);
        }
    };

    @Test
    public void namesMatchIgnoringOrderCaseAndSpacing() {
        X500Name a = new X500Name(BCStyle.INSTANCE, "CN=Magazine Server,O=Example Org");
        X500Name b = new X500Name(BCStyle.INSTANCE, "O=example  org,CN=magazine server");
        X500Name c = new X500Name(BCStyle.INSTANCE, "CN=Magazine Server,O=Other Org");
        assertTrue(STYLE.areEqual(a, b));
        assertEquals(STYLE.calculateHashCode(a), STYLE.calculateHashCode(b));
        assertFalse(STYLE.areEqual(a, c));

        Asn1Holder value = STYLE.stringToValue(BCStyle.CN, "#0c03616263");
        assertEquals("abc", ((ASN1String) value.toASN1Primitive()).getString());
    }
}
