// Stand-in for the kfs key framework's CipherAlg: the cipher algorithms with their JCA transformations.
package com.huawei.wisesecurity.kfs.crypto.cipher;

public enum CipherAlg {
    KEY_STORE_AES_CBC("AES/CBC/PKCS7Padding", 16),
    AES_CBC("AES/CBC/PKCS5Padding", 16),
    AES_GCM("AES/GCM/NoPadding", 12),
    RSA_OAEP("RSA/ECB/OAEPWithSHA-256AndMGF1Padding", 0);

    private final String transformation;

    private final int ivLength;

    CipherAlg(String transformation, int ivLength) {
        this.transformation = transformation;
        this.ivLength = ivLength;
    }

    public String getTransformation() {
        return transformation;
    }

    /** Length in bytes of the IV the mode takes, 0 for none. */
    public int getIvLength() {
        return ivLength;
    }
}
