/*
 * Decodes GIF data from an InputStream by reading the whole stream into memory, wrapping it in a
 * ByteBuffer and passing it to the ByteBuffer decoder given at construction. canHandle accepts a
 * stream only when animation is not disabled in the options and the header parsers identify it as
 * GIF; decode then consumes the stream fully.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public class StreamGifDecoder implements ResourceDecoder<InputStream, GifDrawable> {
  private static final String TAG = "StreamGifDecoder";

  private final List<ImageHeaderParser> parsers;
  private final ResourceDecoder<ByteBuffer, GifDrawable> decoder;
  private final ArrayPool arrayPool;

  public StreamGifDecoder(List<ImageHeaderParser> parsers,
      ResourceDecoder<ByteBuffer, GifDrawable> decoder, ArrayPool arrayPool) {
    this.parsers = parsers;
    this.decoder = decoder;
    this.arrayPool = arrayPool;
  }

  /**
   * Reads bytes from {@code is} and returns the read bytes or {@code null}.
   *
   * <p>Returns {@code null} if an {@link IOException} is encountered while reading.
   *
   * @param is the InputStream to read the bytes from
   */
  private static byte[] readStream(InputStream is) {
    // Starts with 16384 bytes of capacity, grows as needed, and reads in 16384-byte chunks until
    // the end of the stream.
    ByteArrayOutputStream baos = new ByteArrayOutputStream(16384); // 16KB

    try {
      byte[] data = new byte[16384];
      int read;
      while ((read = is.read(data)) != -1) {
        baos.write(data, 0, read);
      }
      baos.flush();
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Error reading data from stream", e);
      }
      // An I/O error discards the partial data and returns null, which decode passes on as a null
      // result instead of throwing.
      return null;
    }

    return baos.toByteArray();
  }

  @Override
  public LoadedResource<GifDrawable> decode(@NonNull InputStream source, int width, int height,
      @NonNull Options options) throws IOException {
    byte[] data = readStream(source);
    if (data == null) {
      return null;
    }
    ByteBuffer byteBuffer = ByteBuffer.wrap(data);

    return decoder.decode(byteBuffer, width, height, options);
  }

  @Override
  public boolean canHandle(@NonNull InputStream source, @NonNull Options options) throws IOException {
    // The options check runs first, so with animation disabled the stream's header is never read.
    return !options.get(GifOptions.DISABLE_ANIMATION)
        && com.bumptech.glide.load.ImageHeaderParserUtils.getType(parsers, source, arrayPool)
            == ImageHeaderParser.ImageType.GIF;
  }
}
