// Stand-in for the kfs key framework's SignAlg: the signature algorithms with their JCA names.
package com.huawei.wisesecurity.kfs.crypto.signer;

public enum SignAlg {
    RSA_SHA256("SHA256withRSA"),
    RSA_SHA256_PSS("SHA256withRSA/PSS"),
    HMAC_SHA256("HmacSHA256"),
    ECDSA("SHA256withECDSA");

    private final String transformation;

    SignAlg(String transformation) {
        this.transformation = transformation;
    }

    public String getTransformation() {
        return transformation;
    }
}
