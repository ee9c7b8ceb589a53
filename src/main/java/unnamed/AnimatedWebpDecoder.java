/*
 * Decodes animated WebP images into Drawables through Android's ImageDecoder, for API 28 and up.
 * The static factories wrap a new instance in a ByteBuffer or InputStream adapter. Each adapter
 * answers canHandle by running the header parsers. Its decode turns the input into an
 * ImageDecoder.Source and hands it to the common decode method. That method accepts only an
 * AnimatedImageDrawable and wraps it in a resource whose size estimate follows the drawable's
 * intrinsic size and whose recycle step stops the animation.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * A Webp decoder that uses {@link ImageDecoder} to decode animations on API 28 or higher.
 */
@RequiresApi(android.os.Build.VERSION_CODES.P)
public final class AnimatedWebpDecoder {
    private final List<ImageHeaderParser> parsers;
    private final ArrayPool byteArrayPool;

    /**
     * Private so that instances come only from forByteBuffer or forStream, each of which builds
     * its own instance holding the given parser list and pool.
     */
    private AnimatedWebpDecoder(List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
        this.parsers = parsers;
        this.byteArrayPool = byteArrayPool;
    }

    public static ResourceDecoder<ByteBuffer, Drawable> forByteBuffer(
            List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
        return new ByteBufferDecoder(new AnimatedWebpDecoder(parsers, byteArrayPool));
    }

    private static final class ByteBufferDecoder implements ResourceDecoder<ByteBuffer, Drawable> {
        private final AnimatedWebpDecoder decoder;

        ByteBufferDecoder(AnimatedWebpDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public LoadedResource<Drawable> decode(
                @NonNull ByteBuffer source, int width, int height, @NonNull Options options)
                throws IOException {
            ImageDecoder.Source imageSource = ImageDecoder.createSource(source);
            return decoder.decode(imageSource, width, height, options);
        }

        @Override
        public boolean canHandle(@NonNull ByteBuffer source, @NonNull Options options)
                throws IOException {
            // Returns true only when the parsers report ANIMATED_WEBP, so plain WebP and other
            // formats are refused by this decoder.
            return decoder.isAnimatedWebpBuffer(source);
        }
    }

    private boolean isAnimatedWebp(ImageHeaderParser.ImageType type) {
        return type == ImageHeaderParser.ImageType.ANIMATED_WEBP;
    }

    public static ResourceDecoder<InputStream, Drawable> forStream(
            List<ImageHeaderParser> parsers, ArrayPool byteArrayPool) {
        return new StreamDecoder(new AnimatedWebpDecoder(parsers, byteArrayPool));
    }

    private static final class StreamDecoder implements ResourceDecoder<InputStream, Drawable> {
        private final AnimatedWebpDecoder decoder;

        StreamDecoder(AnimatedWebpDecoder decoder) {
            this.decoder = decoder;
        }

        @Override
        public LoadedResource<Drawable> decode(
                @NonNull InputStream source, int width, int height, @NonNull Options options)
                throws IOException {
            // The stream is first converted with ByteBufferUtil.fromStream, and ImageDecoder reads
            // that result, so this path ends in the same decode call as the ByteBuffer path.
            ImageDecoder.Source imageSource = ImageDecoder.createSource(ByteBufferUtil.fromStream(source));
            return decoder.decode(imageSource, width, height, options);
        }

        @Override
        public boolean canHandle(@NonNull InputStream source, @NonNull Options options)
                throws IOException {
            // Unlike the buffer check, the stream check also passes the byte array pool to the
            // header parsers.
            return decoder.isAnimatedWebpStream(source);
        }
    }

    LoadedResource<Drawable> decode(
            @NonNull ImageDecoder.Source source,
            int requestedWidth,
            int requestedHeight,
            @NonNull Options options)
            throws IOException {
        // ImageDecoder calls the HeaderDecodedListener once the image header is read, before
        // pixels are decoded, and the listener carries the requested width, height and options.
        Drawable imageDrawable =
                ImageDecoder.decodeDrawable(
                        source, new HeaderDecodedListener(requestedWidth, requestedHeight, options));
        // decodeDrawable can return a non-animated Drawable, for example for a single-frame image;
        // anything other than an AnimatedImageDrawable is rejected with an IOException instead of
        // being returned.
        if (imageDrawable instanceof AnimatedImageDrawable) {
            return new AnimatedDrawableResource((AnimatedImageDrawable) imageDrawable);
        } else {
            throw new IOException(
                    "Received unexpected drawable type for animated webp, failing: " + imageDrawable);
        }
    }

    boolean isAnimatedWebpStream(InputStream streamSource) throws IOException {
        return isAnimatedWebp(com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, streamSource, byteArrayPool));
    }

    boolean isAnimatedWebpBuffer(ByteBuffer buffer) throws IOException {
        return isAnimatedWebp(com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, buffer));
    }

    private static final class AnimatedDrawableResource
            implements LoadedResource<Drawable> {
        private static final int BYTES_PER_PIXEL = 2;
        private final AnimatedImageDrawable drawable;

        AnimatedDrawableResource(AnimatedImageDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public int getSize() {
            // Estimates memory as width times height times the bytes per ARGB_8888 pixel, doubled;
            // a 100 by 100 animation at 4 bytes per pixel gives 100*100*4*2 = 80,000. It uses the
            // intrinsic size, not the requested width and height.
            return drawable.getIntrinsicWidth()
                    * drawable.getIntrinsicHeight()
                    * BitmapUtil.getBytesPerPixel(Bitmap.Config.ARGB_8888)
                    * 2;
        }

        @NonNull
        @Override
        public AnimatedImageDrawable get() {
            return drawable;
        }

        @Override
        public void recycle() {
            // Stops playback and removes the animation callbacks; the drawable object itself stays
            // referenced by this resource.
            drawable.stop();
            drawable.clearAnimationCallbacks();
        }

        @NonNull
        @Override
        public Class<Drawable> getResourceClass() {
            return Drawable.class;
        }
    }
}
