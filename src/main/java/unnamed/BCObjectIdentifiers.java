/*
 * Defines a fixed tree of ASN.1 object identifiers as constants. Most are derived with branch from
 * the single root bc, so each child's dotted string is its parent's followed by the given arcs; a
 * few are absolute literals that sit outside that root. All fields are initialised together, in
 * textual order, the first time any of them is read. Because each initializer names its parent by
 * simple name, a parent has to be declared above every child that branches from it, or the
 * compiler rejects the forward reference.
 */
package unnamed;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

/**
 * Interface fields are implicitly public, static and final, so each name is a shared constant
 * reachable as BCObjectIdentifiers.name and inherited by any implementing class. The identifier
 * constructor and branch reject a malformed arc string with an exception, and since that happens
 * during interface initialisation, one bad literal would stop every constant here from loading.
 */
public interface BCObjectIdentifiers
{
    /**
     * Root of the derived tree: every constant built by branch below begins 1.3.6.1.4.1.22554, so
     * editing this string renumbers all of them, while the absolute literals such as
     * sphincsPlus_interop, falcon_512 and dilithium2 stay as written.
     */
    ASN1ObjectIdentifier bc = new ASN1ObjectIdentifier("1.3.6.1.4.1.22554");
    /**
     * First subtree, 1.3.6.1.4.1.22554.1; bc_pbe_sha1 below it is 1.3.6.1.4.1.22554.1.1.
     */
    ASN1ObjectIdentifier bc_pbe = bc.branch("1");
    ASN1ObjectIdentifier bc_pbe_sha1 = bc_pbe.branch("1");
    /**
     * branch accepts several arcs at once: "2.1" makes this 1.3.6.1.4.1.22554.1.2.1, and the next
     * three end in .1.2.2, .1.2.3 and .1.2.4, whereas bc_pbe_sha1 adds the single arc .1.1.
     */
    ASN1ObjectIdentifier bc_pbe_sha256 = bc_pbe.branch("2.1");
    /**
     * Of the digest nodes under bc_pbe, only sha1 and sha256 get children in this interface; this
     * one and the two after it are leaves.
     */
    ASN1ObjectIdentifier bc_pbe_sha384 = bc_pbe.branch("2.2");
    ASN1ObjectIdentifier bc_pbe_sha512 = bc_pbe.branch("2.3");
    ASN1ObjectIdentifier bc_pbe_sha224 = bc_pbe.branch("2.4");
    /**
     * bc_pbe_sha1_pkcs5 is 1.3.6.1.4.1.22554.1.1.1, and the pkcs12 node after it is .1.1.2, the
     * parent of the three AES leaves below.
     */
    ASN1ObjectIdentifier bc_pbe_sha1_pkcs5 = bc_pbe_sha1.branch("1");
    ASN1ObjectIdentifier bc_pbe_sha1_pkcs12 = bc_pbe_sha1.branch("2");
    /**
     * The same two-way split under the sha256 node: bc_pbe_sha256_pkcs5 is
     * 1.3.6.1.4.1.22554.1.2.1.1 and bc_pbe_sha256_pkcs12 ends .1.2.1.2.
     */
    ASN1ObjectIdentifier bc_pbe_sha256_pkcs5 = bc_pbe_sha256.branch("1");
    ASN1ObjectIdentifier bc_pbe_sha256_pkcs12 = bc_pbe_sha256.branch("2");
    /**
     * The last arc is not a count: bc_pbe_sha1_pkcs12_aes192_cbc is
     * 1.3.6.1.4.1.22554.1.1.2.1.22, two arcs below bc_pbe_sha1_pkcs12.
     */
    ASN1ObjectIdentifier bc_pbe_sha1_pkcs12_aes128_cbc = bc_pbe_sha1_pkcs12.branch("1.2");
    ASN1ObjectIdentifier bc_pbe_sha1_pkcs12_aes192_cbc = bc_pbe_sha1_pkcs12.branch("1.22");
    /**
     * bc_pbe_sha1_pkcs12_aes256_cbc is 1.3.6.1.4.1.22554.1.1.2.1.42; the three AES leaves share
     * the arc 1 and differ only in the last one, 2, 22 or 42.
     */
    ASN1ObjectIdentifier bc_pbe_sha1_pkcs12_aes256_cbc = bc_pbe_sha1_pkcs12.branch("1.42");
    /**
     * The same three leaves repeated under bc_pbe_sha256_pkcs12; bc_pbe_sha256_pkcs12_aes128_cbc
     * is 1.3.6.1.4.1.22554.1.2.1.2.1.2.
     */
    ASN1ObjectIdentifier bc_pbe_sha256_pkcs12_aes128_cbc = bc_pbe_sha256_pkcs12.branch("1.2");
    ASN1ObjectIdentifier bc_pbe_sha256_pkcs12_aes192_cbc = bc_pbe_sha256_pkcs12.branch("1.22");
    /**
     * Leaves under the two pkcs12 nodes end alike, so an sha1 and an sha256 constant with the same
     * AES suffix differ only in the arcs that bc_pbe_sha1 and bc_pbe_sha256 contribute.
     */
    ASN1ObjectIdentifier bc_pbe_sha256_pkcs12_aes256_cbc = bc_pbe_sha256_pkcs12.branch("1.42");

