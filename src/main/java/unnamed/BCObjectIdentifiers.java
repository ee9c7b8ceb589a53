package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers mostly built as a tree: branch appends one or more arcs to the parent's
 * value. Interface fields are implicitly public static final and initialise in declaration order,
 * so a parent must be declared above every constant that branches from it; using it earlier is an
 * illegal forward reference and will not compile. ASN1ObjectIdentifier compares by dotted value,
 * so two constants are equal only when all their arcs match.
 */
public interface BCObjectIdentifiers
{
    /**
     * Every constant built with branch below extends this value, so changing it renumbers all of
     * them at once; the constants created from full literal strings keep their values.
     */
    ASN1ObjectIdentifier oidRoot = new ASN1ObjectIdentifier("1.3.6.1.4.1.22554");
    /**
     * First subtree, 1.3.6.1.4.1.22554.1.
     */
    ASN1ObjectIdentifier oidRootArc1 = oidRoot.branch("1");
    ASN1ObjectIdentifier oidArc1Sub1 = oidRootArc1.branch("1");
    /**
     * branch accepts several arcs at once: "2.1" makes this 1.3.6.1.4.1.22554.1.2.1, and the next
     * three end in .1.2.2, .1.2.3 and .1.2.4, whereas oidArc1Sub1 adds the single arc .1.1.
     */
    ASN1ObjectIdentifier oidArc1Sub2 = oidRootArc1.branch("2.1");
    ASN1ObjectIdentifier oidArc1Sub3 = oidRootArc1.branch("2.2");
    ASN1ObjectIdentifier oidArc1Sub4 = oidRootArc1.branch("2.3");
    ASN1ObjectIdentifier oidArc1Sub5 = oidRootArc1.branch("2.4");
    ASN1ObjectIdentifier oidArc1Sub1Item1 = oidArc1Sub1.branch("1");
    ASN1ObjectIdentifier oidArc1Sub1Item2 = oidArc1Sub1.branch("2");
    ASN1ObjectIdentifier oidArc1Sub2Item1 = oidArc1Sub2.branch("1");
    ASN1ObjectIdentifier oidArc1Sub2Item2 = oidArc1Sub2.branch("2");
    /**
     * Leaf names follow the last arc appended, not a count: Leaf22 is
     * 1.3.6.1.4.1.22554.1.1.2.1.22, two arcs below oidArc1Sub1Item2.
     */
    ASN1ObjectIdentifier oidArc1Sub1Item2Leaf2 = oidArc1Sub1Item2.branch("1.2");
    ASN1ObjectIdentifier oidArc1Sub1Item2Leaf22 = oidArc1Sub1Item2.branch("1.22");
    ASN1ObjectIdentifier oidArc1Sub1Item2Leaf42 = oidArc1Sub1Item2.branch("1.42");
    /**
     * The same three leaves repeated under oidArc1Sub2Item2; Leaf2 here is
     * 1.3.6.1.4.1.22554.1.2.1.2.1.2.
     */
    ASN1ObjectIdentifier oidArc1Sub2Item2Leaf2 = oidArc1Sub2Item2.branch("1.2");
    ASN1ObjectIdentifier oidArc1Sub2Item2Leaf22 = oidArc1Sub2Item2.branch("1.22");
    ASN1ObjectIdentifier oidArc1Sub2Item2Leaf42 = oidArc1Sub2Item2.branch("1.42");

