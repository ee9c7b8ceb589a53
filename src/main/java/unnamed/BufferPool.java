package unnamed;

import java.util.ArrayDeque;

/**
 * Read buffers of {@link IoBufferSizes#DEFAULT_BUFFER_SIZE} bytes that are reused instead of
 * made for each read; it keeps at most four free buffers.
 */
public final class BufferPool {
    private static final int MAX_POOLED = 4;

    private static final BufferPool INSTANCE = new BufferPool();

    private final ArrayDeque<byte[]> free = new ArrayDeque<>();

    private BufferPool() {
    }

    public static BufferPool getInstance() {
        return INSTANCE;
    }

    /**
     * A free buffer, or a new one when none is free.
     */
    public synchronized byte[] acquire() {
        byte[] buffer = free.poll();
        return buffer != null ? buffer : new byte[IoBufferSizes.DEFAULT_BUFFER_SIZE];
    }

    /**
     * Gives a buffer back; buffers of another size, and any past the fourth, are dropped.
     */
    public synchronized void release(byte[] buffer) {
        if (buffer != null && buffer.length == IoBufferSizes.DEFAULT_BUFFER_SIZE && free.size() < MAX_POOLED
                && !free.contains(buffer)) {
            free.push(buffer);
        }
    }
}