    /**
     * Second subtree, 1.3.6.1.4.1.22554.2. Each branch adds its arcs below its
     * parent, so xmss_SHAKE256ph is 1.3.6.1.4.1.22554.2.2.10.
     */
    ASN1ObjectIdentifier bc_sig = bc.branch("2");
    /**
     * sphincs256 is 1.3.6.1.4.1.22554.2.1, and its three digest variants take arcs 1 to 3, so
     * sphincs256_with_SHA3_512 is .2.1.3.
     */
    ASN1ObjectIdentifier sphincs256 = bc_sig.branch("1");
    ASN1ObjectIdentifier sphincs256_with_BLAKE512 = sphincs256.branch("1");
    ASN1ObjectIdentifier sphincs256_with_SHA512 = sphincs256.branch("2");
    ASN1ObjectIdentifier sphincs256_with_SHA3_512 = sphincs256.branch("3");
    /**
     * xmss is 1.3.6.1.4.1.22554.2.2; its ten leaves take one arc each, 1 to 10, so xmss_SHA256ph
     * is .2.2.1 and xmss_SHA256 is .2.2.5.
     */
    ASN1ObjectIdentifier xmss = bc_sig.branch("2");
    ASN1ObjectIdentifier xmss_SHA256ph = xmss.branch("1");
    ASN1ObjectIdentifier xmss_SHA512ph = xmss.branch("2");
    ASN1ObjectIdentifier xmss_SHAKE128_512ph = xmss.branch("3");
    ASN1ObjectIdentifier xmss_SHAKE256_1024ph = xmss.branch("4");
    ASN1ObjectIdentifier xmss_SHA256 = xmss.branch("5");
    ASN1ObjectIdentifier xmss_SHA512 = xmss.branch("6");
    ASN1ObjectIdentifier xmss_SHAKE128 = xmss.branch("7");
    ASN1ObjectIdentifier xmss_SHAKE256 = xmss.branch("8");
    ASN1ObjectIdentifier xmss_SHAKE128ph = xmss.branch("9");
    ASN1ObjectIdentifier xmss_SHAKE256ph = xmss.branch("10");

