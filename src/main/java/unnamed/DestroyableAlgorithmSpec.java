/*
 * Wraps a byte array and an AlgorithmParameterSpec that destroy can wipe, after which both getters
 * throw IllegalStateException. getAndSet on the atomic flag lets only the first destroy call clear
 * and drop them.
 */
package unnamed;

import java.security.spec.AlgorithmParameterSpec;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.security.auth.Destroyable;

public class DestroyableAlgorithmSpec implements AlgorithmParameterSpec, Destroyable {
    private final boolean copyData;
    private final AtomicBoolean destroyed = new AtomicBoolean(false);

    private volatile byte[] data;
    private volatile AlgorithmParameterSpec spec;


    public DestroyableAlgorithmSpec(byte[] data, AlgorithmParameterSpec spec) {
        this(data, false, spec);
    }


    public DestroyableAlgorithmSpec(byte[] data, boolean copyData, AlgorithmParameterSpec spec) {
        // When copyData is set a private copy of the array is stored, otherwise the array is stored
        // as given. copyData is readable through isCopyData.
        this.data = copyData && data != null ? data.clone() : data;
        this.spec = spec;
        this.copyData = copyData;
    }


    private void checkNotDestroyed() {
        if (isDestroyed()) {
            throw new IllegalStateException("spec has been destroyed");
        }
    }


    public AlgorithmParameterSpec getSpec() {
        // Read before the check: destroy sets the flag before it nulls the fields, so a null it
        // wrote makes the check throw instead of being returned.
        AlgorithmParameterSpec algorithmSpec = spec;
        checkNotDestroyed();
        return algorithmSpec;
    }


    public byte[] getData() {
        byte[] rawData = data;
        checkNotDestroyed();
        return rawData;
    }


    @Override
    public void destroy() {
        if (!destroyed.getAndSet(true)) {
            // Without copyData, the array cleared here is the one the caller passed in.
            ByteUtils.clear(data);
            data = null;
            spec = null;
        }
    }


    public boolean isCopyData() {
        return copyData;
    }


    @Override
    public boolean isDestroyed() {
        return destroyed.get();
    }
}
