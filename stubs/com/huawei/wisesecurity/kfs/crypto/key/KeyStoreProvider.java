// Stand-in for the kfs key framework's KeyStoreProvider: the JCA key store / provider names it maps to.
package com.huawei.wisesecurity.kfs.crypto.key;

public enum KeyStoreProvider {
    /** The platform key store; keys never leave it. */
    ANDROID_KEYSTORE("AndroidKeyStore"),
    /** The vendor key store; falls back to the platform one where it is not installed. */
    HUAWEI_KEYSTORE("HwUniversalKeyStoreProvider");

    private final String name;

    KeyStoreProvider(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
