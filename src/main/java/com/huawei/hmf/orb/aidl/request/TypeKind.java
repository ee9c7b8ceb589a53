package com.huawei.hmf.orb.aidl.request;

/**
 * How the answer of a remote call comes back: as a value, or as a reference to an object that
 * stays in the remote process and is called through a proxy.
 */
public enum TypeKind {
    /**
     * The answer is the value itself.
     */
    CLASS,

    /**
     * The answer is the id of a remote object whose interface has annotated calls.
     */
    NamedClass
}