    /**
     * xmss_mt, 1.3.6.1.4.1.22554.2.3, repeats the xmss numbering leaf for leaf: a name with the
     * same suffix gets the same last arc, so xmss_mt_SHA256 is .2.3.5 where xmss_SHA256 is .2.2.5.
     */
    ASN1ObjectIdentifier xmss_mt = bc_sig.branch("3");
    ASN1ObjectIdentifier xmss_mt_SHA256ph = xmss_mt.branch("1");
    ASN1ObjectIdentifier xmss_mt_SHA512ph = xmss_mt.branch("2");
    ASN1ObjectIdentifier xmss_mt_SHAKE128_512ph = xmss_mt.branch("3");
    ASN1ObjectIdentifier xmss_mt_SHAKE256_1024ph = xmss_mt.branch("4");
    ASN1ObjectIdentifier xmss_mt_SHA256 = xmss_mt.branch("5");
    ASN1ObjectIdentifier xmss_mt_SHA512 = xmss_mt.branch("6");
    ASN1ObjectIdentifier xmss_mt_SHAKE128 = xmss_mt.branch("7");
    ASN1ObjectIdentifier xmss_mt_SHAKE256 = xmss_mt.branch("8");
    ASN1ObjectIdentifier xmss_mt_SHAKE128ph = xmss_mt.branch("9");
    ASN1ObjectIdentifier xmss_mt_SHAKE256ph = xmss_mt.branch("10");
    /**
     * qTESLA is 1.3.6.1.4.1.22554.2.4; the five Rnd1 leaves take arcs 1 to 5, so qTESLA_Rnd1_p_III
     * is .2.4.5.
     */
    ASN1ObjectIdentifier qTESLA = bc_sig.branch("4");
    ASN1ObjectIdentifier qTESLA_Rnd1_I = qTESLA.branch("1");
    ASN1ObjectIdentifier qTESLA_Rnd1_III_size = qTESLA.branch("2");
    ASN1ObjectIdentifier qTESLA_Rnd1_III_speed = qTESLA.branch("3");
    ASN1ObjectIdentifier qTESLA_Rnd1_p_I = qTESLA.branch("4");
    ASN1ObjectIdentifier qTESLA_Rnd1_p_III = qTESLA.branch("5");
    /**
     * Numbering under qTESLA jumps from 5 to 11, so qTESLA_p_I is
     * 1.3.6.1.4.1.22554.2.4.11.
     */
    ASN1ObjectIdentifier qTESLA_p_I = qTESLA.branch("11");
    /**
     * qTESLA_p_III is 1.3.6.1.4.1.22554.2.4.12; arcs 6 to 10 are not assigned under qTESLA in this
     * interface.
     */
    ASN1ObjectIdentifier qTESLA_p_III = qTESLA.branch("12");
    /**
     * sphincsPlus is 1.3.6.1.4.1.22554.2.5 with 36 single-arc leaves. Arcs 1 to 18 run through
     * 128, 192 and 256, and within each of those through sha2, shake and haraka, each with its s
     * leaf before its f leaf; sphincsPlus_shake_192f_r3 is .2.5.10.
     */
    ASN1ObjectIdentifier sphincsPlus = bc_sig.branch("5");
    ASN1ObjectIdentifier sphincsPlus_sha2_128s_r3 = sphincsPlus.branch("1");
    ASN1ObjectIdentifier sphincsPlus_sha2_128f_r3 = sphincsPlus.branch("2");
    ASN1ObjectIdentifier sphincsPlus_shake_128s_r3 = sphincsPlus.branch("3");
    ASN1ObjectIdentifier sphincsPlus_shake_128f_r3 = sphincsPlus.branch("4");
    ASN1ObjectIdentifier sphincsPlus_haraka_128s_r3 = sphincsPlus.branch("5");
    ASN1ObjectIdentifier sphincsPlus_haraka_128f_r3 = sphincsPlus.branch("6");
    ASN1ObjectIdentifier sphincsPlus_sha2_192s_r3 = sphincsPlus.branch("7");
    ASN1ObjectIdentifier sphincsPlus_sha2_192f_r3 = sphincsPlus.branch("8");
    ASN1ObjectIdentifier sphincsPlus_shake_192s_r3 = sphincsPlus.branch("9");
    ASN1ObjectIdentifier sphincsPlus_shake_192f_r3 = sphincsPlus.branch("10");
    ASN1ObjectIdentifier sphincsPlus_haraka_192s_r3 = sphincsPlus.branch("11");
    ASN1ObjectIdentifier sphincsPlus_haraka_192f_r3 = sphincsPlus.branch("12");
    ASN1ObjectIdentifier sphincsPlus_sha2_256s_r3 = sphincsPlus.branch("13");
    ASN1ObjectIdentifier sphincsPlus_sha2_256f_r3 = sphincsPlus.branch("14");
    ASN1ObjectIdentifier sphincsPlus_shake_256s_r3 = sphincsPlus.branch("15");
    ASN1ObjectIdentifier sphincsPlus_shake_256f_r3 = sphincsPlus.branch("16");
    ASN1ObjectIdentifier sphincsPlus_haraka_256s_r3 = sphincsPlus.branch("17");
    ASN1ObjectIdentifier sphincsPlus_haraka_256f_r3 = sphincsPlus.branch("18");
    /**
     * The _simple leaves repeat that order at arcs 19 to 36, so each is its counterpart plus 18:
     * sphincsPlus_sha2_128s_r3 is .2.5.1 and sphincsPlus_sha2_128s_r3_simple is .2.5.19.
     */
    ASN1ObjectIdentifier sphincsPlus_sha2_128s_r3_simple = sphincsPlus.branch("19");
    ASN1ObjectIdentifier sphincsPlus_sha2_128f_r3_simple = sphincsPlus.branch("20");
    ASN1ObjectIdentifier sphincsPlus_shake_128s_r3_simple = sphincsPlus.branch("21");
    ASN1ObjectIdentifier sphincsPlus_shake_128f_r3_simple = sphincsPlus.branch("22");
    ASN1ObjectIdentifier sphincsPlus_haraka_128s_r3_simple = sphincsPlus.branch("23");
    ASN1ObjectIdentifier sphincsPlus_haraka_128f_r3_simple = sphincsPlus.branch("24");
    ASN1ObjectIdentifier sphincsPlus_sha2_192s_r3_simple = sphincsPlus.branch("25");
    ASN1ObjectIdentifier sphincsPlus_sha2_192f_r3_simple = sphincsPlus.branch("26");
    ASN1ObjectIdentifier sphincsPlus_shake_192s_r3_simple = sphincsPlus.branch("27");
    ASN1ObjectIdentifier sphincsPlus_shake_192f_r3_simple = sphincsPlus.branch("28");
    ASN1ObjectIdentifier sphincsPlus_haraka_192s_r3_simple = sphincsPlus.branch("29");
    ASN1ObjectIdentifier sphincsPlus_haraka_192f_r3_simple = sphincsPlus.branch("30");
    ASN1ObjectIdentifier sphincsPlus_sha2_256s_r3_simple = sphincsPlus.branch("31");
    ASN1ObjectIdentifier sphincsPlus_sha2_256f_r3_simple = sphincsPlus.branch("32");
    ASN1ObjectIdentifier sphincsPlus_shake_256s_r3_simple = sphincsPlus.branch("33");
    ASN1ObjectIdentifier sphincsPlus_shake_256f_r3_simple = sphincsPlus.branch("34");
    ASN1ObjectIdentifier sphincsPlus_haraka_256s_r3_simple = sphincsPlus.branch("35");
    ASN1ObjectIdentifier sphincsPlus_haraka_256f_r3_simple = sphincsPlus.branch("36");
    /**
     * Full identifiers outside bc, built from literal strings and unaffected by it. For
     * example, sphincsPlus_sha2_128f is 1.3.9999.6.4.13.
     */
    ASN1ObjectIdentifier sphincsPlus_interop = new ASN1ObjectIdentifier("1.3.9999.6");
    /**
     * These names lack the _r3 suffix and hold different values from the bc-tree ones:
     * sphincsPlus_sha2_128f here is 1.3.9999.6.4.13, while sphincsPlus_sha2_128f_r3 is
     * 1.3.6.1.4.1.22554.2.5.2. They share the sphincsPlus_interop prefix only as text, so editing
     * that constant moves none of them.
     */
    ASN1ObjectIdentifier sphincsPlus_sha2_128f = new ASN1ObjectIdentifier("1.3.9999.6.4.13");
    ASN1ObjectIdentifier sphincsPlus_sha2_128s = new ASN1ObjectIdentifier("1.3.9999.6.4.16");
    /**
     * The arc after 1.3.9999.6 groups by hash and number: 4 to 6 for sha2 at 128, 192 and 256, and
     * 7 to 9 for shake. The last arc pairs f with s as 13 and 16 at 128, but as 10 and 12 at 192
     * and 256.
     */
    ASN1ObjectIdentifier sphincsPlus_sha2_192f = new ASN1ObjectIdentifier("1.3.9999.6.5.10");
    ASN1ObjectIdentifier sphincsPlus_sha2_192s = new ASN1ObjectIdentifier("1.3.9999.6.5.12");
    ASN1ObjectIdentifier sphincsPlus_sha2_256f = new ASN1ObjectIdentifier("1.3.9999.6.6.10");
    ASN1ObjectIdentifier sphincsPlus_sha2_256s = new ASN1ObjectIdentifier("1.3.9999.6.6.12");
    ASN1ObjectIdentifier sphincsPlus_shake_128f = new ASN1ObjectIdentifier("1.3.9999.6.7.13");
    ASN1ObjectIdentifier sphincsPlus_shake_128s = new ASN1ObjectIdentifier("1.3.9999.6.7.16");
    ASN1ObjectIdentifier sphincsPlus_shake_192f = new ASN1ObjectIdentifier("1.3.9999.6.8.10");
    ASN1ObjectIdentifier sphincsPlus_shake_192s = new ASN1ObjectIdentifier("1.3.9999.6.8.12");
    ASN1ObjectIdentifier sphincsPlus_shake_256f = new ASN1ObjectIdentifier("1.3.9999.6.9.10");
    ASN1ObjectIdentifier sphincsPlus_shake_256s = new ASN1ObjectIdentifier("1.3.9999.6.9.12");
    /**
     * A second level under picnic: picnicl5full is 1.3.6.1.4.1.22554.2.6.1.12 and
     * picnic_with_sha3_512 is 1.3.6.1.4.1.22554.2.6.2.3.
     */
    ASN1ObjectIdentifier picnic = bc_sig.branch("6");
    /**
     * picnic_key is 1.3.6.1.4.1.22554.2.6.1, and its twelve leaves take arcs 1 to 12, so
     * picnicl1fs is .2.6.1.1 and picnic3l1 is .2.6.1.7.
     */
    ASN1ObjectIdentifier picnic_key = picnic.branch("1");
    ASN1ObjectIdentifier picnicl1fs = picnic_key.branch("1");
    ASN1ObjectIdentifier picnicl1ur = picnic_key.branch("2");
    ASN1ObjectIdentifier picnicl3fs = picnic_key.branch("3");
    ASN1ObjectIdentifier picnicl3ur = picnic_key.branch("4");
    ASN1ObjectIdentifier picnicl5fs = picnic_key.branch("5");
    ASN1ObjectIdentifier picnicl5ur = picnic_key.branch("6");
    ASN1ObjectIdentifier picnic3l1 = picnic_key.branch("7");
    ASN1ObjectIdentifier picnic3l3 = picnic_key.branch("8");
    ASN1ObjectIdentifier picnic3l5 = picnic_key.branch("9");
    ASN1ObjectIdentifier picnicl1full = picnic_key.branch("10");
    ASN1ObjectIdentifier picnicl3full = picnic_key.branch("11");
    ASN1ObjectIdentifier picnicl5full = picnic_key.branch("12");
    /**
     * picnic_signature is 1.3.6.1.4.1.22554.2.6.2, a sibling of picnic_key, with three leaves at
     * arcs 1 to 3.
     */
    ASN1ObjectIdentifier picnic_signature = picnic.branch("2");
    ASN1ObjectIdentifier picnic_with_sha512 = picnic_signature.branch("1");
    ASN1ObjectIdentifier picnic_with_shake256 = picnic_signature.branch("2");
    ASN1ObjectIdentifier picnic_with_sha3_512 = picnic_signature.branch("3");
    /**
     * falcon and dilithium have no child constants; each is used as it stands.
     */
    ASN1ObjectIdentifier falcon = bc_sig.branch("7");
    /**
     * Absolute identifiers declared between the falcon and dilithium lines but not derived from either.
     */
    ASN1ObjectIdentifier falcon_512 = new ASN1ObjectIdentifier("1.3.9999.3.6");
    /**
     * falcon_1024, 1.3.9999.3.9, is a sibling of falcon_512 under 1.3.9999.3; neither sits under
     * falcon, which is 1.3.6.1.4.1.22554.2.7.
     */
    ASN1ObjectIdentifier falcon_1024 = new ASN1ObjectIdentifier("1.3.9999.3.9");
    /**
     * dilithium is 1.3.6.1.4.1.22554.2.8; the six dilithium constants that follow are literals and
     * do not change if this one does.
     */
    ASN1ObjectIdentifier dilithium = bc_sig.branch("8");
    /**
     * Absolute identifiers under 1.3.6.1.4.1.2.267, not bc; for
     * example, dilithium5_aes is 1.3.6.1.4.1.2.267.11.8.7.
     */
    ASN1ObjectIdentifier dilithium2 = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.12.4.4");
    ASN1ObjectIdentifier dilithium3 = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.12.6.5");
    ASN1ObjectIdentifier dilithium5 = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.12.8.7");
    /**
     * The _aes variants differ from the plain ones only in the arc after 267, 11 instead of 12:
     * dilithium2 ends .267.12.4.4 and dilithium2_aes ends .267.11.4.4, with matching last two
     * arcs.
     */
    ASN1ObjectIdentifier dilithium2_aes = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.11.4.4");
    ASN1ObjectIdentifier dilithium3_aes = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.11.6.5");
    ASN1ObjectIdentifier dilithium5_aes = new ASN1ObjectIdentifier("1.3.6.1.4.1.2.267.11.8.7");
    /**
     * rainbow is 1.3.6.1.4.1.22554.2.9; arcs 1 to 3 are the III leaves and 4 to 6 the V leaves in
     * the same order, so rainbow_V_compressed is .2.9.6.
     */
    ASN1ObjectIdentifier rainbow = bc_sig.branch("9");
    ASN1ObjectIdentifier rainbow_III_classic = rainbow.branch("1");
    ASN1ObjectIdentifier rainbow_III_circumzenithal = rainbow.branch("2");
    ASN1ObjectIdentifier rainbow_III_compressed = rainbow.branch("3");
    ASN1ObjectIdentifier rainbow_V_classic = rainbow.branch("4");
    ASN1ObjectIdentifier rainbow_V_circumzenithal = rainbow.branch("5");
    ASN1ObjectIdentifier rainbow_V_compressed = rainbow.branch("6");
    /**
     * Third and fourth subtrees hold only one or two items each: newHope is
     * 1.3.6.1.4.1.22554.3.1.
     */
    ASN1ObjectIdentifier bc_exch = bc.branch("3");
    ASN1ObjectIdentifier newHope = bc_exch.branch("1");
    /**
     * bc_ext is 1.3.6.1.4.1.22554.4, so linkedCertificate is .4.1 and external_value is .4.2.
     */
    ASN1ObjectIdentifier bc_ext = bc.branch("4");
    ASN1ObjectIdentifier linkedCertificate = bc_ext.branch("1");
    ASN1ObjectIdentifier external_value = bc_ext.branch("2");
    /**
     * Fifth subtree, built like the second: ufiresaberkem90sr3 is
     * 1.3.6.1.4.1.22554.5.3.18.
     */
    ASN1ObjectIdentifier bc_kem = bc.branch("5");
    /**
     * pqc_kem_mceliece is 1.3.6.1.4.1.22554.5.1. Each f leaf takes the arc right after its plain
     * one, so mceliece348864_r3 is .5.1.1, mceliece348864f_r3 is .5.1.2 and mceliece8192128f_r3 is
     * .5.1.10.
     */
    ASN1ObjectIdentifier pqc_kem_mceliece = bc_kem.branch("1");
    ASN1ObjectIdentifier mceliece348864_r3 = pqc_kem_mceliece.branch("1");
    ASN1ObjectIdentifier mceliece348864f_r3 = pqc_kem_mceliece.branch("2");
    ASN1ObjectIdentifier mceliece460896_r3 = pqc_kem_mceliece.branch("3");
    ASN1ObjectIdentifier mceliece460896f_r3 = pqc_kem_mceliece.branch("4");
    ASN1ObjectIdentifier mceliece6688128_r3 = pqc_kem_mceliece.branch("5");
    ASN1ObjectIdentifier mceliece6688128f_r3 = pqc_kem_mceliece.branch("6");
    ASN1ObjectIdentifier mceliece6960119_r3 = pqc_kem_mceliece.branch("7");
    ASN1ObjectIdentifier mceliece6960119f_r3 = pqc_kem_mceliece.branch("8");
    ASN1ObjectIdentifier mceliece8192128_r3 = pqc_kem_mceliece.branch("9");
    ASN1ObjectIdentifier mceliece8192128f_r3 = pqc_kem_mceliece.branch("10");
    /**
     * pqc_kem_frodo is 1.3.6.1.4.1.22554.5.2; odd arcs are the aes leaves and even arcs the shake
     * ones, so frodokem976shake is .5.2.4.
     */
    ASN1ObjectIdentifier pqc_kem_frodo = bc_kem.branch("2");
    ASN1ObjectIdentifier frodokem640aes = pqc_kem_frodo.branch("1");
    ASN1ObjectIdentifier frodokem640shake = pqc_kem_frodo.branch("2");
    ASN1ObjectIdentifier frodokem976aes = pqc_kem_frodo.branch("3");
    ASN1ObjectIdentifier frodokem976shake = pqc_kem_frodo.branch("4");
    ASN1ObjectIdentifier frodokem1344aes = pqc_kem_frodo.branch("5");
    ASN1ObjectIdentifier frodokem1344shake = pqc_kem_frodo.branch("6");
    /**
     * pqc_kem_saber is 1.3.6.1.4.1.22554.5.3 with 18 leaves. Arcs 1 to 9 run light, plain and fire
     * at 128, 192 and 256; arcs 10 to 12 are the u leaves; arcs 13 to 18 are the 90s leaves. For
     * example, saberkem192r3 is .5.3.5.
     */
    ASN1ObjectIdentifier pqc_kem_saber = bc_kem.branch("3");
    ASN1ObjectIdentifier lightsaberkem128r3 = pqc_kem_saber.branch("1");
    ASN1ObjectIdentifier saberkem128r3 = pqc_kem_saber.branch("2");
    ASN1ObjectIdentifier firesaberkem128r3 = pqc_kem_saber.branch("3");
    ASN1ObjectIdentifier lightsaberkem192r3 = pqc_kem_saber.branch("4");
    ASN1ObjectIdentifier saberkem192r3 = pqc_kem_saber.branch("5");
    ASN1ObjectIdentifier firesaberkem192r3 = pqc_kem_saber.branch("6");
    ASN1ObjectIdentifier lightsaberkem256r3 = pqc_kem_saber.branch("7");
    ASN1ObjectIdentifier saberkem256r3 = pqc_kem_saber.branch("8");
    ASN1ObjectIdentifier firesaberkem256r3 = pqc_kem_saber.branch("9");
    ASN1ObjectIdentifier ulightsaberkemr3 = pqc_kem_saber.branch("10");
    ASN1ObjectIdentifier usaberkemr3 = pqc_kem_saber.branch("11");
    ASN1ObjectIdentifier ufiresaberkemr3 = pqc_kem_saber.branch("12");
    ASN1ObjectIdentifier lightsaberkem90sr3 = pqc_kem_saber.branch("13");
    ASN1ObjectIdentifier saberkem90sr3 = pqc_kem_saber.branch("14");
    ASN1ObjectIdentifier firesaberkem90sr3 = pqc_kem_saber.branch("15");
    ASN1ObjectIdentifier ulightsaberkem90sr3 = pqc_kem_saber.branch("16");
    ASN1ObjectIdentifier usaberkem90sr3 = pqc_kem_saber.branch("17");
    ASN1ObjectIdentifier ufiresaberkem90sr3 = pqc_kem_saber.branch("18");
    /**
     * pqc_kem_sike is 1.3.6.1.4.1.22554.5.4; each compressed leaf is its plain one plus 4, so
     * sikep434 is .5.4.1 and sikep434_compressed is .5.4.5.
     */
    ASN1ObjectIdentifier pqc_kem_sike = bc_kem.branch("4");
    ASN1ObjectIdentifier sikep434 = pqc_kem_sike.branch("1");
    ASN1ObjectIdentifier sikep503 = pqc_kem_sike.branch("2");
    ASN1ObjectIdentifier sikep610 = pqc_kem_sike.branch("3");
    ASN1ObjectIdentifier sikep751 = pqc_kem_sike.branch("4");
    ASN1ObjectIdentifier sikep434_compressed = pqc_kem_sike.branch("5");
    ASN1ObjectIdentifier sikep503_compressed = pqc_kem_sike.branch("6");
    ASN1ObjectIdentifier sikep610_compressed = pqc_kem_sike.branch("7");
    ASN1ObjectIdentifier sikep751_compressed = pqc_kem_sike.branch("8");
    /**
     * pqc_kem_ntru is 1.3.6.1.4.1.22554.5.5; its six leaves are numbered in declaration order, so
     * ntruhrss701 is .5.5.4.
     */
    ASN1ObjectIdentifier pqc_kem_ntru = bc_kem.branch("5");
    ASN1ObjectIdentifier ntruhps2048509 = pqc_kem_ntru.branch("1");
    ASN1ObjectIdentifier ntruhps2048677 = pqc_kem_ntru.branch("2");
    ASN1ObjectIdentifier ntruhps4096821 = pqc_kem_ntru.branch("3");
    ASN1ObjectIdentifier ntruhrss701 = pqc_kem_ntru.branch("4");
    ASN1ObjectIdentifier ntruhps40961229 = pqc_kem_ntru.branch("5");
    ASN1ObjectIdentifier ntruhrss1373 = pqc_kem_ntru.branch("6");
    /**
     * pqc_kem_kyber is 1.3.6.1.4.1.22554.5.6; each _aes leaf is its plain one plus 3, so kyber768
     * is .5.6.2 and kyber768_aes is .5.6.5.
     */
    ASN1ObjectIdentifier pqc_kem_kyber = bc_kem.branch("6");
    ASN1ObjectIdentifier kyber512 = pqc_kem_kyber.branch("1");
    ASN1ObjectIdentifier kyber768 = pqc_kem_kyber.branch("2");
    ASN1ObjectIdentifier kyber1024 = pqc_kem_kyber.branch("3");
    ASN1ObjectIdentifier kyber512_aes = pqc_kem_kyber.branch("4");
    ASN1ObjectIdentifier kyber768_aes = pqc_kem_kyber.branch("5");
    ASN1ObjectIdentifier kyber1024_aes = pqc_kem_kyber.branch("6");
    /**
     * pqc_kem_ntruprime, 1.3.6.1.4.1.22554.5.7, has no leaves of its own, only the two
     * sub-branches that follow.
     */
    ASN1ObjectIdentifier pqc_kem_ntruprime = bc_kem.branch("7");
    /**
     * pqc_kem_ntruprime has an extra level, so sntrup1277 is 1.3.6.1.4.1.22554.5.7.2.6.
     */
    ASN1ObjectIdentifier pqc_kem_ntrulprime = pqc_kem_ntruprime.branch("1");
    /**
     * ntrulpr653 is 1.3.6.1.4.1.22554.5.7.1.1. Both sub-branches list the same numeric suffixes at
     * the same arcs, so ntrulpr761 (.5.7.1.2) and sntrup761 (.5.7.2.2) differ only in the
     * sub-branch arc.
     */
    ASN1ObjectIdentifier ntrulpr653 = pqc_kem_ntrulprime.branch("1");
    ASN1ObjectIdentifier ntrulpr761 = pqc_kem_ntrulprime.branch("2");
    ASN1ObjectIdentifier ntrulpr857 = pqc_kem_ntrulprime.branch("3");
    ASN1ObjectIdentifier ntrulpr953 = pqc_kem_ntrulprime.branch("4");
    ASN1ObjectIdentifier ntrulpr1013 = pqc_kem_ntrulprime.branch("5");
    ASN1ObjectIdentifier ntrulpr1277 = pqc_kem_ntrulprime.branch("6");
    ASN1ObjectIdentifier pqc_kem_sntruprime = pqc_kem_ntruprime.branch("2");
    ASN1ObjectIdentifier sntrup653 = pqc_kem_sntruprime.branch("1");
    ASN1ObjectIdentifier sntrup761 = pqc_kem_sntruprime.branch("2");
    ASN1ObjectIdentifier sntrup857 = pqc_kem_sntruprime.branch("3");
    ASN1ObjectIdentifier sntrup953 = pqc_kem_sntruprime.branch("4");
    ASN1ObjectIdentifier sntrup1013 = pqc_kem_sntruprime.branch("5");
    ASN1ObjectIdentifier sntrup1277 = pqc_kem_sntruprime.branch("6");
    /**
     * pqc_kem_bike is 1.3.6.1.4.1.22554.5.8, and its three leaves take arcs 1 to 3, so bike192 is
     * .5.8.2.
     */
    ASN1ObjectIdentifier pqc_kem_bike = bc_kem.branch("8");
    ASN1ObjectIdentifier bike128 = pqc_kem_bike.branch("1");
    ASN1ObjectIdentifier bike192 = pqc_kem_bike.branch("2");
    ASN1ObjectIdentifier bike256 = pqc_kem_bike.branch("3");
    /**
     * pqc_kem_hqc is 1.3.6.1.4.1.22554.5.9, the last of the nine nodes under bc_kem; hqc256 is
     * .5.9.3.
     */
    ASN1ObjectIdentifier pqc_kem_hqc = bc_kem.branch("9");
    ASN1ObjectIdentifier hqc128 = pqc_kem_hqc.branch("1");
    ASN1ObjectIdentifier hqc192 = pqc_kem_hqc.branch("2");
    ASN1ObjectIdentifier hqc256 = pqc_kem_hqc.branch("3");
}