    /**
     * Second subtree, 1.3.6.1.4.1.22554.2. Each SubN adds arc N and each ItemN adds arc N below
     * it, so oidArc2Sub2Item10 is 1.3.6.1.4.1.22554.2.2.10.
     */
    ASN1ObjectIdentifier oidRootArc2 = oidRoot.branch("2");
    ASN1ObjectIdentifier oidArc2Sub1 = oidRootArc2.branch("1");
    ASN1ObjectIdentifier oidArc2Sub1Item1 = oidArc2Sub1.branch("1");
    ASN1ObjectIdentifier oidArc2Sub1Item2 = oidArc2Sub1.branch("2");
    ASN1ObjectIdentifier oidArc2Sub1Item3 = oidArc2Sub1.branch("3");
    ASN1ObjectIdentifier oidArc2Sub2 = oidRootArc2.branch("2");
    ASN1ObjectIdentifier oidArc2Sub2Item1 = oidArc2Sub2.branch("1");
    ASN1ObjectIdentifier oidArc2Sub2Item2 = oidArc2Sub2.branch("2");
    ASN1ObjectIdentifier oidArc2Sub2Item3 = oidArc2Sub2.branch("3");
    ASN1ObjectIdentifier oidArc2Sub2Item4 = oidArc2Sub2.branch("4");
    ASN1ObjectIdentifier oidArc2Sub2Item5 = oidArc2Sub2.branch("5");
    ASN1ObjectIdentifier oidArc2Sub2Item6 = oidArc2Sub2.branch("6");
    ASN1ObjectIdentifier oidArc2Sub2Item7 = oidArc2Sub2.branch("7");
    ASN1ObjectIdentifier oidArc2Sub2Item8 = oidArc2Sub2.branch("8");
    ASN1ObjectIdentifier oidArc2Sub2Item9 = oidArc2Sub2.branch("9");
    ASN1ObjectIdentifier oidArc2Sub2Item10 = oidArc2Sub2.branch("10");

