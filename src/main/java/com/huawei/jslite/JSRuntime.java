/*
 * Loads the jslite native library during class initialization and wraps one native runtime handle,
 * which the constructor creates, newContext passes to each ScriptContext, and dispose frees.
 */
package com.huawei.jslite;

/**
 * Jslite runtime
 */
public class JSRuntime {
    static {
        try {
            System.loadLibrary("jslite");
        } catch (UnsatisfiedLinkError e) {
            // ignored when the native library cannot be loaded
        }
    }

    private static native long createRuntime();

    private static native void destroyRuntime(long handle);

    private final long handle;

    public JSRuntime() {
        this.handle = createRuntime();
    }

    public void dispose() {
        destroyRuntime(this.handle);
    }

    public ScriptContext newContext() {
        return new ScriptContext(this.handle);
    }
}
