/*
 * Declares a fixed tree of ASN.1 object identifiers built with Bouncy Castle's branch, where each
 * constant extends a parent by one arc. Everything hangs off the root 1.2.410.200046.
 * baseOidBranch2 and baseOidBranch0 sit under baseOidBranch1, giving 1.2.410.200046.1.2 and
 * 1.2.410.200046.1.0. baseOidBranch1Alt holds the same value as baseOidBranch1Sub1. The oidC
 * constants are leaves of the form 1.2.410.200046.1.1.N.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Interface fields initialize in textual order, so each constant must be declared after the parent
 * it branches from.
 */
public interface Oids {

    // OID base
    public static final ASN1ObjectIdentifier baseOid = new ASN1ObjectIdentifier("1.2.410.200046");

    // OID branch 1 -> .1
    public static final ASN1ObjectIdentifier baseOidBranch1 = baseOid.branch("1");

    // OID branch 1 -> .1 -> .1
    public static final ASN1ObjectIdentifier baseOidBranch1Sub1 = baseOidBranch1.branch("1");

    // OID branch 2 -> .2
    public static final ASN1ObjectIdentifier baseOidBranch2 = baseOidBranch1.branch("2");

    // OID branch 0 -> .0
    public static final ASN1ObjectIdentifier baseOidBranch0 = baseOidBranch1.branch("0");

    // Same arc as baseOidBranch1Sub1 (.1 under baseOidBranch1)
    public static final ASN1ObjectIdentifier baseOidBranch1Alt = baseOidBranch1.branch("1");

    // OIDs under baseOidBranch1Sub1 (.1)
    public static final ASN1ObjectIdentifier oidC1  = baseOidBranch1Sub1.branch("1");
    /**
     * oidC2 is 1.2.410.200046.1.1.2. Each oidC constant appends its own number as the last arc.
     */
    public static final ASN1ObjectIdentifier oidC2  = baseOidBranch1Sub1.branch("2");
    public static final ASN1ObjectIdentifier oidC3  = baseOidBranch1Sub1.branch("3");
    public static final ASN1ObjectIdentifier oidC4  = baseOidBranch1Sub1.branch("4");
    public static final ASN1ObjectIdentifier oidC5  = baseOidBranch1Sub1.branch("5");
    public static final ASN1ObjectIdentifier oidC6  = baseOidBranch1Sub1.branch("6");
    public static final ASN1ObjectIdentifier oidC7  = baseOidBranch1Sub1.branch("7");
    public static final ASN1ObjectIdentifier oidC8  = baseOidBranch1Sub1.branch("8");
    public static final ASN1ObjectIdentifier oidC9  = baseOidBranch1Sub1.branch("9");
    public static final ASN1ObjectIdentifier oidC10 = baseOidBranch1Sub1.branch("10");
    public static final ASN1ObjectIdentifier oidC11 = baseOidBranch1Sub1.branch("11");
    public static final ASN1ObjectIdentifier oidC12 = baseOidBranch1Sub1.branch("12");
    public static final ASN1ObjectIdentifier oidC13 = baseOidBranch1Sub1.branch("13");
    public static final ASN1ObjectIdentifier oidC14 = baseOidBranch1Sub1.branch("14");
    public static final ASN1ObjectIdentifier oidC15 = baseOidBranch1Sub1.branch("15");

    /**
     * Numbering skips 16 to 20, and this group holds arcs 21 to 23.
     */
    public static final ASN1ObjectIdentifier oidC21 = baseOidBranch1Sub1.branch("21");
    public static final ASN1ObjectIdentifier oidC22 = baseOidBranch1Sub1.branch("22");
    public static final ASN1ObjectIdentifier oidC23 = baseOidBranch1Sub1.branch("23");

    /**
     * Arcs 24 to 30 have no constant. This run covers 31 to 45 without gaps.
     */
    public static final ASN1ObjectIdentifier oidC31 = baseOidBranch1Sub1.branch("31");
    public static final ASN1ObjectIdentifier oidC32 = baseOidBranch1Sub1.branch("32");
    public static final ASN1ObjectIdentifier oidC33 = baseOidBranch1Sub1.branch("33");
    public static final ASN1ObjectIdentifier oidC34 = baseOidBranch1Sub1.branch("34");
    public static final ASN1ObjectIdentifier oidC35 = baseOidBranch1Sub1.branch("35");
    public static final ASN1ObjectIdentifier oidC36 = baseOidBranch1Sub1.branch("36");
    public static final ASN1ObjectIdentifier oidC37 = baseOidBranch1Sub1.branch("37");
    public static final ASN1ObjectIdentifier oidC38 = baseOidBranch1Sub1.branch("38");
    public static final ASN1ObjectIdentifier oidC39 = baseOidBranch1Sub1.branch("39");
    public static final ASN1ObjectIdentifier oidC40 = baseOidBranch1Sub1.branch("40");
    public static final ASN1ObjectIdentifier oidC41 = baseOidBranch1Sub1.branch("41");
    public static final ASN1ObjectIdentifier oidC42 = baseOidBranch1Sub1.branch("42");
    public static final ASN1ObjectIdentifier oidC43 = baseOidBranch1Sub1.branch("43");
    public static final ASN1ObjectIdentifier oidC44 = baseOidBranch1Sub1.branch("44");
    /**
     * The last constant, 1.2.410.200046.1.1.45.
     */
    public static final ASN1ObjectIdentifier oidC45 = baseOidBranch1Sub1.branch("45");
}
