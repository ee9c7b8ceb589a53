/*
 * Holds a byte array, passed through Preconditions.checkNotNull at construction, as a loaded
 * resource sized by its length; get returns that same array and recycle does nothing.
 */
package unnamed;

import androidx.annotation.NonNull;

public class ByteArrayResource implements LoadedResource<byte[]> {
    private final byte[] data;

    public ByteArrayResource(byte[] data) {
        this.data =  Preconditions.checkNotNull(data);
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    @NonNull
    public byte[] get() {
        return this.data;
    }

    @Override
    public void recycle() {
    }

    @Override
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }
}