    ASN1ObjectIdentifier oidArc2Sub3 = oidRootArc2.branch("3");
    ASN1ObjectIdentifier oidArc2Sub3Item1 = oidArc2Sub3.branch("1");
    ASN1ObjectIdentifier oidArc2Sub3Item2 = oidArc2Sub3.branch("2");
    ASN1ObjectIdentifier oidArc2Sub3Item3 = oidArc2Sub3.branch("3");
    ASN1ObjectIdentifier oidArc2Sub3Item4 = oidArc2Sub3.branch("4");
    ASN1ObjectIdentifier oidArc2Sub3Item5 = oidArc2Sub3.branch("5");
    ASN1ObjectIdentifier oidArc2Sub3Item6 = oidArc2Sub3.branch("6");
    ASN1ObjectIdentifier oidArc2Sub3Item7 = oidArc2Sub3.branch("7");
    ASN1ObjectIdentifier oidArc2Sub3Item8 = oidArc2Sub3.branch("8");
    ASN1ObjectIdentifier oidArc2Sub3Item9 = oidArc2Sub3.branch("9");
    ASN1ObjectIdentifier oidArc2Sub3Item10 = oidArc2Sub3.branch("10");
    ASN1ObjectIdentifier oidArc2Sub4 = oidRootArc2.branch("4");
    ASN1ObjectIdentifier oidArc2Sub4Item1 = oidArc2Sub4.branch("1");
    ASN1ObjectIdentifier oidArc2Sub4Item2 = oidArc2Sub4.branch("2");
    ASN1ObjectIdentifier oidArc2Sub4Item3 = oidArc2Sub4.branch("3");
    ASN1ObjectIdentifier oidArc2Sub4Item4 = oidArc2Sub4.branch("4");
    ASN1ObjectIdentifier oidArc2Sub4Item5 = oidArc2Sub4.branch("5");
    /**
     * Numbering under oidArc2Sub4 jumps from 5 to 11; since names follow the arc, Item11 is
     * 1.3.6.1.4.1.22554.2.4.11.
     */
    ASN1ObjectIdentifier oidArc2Sub4Item11 = oidArc2Sub4.branch("11");
    ASN1ObjectIdentifier oidArc2Sub4Item12 = oidArc2Sub4.branch("12");
    /**
     * Items 1 to 36 with no gaps, ending at 1.3.6.1.4.1.22554.2.5.36.
     */
    ASN1ObjectIdentifier oidArc2Sub5 = oidRootArc2.branch("5");
    ASN1ObjectIdentifier oidArc2Sub5Item1 = oidArc2Sub5.branch("1");
    ASN1ObjectIdentifier oidArc2Sub5Item2 = oidArc2Sub5.branch("2");
    ASN1ObjectIdentifier oidArc2Sub5Item3 = oidArc2Sub5.branch("3");
    ASN1ObjectIdentifier oidArc2Sub5Item4 = oidArc2Sub5.branch("4");
    ASN1ObjectIdentifier oidArc2Sub5Item5 = oidArc2Sub5.branch("5");
    ASN1ObjectIdentifier oidArc2Sub5Item6 = oidArc2Sub5.branch("6");
    ASN1ObjectIdentifier oidArc2Sub5Item7 = oidArc2Sub5.branch("7");
    ASN1ObjectIdentifier oidArc2Sub5Item8 = oidArc2Sub5.branch("8");
    ASN1ObjectIdentifier oidArc2Sub5Item9 = oidArc2Sub5.branch("9");
    ASN1ObjectIdentifier oidArc2Sub5Item10 = oidArc2Sub5.branch("10");
    ASN1ObjectIdentifier oidArc2Sub5Item11 = oidArc2Sub5.branch("11");
    ASN1ObjectIdentifier oidArc2Sub5Item12 = oidArc2Sub5.branch("12");
    ASN1ObjectIdentifier oidArc2Sub5Item13 = oidArc2Sub5.branch("13");
    ASN1ObjectIdentifier oidArc2Sub5Item14 = oidArc2Sub5.branch("14");
    ASN1ObjectIdentifier oidArc2Sub5Item15 = oidArc2Sub5.branch("15");
    ASN1ObjectIdentifier oidArc2Sub5Item16 = oidArc2Sub5.branch("16");
    ASN1ObjectIdentifier oidArc2Sub5Item17 = oidArc2Sub5.branch("17");
    ASN1ObjectIdentifier oidArc2Sub5Item18 = oidArc2Sub5.branch("18");
    ASN1ObjectIdentifier oidArc2Sub5Item19 = oidArc2Sub5.branch("19");
    ASN1ObjectIdentifier oidArc2Sub5Item20 = oidArc2Sub5.branch("20");
    ASN1ObjectIdentifier oidArc2Sub5Item21 = oidArc2Sub5.branch("21");
    ASN1ObjectIdentifier oidArc2Sub5Item22 = oidArc2Sub5.branch("22");
    ASN1ObjectIdentifier oidArc2Sub5Item23 = oidArc2Sub5.branch("23");
    ASN1ObjectIdentifier oidArc2Sub5Item24 = oidArc2Sub5.branch("24");
    ASN1ObjectIdentifier oidArc2Sub5Item25 = oidArc2Sub5.branch("25");
    ASN1ObjectIdentifier oidArc2Sub5Item26 = oidArc2Sub5.branch("26");
    ASN1ObjectIdentifier oidArc2Sub5Item27 = oidArc2Sub5.branch("27");
    ASN1ObjectIdentifier oidArc2Sub5Item28 = oidArc2Sub5.branch("28");
    ASN1ObjectIdentifier oidArc2Sub5Item29 = oidArc2Sub5.branch("29");
    ASN1ObjectIdentifier oidArc2Sub5Item30 = oidArc2Sub5.branch("30");
    ASN1ObjectIdentifier oidArc2Sub5Item31 = oidArc2Sub5.branch("31");
    ASN1ObjectIdentifier oidArc2Sub5Item32 = oidArc2Sub5.branch("32");
    ASN1ObjectIdentifier oidArc2Sub5Item33 = oidArc2Sub5.branch("33");
    ASN1ObjectIdentifier oidArc2Sub5Item34 = oidArc2Sub5.branch("34");
    ASN1ObjectIdentifier oidArc2Sub5Item35 = oidArc2Sub5.branch("35");
    ASN1ObjectIdentifier oidArc2Sub5Item36 = oidArc2Sub5.branch("36");
    /**
     * Full identifiers outside oidRoot, built from literal strings and unaffected by it. The name
     * words give the trailing arcs, so oidPrivateArc9999Six4Thirteen is 1.3.9999.6.4.13.
     */
    ASN1ObjectIdentifier oidPrivateArc9999Six = new ASN1ObjectIdentifier("1.3.9999.6");
    ASN1ObjectIdentifier oidPrivateArc9999Six4Thirteen = new ASN1ObjectIdentifier("1.3.9999.6.4.13");
    ASN1ObjectIdentifier oidPrivateArc9999Six4Sixteen = new ASN1ObjectIdentifier("1.3.9999.6.4.16");
    ASN1ObjectIdentifier oidPrivateArc9999Six5Ten = new ASN1ObjectIdentifier("1.3.9999.6.5.10");
    ASN1ObjectIdentifier oidPrivateArc9999Six5Twelve = new ASN1ObjectIdentifier("1.3.9999.6.5.12");
    ASN1ObjectIdentifier oidPrivateArc9999Six6Ten = new ASN1ObjectIdentifier("1.3.9999.6.6.10");
    ASN1ObjectIdentifier oidPrivateArc9999Six6Twelve = new ASN1ObjectIdentifier("1.3.9999.6.6.12");
    ASN1ObjectIdentifier oidPrivateArc9999Six7Thirteen = new ASN1ObjectIdentifier("1.3.9999.6.7.13");
    ASN1ObjectIdentifier oidPrivateArc9999Six7Sixteen = new ASN1ObjectIdentifier("1.3.9999.6.7.16");
    ASN1ObjectIdentifier oidPrivateArc9999Six8Ten = new ASN1ObjectIdentifier("1.3.9999.6.8.10");
    ASN1ObjectIdentifier oidPrivateArc9999Six8Twelve = new ASN1ObjectIdentifier("1.3.9999.6.8.12");
    ASN1ObjectIdentifier oidPrivateArc9999Six9Ten = new ASN1ObjectIdentifier("1.3.9999.6.9.10");
    ASN1ObjectIdentifier oidPrivateArc9999Six9Twelve = new ASN1ObjectIdentifier("1.3.9999.6.9.12");
    /**
     * A second level under Sub6: oidArc2Sub6Sub1Item12 is 1.3.6.1.4.1.22554.2.6.1.12 and
     * oidArc2Sub6Sub2Item3 is 1.3.6.1.4.1.22554.2.6.2.3.
     */
    ASN1ObjectIdentifier oidArc2Sub6 = oidRootArc2.branch("6");
    ASN1ObjectIdentifier oidArc2Sub6Sub1 = oidArc2Sub6.branch("1");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item1 = oidArc2Sub6Sub1.branch("1");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item2 = oidArc2Sub6Sub1.branch("2");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item3 = oidArc2Sub6Sub1.branch("3");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item4 = oidArc2Sub6Sub1.branch("4");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item5 = oidArc2Sub6Sub1.branch("5");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item6 = oidArc2Sub6Sub1.branch("6");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item7 = oidArc2Sub6Sub1.branch("7");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item8 = oidArc2Sub6Sub1.branch("8");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item9 = oidArc2Sub6Sub1.branch("9");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item10 = oidArc2Sub6Sub1.branch("10");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item11 = oidArc2Sub6Sub1.branch("11");
    ASN1ObjectIdentifier oidArc2Sub6Sub1Item12 = oidArc2Sub6Sub1.branch("12");
    ASN1ObjectIdentifier oidArc2Sub6Sub2 = oidArc2Sub6.branch("2");
    ASN1ObjectIdentifier oidArc2Sub6Sub2Item1 = oidArc2Sub6Sub2.branch("1");
    ASN1ObjectIdentifier oidArc2Sub6Sub2Item2 = oidArc2Sub6Sub2.branch("2");
    ASN1ObjectIdentifier oidArc2Sub6Sub2Item3 = oidArc2Sub6Sub2.branch("3");
    /**
     * oidArc2Sub7 and oidArc2Sub8 have no child constants; each is used as it stands.
     */
    ASN1ObjectIdentifier oidArc2Sub7 = oidRootArc2.branch("7");
    /**
     * Absolute identifiers declared between the Sub7 and Sub8 lines but not derived from either.
     */
    ASN1ObjectIdentifier oidPrivateArc9999Three6 = new ASN1ObjectIdentifier("1.3.9999.3.6");
    ASN1ObjectIdentifier oidPrivateArc9999Three9 = new ASN1ObjectIdentifier("1.3.9999.3.9");
    ASN1ObjectIdentifier oidArc2Sub8 = oidRootArc2.branch("8");
    /**
     * Absolute identifiers under 1.3.6.1.4.1.2.267, not oidRoot; the words name the last three
     * arcs, so oidArc2267Eleven8Seven is 1.3.6.1.4.1.2.267.11.8.7.
     */
    ASN1ObjectIdentifier oidArc2267Twelve4Four = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.12.4.4");
    ASN1ObjectIdentifier oidArc2267Twelve6Five = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.12.6.5");
    ASN1ObjectIdentifier oidArc2267Twelve8Seven = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.12.8.7");
    ASN1ObjectIdentifier oidArc2267Eleven4Four = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.11.4.4");
    ASN1ObjectIdentifier oidArc2267Eleven6Five = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.11.6.5");
    ASN1ObjectIdentifier oidArc2267Eleven8Seven = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.11.8.7");
    /**
     * Six items, 1.3.6.1.4.1.22554.2.9.1 through 1.3.6.1.4.1.22554.2.9.6.
     */
    ASN1ObjectIdentifier oidArc2Sub9 = oidRootArc2.branch("9");
    ASN1ObjectIdentifier oidArc2Sub9Item1 = oidArc2Sub9.branch("1");
    ASN1ObjectIdentifier oidArc2Sub9Item2 = oidArc2Sub9.branch("2");
    ASN1ObjectIdentifier oidArc2Sub9Item3 = oidArc2Sub9.branch("3");
    ASN1ObjectIdentifier oidArc2Sub9Item4 = oidArc2Sub9.branch("4");
    ASN1ObjectIdentifier oidArc2Sub9Item5 = oidArc2Sub9.branch("5");
    ASN1ObjectIdentifier oidArc2Sub9Item6 = oidArc2Sub9.branch("6");
    /**
     * Third and fourth subtrees hold only one or two items each: oidRootArc3Item1 is
     * 1.3.6.1.4.1.22554.3.1.
     */
    ASN1ObjectIdentifier oidRootArc3 = oidRoot.branch("3");
    ASN1ObjectIdentifier oidRootArc3Item1 = oidRootArc3.branch("1");
    ASN1ObjectIdentifier oidRootArc4 = oidRoot.branch("4");
    ASN1ObjectIdentifier oidRootArc4Item1 = oidRootArc4.branch("1");
    ASN1ObjectIdentifier oidRootArc4Item2 = oidRootArc4.branch("2");
    /**
     * Fifth subtree, using the same SubN and ItemN scheme as the second: oidArc5Sub3Item18 is
     * 1.3.6.1.4.1.22554.5.3.18.
     */
    ASN1ObjectIdentifier oidRootArc5 = oidRoot.branch("5");
    ASN1ObjectIdentifier oidArc5Sub1 = oidRootArc5.branch("1");
    ASN1ObjectIdentifier oidArc5Sub1Item1 = oidArc5Sub1.branch("1");
    ASN1ObjectIdentifier oidArc5Sub1Item2 = oidArc5Sub1.branch("2");
    ASN1ObjectIdentifier oidArc5Sub1Item3 = oidArc5Sub1.branch("3");
    ASN1ObjectIdentifier oidArc5Sub1Item4 = oidArc5Sub1.branch("4");
    ASN1ObjectIdentifier oidArc5Sub1Item5 = oidArc5Sub1.branch("5");
    ASN1ObjectIdentifier oidArc5Sub1Item6 = oidArc5Sub1.branch("6");
    ASN1ObjectIdentifier oidArc5Sub1Item7 = oidArc5Sub1.branch("7");
    ASN1ObjectIdentifier oidArc5Sub1Item8 = oidArc5Sub1.branch("8");
    ASN1ObjectIdentifier oidArc5Sub1Item9 = oidArc5Sub1.branch("9");
    ASN1ObjectIdentifier oidArc5Sub1Item10 = oidArc5Sub1.branch("10");
    ASN1ObjectIdentifier oidArc5Sub2 = oidRootArc5.branch("2");
    ASN1ObjectIdentifier oidArc5Sub2Item1 = oidArc5Sub2.branch("1");
    ASN1ObjectIdentifier oidArc5Sub2Item2 = oidArc5Sub2.branch("2");
    ASN1ObjectIdentifier oidArc5Sub2Item3 = oidArc5Sub2.branch("3");
    ASN1ObjectIdentifier oidArc5Sub2Item4 = oidArc5Sub2.branch("4");
    ASN1ObjectIdentifier oidArc5Sub2Item5 = oidArc5Sub2.branch("5");
    ASN1ObjectIdentifier oidArc5Sub2Item6 = oidArc5Sub2.branch("6");
    ASN1ObjectIdentifier oidArc5Sub3 = oidRootArc5.branch("3");
    ASN1ObjectIdentifier oidArc5Sub3Item1 = oidArc5Sub3.branch("1");
    ASN1ObjectIdentifier oidArc5Sub3Item2 = oidArc5Sub3.branch("2");
    ASN1ObjectIdentifier oidArc5Sub3Item3 = oidArc5Sub3.branch("3");
    ASN1ObjectIdentifier oidArc5Sub3Item4 = oidArc5Sub3.branch("4");
    ASN1ObjectIdentifier oidArc5Sub3Item5 = oidArc5Sub3.branch("5");
    ASN1ObjectIdentifier oidArc5Sub3Item6 = oidArc5Sub3.branch("6");
    ASN1ObjectIdentifier oidArc5Sub3Item7 = oidArc5Sub3.branch("7");
    ASN1ObjectIdentifier oidArc5Sub3Item8 = oidArc5Sub3.branch("8");
    ASN1ObjectIdentifier oidArc5Sub3Item9 = oidArc5Sub3.branch("9");
    ASN1ObjectIdentifier oidArc5Sub3Item10 = oidArc5Sub3.branch("10");
    ASN1ObjectIdentifier oidArc5Sub3Item11 = oidArc5Sub3.branch("11");
    ASN1ObjectIdentifier oidArc5Sub3Item12 = oidArc5Sub3.branch("12");
    ASN1ObjectIdentifier oidArc5Sub3Item13 = oidArc5Sub3.branch("13");
    ASN1ObjectIdentifier oidArc5Sub3Item14 = oidArc5Sub3.branch("14");
    ASN1ObjectIdentifier oidArc5Sub3Item15 = oidArc5Sub3.branch("15");
    ASN1ObjectIdentifier oidArc5Sub3Item16 = oidArc5Sub3.branch("16");
    ASN1ObjectIdentifier oidArc5Sub3Item17 = oidArc5Sub3.branch("17");
    ASN1ObjectIdentifier oidArc5Sub3Item18 = oidArc5Sub3.branch("18");
    ASN1ObjectIdentifier oidArc5Sub4 = oidRootArc5.branch("4");
    ASN1ObjectIdentifier oidArc5Sub4Item1 = oidArc5Sub4.branch("1");
    ASN1ObjectIdentifier oidArc5Sub4Item2 = oidArc5Sub4.branch("2");
    ASN1ObjectIdentifier oidArc5Sub4Item3 = oidArc5Sub4.branch("3");
    ASN1ObjectIdentifier oidArc5Sub4Item4 = oidArc5Sub4.branch("4");
    ASN1ObjectIdentifier oidArc5Sub4Item5 = oidArc5Sub4.branch("5");
    ASN1ObjectIdentifier oidArc5Sub4Item6 = oidArc5Sub4.branch("6");
    ASN1ObjectIdentifier oidArc5Sub4Item7 = oidArc5Sub4.branch("7");
    ASN1ObjectIdentifier oidArc5Sub4Item8 = oidArc5Sub4.branch("8");
    ASN1ObjectIdentifier oidArc5Sub5 = oidRootArc5.branch("5");
    ASN1ObjectIdentifier oidArc5Sub5Item1 = oidArc5Sub5.branch("1");
    ASN1ObjectIdentifier oidArc5Sub5Item2 = oidArc5Sub5.branch("2");
    ASN1ObjectIdentifier oidArc5Sub5Item3 = oidArc5Sub5.branch("3");
    ASN1ObjectIdentifier oidArc5Sub5Item4 = oidArc5Sub5.branch("4");
    ASN1ObjectIdentifier oidArc5Sub5Item5 = oidArc5Sub5.branch("5");
    ASN1ObjectIdentifier oidArc5Sub5Item6 = oidArc5Sub5.branch("6");
    ASN1ObjectIdentifier oidArc5Sub6 = oidRootArc5.branch("6");
    ASN1ObjectIdentifier oidArc5Sub6Item1 = oidArc5Sub6.branch("1");
    ASN1ObjectIdentifier oidArc5Sub6Item2 = oidArc5Sub6.branch("2");
    ASN1ObjectIdentifier oidArc5Sub6Item3 = oidArc5Sub6.branch("3");
    ASN1ObjectIdentifier oidArc5Sub6Item4 = oidArc5Sub6.branch("4");
    ASN1ObjectIdentifier oidArc5Sub6Item5 = oidArc5Sub6.branch("5");
    ASN1ObjectIdentifier oidArc5Sub6Item6 = oidArc5Sub6.branch("6");
    ASN1ObjectIdentifier oidArc5Sub7 = oidRootArc5.branch("7");
    /**
     * Sub7 has an extra level, so oidArc5Sub7Sub2Item6 is 1.3.6.1.4.1.22554.5.7.2.6.
     */
    ASN1ObjectIdentifier oidArc5Sub7Sub1 = oidArc5Sub7.branch("1");
    ASN1ObjectIdentifier oidArc5Sub7Sub1Item1 = oidArc5Sub7Sub1.branch("1");
    ASN1ObjectIdentifier oidArc5Sub7Sub1Item2 = oidArc5Sub7Sub1.branch("2");
    ASN1ObjectIdentifier oidArc5Sub7Sub1Item3 = oidArc5Sub7Sub1.branch("3");
    ASN1ObjectIdentifier oidArc5Sub7Sub1Item4 = oidArc5Sub7Sub1.branch("4");
    ASN1ObjectIdentifier oidArc5Sub7Sub1Item5 = oidArc5Sub7Sub1.branch("5");
    ASN1ObjectIdentifier oidArc5Sub7Sub1Item6 = oidArc5Sub7Sub1.branch("6");
    ASN1ObjectIdentifier oidArc5Sub7Sub2 = oidArc5Sub7.branch("2");
    ASN1ObjectIdentifier oidArc5Sub7Sub2Item1 = oidArc5Sub7Sub2.branch("1");
    ASN1ObjectIdentifier oidArc5Sub7Sub2Item2 = oidArc5Sub7Sub2.branch("2");
    ASN1ObjectIdentifier oidArc5Sub7Sub2Item3 = oidArc5Sub7Sub2.branch("3");
    ASN1ObjectIdentifier oidArc5Sub7Sub2Item4 = oidArc5Sub7Sub2.branch("4");
    ASN1ObjectIdentifier oidArc5Sub7Sub2Item5 = oidArc5Sub7Sub2.branch("5");
    ASN1ObjectIdentifier oidArc5Sub7Sub2Item6 = oidArc5Sub7Sub2.branch("6");
    ASN1ObjectIdentifier oidArc5Sub8 = oidRootArc5.branch("8");
    ASN1ObjectIdentifier oidArc5Sub8Item1 = oidArc5Sub8.branch("1");
    ASN1ObjectIdentifier oidArc5Sub8Item2 = oidArc5Sub8.branch("2");
    ASN1ObjectIdentifier oidArc5Sub8Item3 = oidArc5Sub8.branch("3");
    ASN1ObjectIdentifier oidArc5Sub9 = oidRootArc5.branch("9");
    ASN1ObjectIdentifier oidArc5Sub9Item1 = oidArc5Sub9.branch("1");
    ASN1ObjectIdentifier oidArc5Sub9Item2 = oidArc5Sub9.branch("2");
    ASN1ObjectIdentifier oidArc5Sub9Item3 = oidArc5Sub9.branch("3");
}
