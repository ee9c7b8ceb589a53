// Stand-in for the credential service's Credential: holds the wrapped key-encryption key and its algorithm.
package com.huawei.wisesecurity.ucs.credential;

public class Credential {
    private final byte[] kekBytes;

    private final int alg;

    public Credential(byte[] kekBytes, int alg) {
        this.kekBytes = kekBytes == null ? new byte[0] : kekBytes.clone();
        this.alg = alg;
    }

    public byte[] getKekBytes() {
        return kekBytes.clone();
    }

    public int getAlg() {
        return alg;
    }
}
