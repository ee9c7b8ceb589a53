package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.Bitmap;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.nio.ByteBuffer;

/**
 * GIF图像解码器接口
 */
public interface GifDecoder {
    /**
     * GIF frame decode status
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface GifDecodeStatus {
    }

    /**
     * These status codes are plain ints. The GifDecodeStatus marker has source retention only, so
     * nothing checks them at runtime. 0 means success. Callers compare against these exact values,
     * so they must stay distinct.
     */
    int STATUS_OK = 0;

    int STATUS_FORMAT_ERROR = 1;

    int STATUS_OPEN_ERROR = 2;

    /**
     * A partial decode is a status of its own, separate from the format and open errors.
     */
    int STATUS_PARTIAL_DECODE = 3;

    /**
     * Disposal value 0 means no disposal method was given for the frame, matching the GIF format's
     * meaning of 0.
     */
    int DISPOSAL_UNSPECIFIED = 0;

    /**
     * Interface for obtain Bitmap and byte arrays when decoding frames.
     */
    interface BitmapProvider {
        /**
         * Returns an {@link Bitmap} with specified dimensions and configuration.
         *
         * @param width the width of Bitmap.
         * @param height the height of Bitmap.
         * @param config the config of Bitmap.
         *
         * @return Bitmap specified dimensions and configuration
         */
        @NonNull
        Bitmap obtainBitmap(int width, int height, @NonNull Bitmap.Config config);

        /**
         * Releases a now unused {@link Bitmap}.
         */
        void release(@NonNull Bitmap bitmap);

        /**
         * Returns a bytearray of a given size.
         *
         * @param size the size of byte array.
         *
         * @return byte array with specified size
         */
        @NonNull
        byte[] obtainByteArray(int size);

        /**
         * Releases a byte array.
         */
        void release(@NonNull byte[] bytes);

        /**
         * Returns an int array of a given size.
         * @param size the size of int array.
         *
         * @return int array with specified size
         */
        @NonNull
        int[] obtainIntArray(int size);

        /**
         * Releases an int array.
         */
        void release(@NonNull int[] array);
    }

    /**
     * Clears decoder content.
     */
    void clear();

    /**
     * Resets the decoder.
     */
    void resetDecoder();

    /**
     * Set the image data source.
     *
     * @param state the header state.
     * @param array the data as byte array.
     */
    void setData(@NonNull GifHeader state, @NonNull byte[] array);

    /**
     * Set the image data source.
     *
     * @param state the header state.
     * @param data the data as byte buffer.
     */
    void setData(@NonNull GifHeader state, @NonNull ByteBuffer data);

    /**
     * Set the image data source with an additional int value.
     *
     * @param state the header state.
     * @param data the data as byte buffer.
     */
    void setDataWithSize(@NonNull GifHeader state, @NonNull ByteBuffer data, int status);

    /**
     * Load the image data from inputStream.
     *
     * @param stream the data is read by a Gif InputStream.
     * @param size the size of image file.
     */
    int loadStream(@Nullable InputStream stream, int size);

    /**
     * Read GIF content from an array.
     *
     * @param gifArr the buffer array with gif content.
     */
    int read(@Nullable byte[] gifArr);

    /**
     * These three size getters carry no further contract in this interface. The implementation
     * fixes their units and when they become valid.
     */
    int getHeaderSize();

    int getBlockSize();

    int getBufferSize();

    /**
     * Returns the number of frames.
     */
    int getFrameCount();

    /**
     * Returns the current frame index.
     */
    int getCurrentIndex();

    /**
     * Returns the current loop.
     */
    int getCurrentLoop();

    /**
     * Returns the loop count.
     */
    @Deprecated
    int getLoopCount();

    /**
     * Returns the delay of a frame.
     *
     * @param index Frame ID
     * @return Delay time
     */
    int getDelay(int index);

    /**
     * Returns the next frame, or null.
     */
    @Nullable
    Bitmap getNextFrame();

    /**
     * Returns image content bytes.
     */
    @NonNull
    ByteBuffer getData();

    /**
     * Returns current state
     */
    int getStatus();

    /**
     * Returns image width.
     */
    int getWidth();

    /**
     * Returns image height.
     */
    int getHeight();

    /**
     * Moves to the next frame.
     */
    void advance();

    /**
     * Specifies a default Bitmap configuration.
     *
     * @param configuration the configuration of image
     */
    void setDefaultBitmapConfig(@NonNull Bitmap.Config configuration);
}
