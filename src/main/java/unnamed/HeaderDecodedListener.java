package unnamed;

import android.graphics.ImageDecoder;
import android.util.Size;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Tells the platform decoder the size to decode at once the image's own size is known: the image
 * is scaled down, keeping its aspect ratio, to fit the requested size; it is never scaled up.
 */
@RequiresApi(28)
public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    private final int requestedWidth;

    private final int requestedHeight;

    public HeaderDecodedListener(int requestedWidth, int requestedHeight, @NonNull Options options) {
        this.requestedWidth = requestedWidth;
        this.requestedHeight = requestedHeight;
    }

    @Override
    public void onHeaderDecoded(@NonNull ImageDecoder decoder, @NonNull ImageDecoder.ImageInfo info,
        @NonNull ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        Size size = info.getSize();
        int width = requestedWidth == ImageLoadTarget.SIZE_ORIGINAL ? size.getWidth() : requestedWidth;
        int height = requestedHeight == ImageLoadTarget.SIZE_ORIGINAL ? size.getHeight() : requestedHeight;
        if (width <= 0 || height <= 0 || size.getWidth() <= 0 || size.getHeight() <= 0) {
            return;
        }
        float scale = Math.min((float) width / size.getWidth(), (float) height / size.getHeight());
        if (scale < 1f) {
            decoder.setTargetSize(Math.max(1, Math.round(size.getWidth() * scale)),
                Math.max(1, Math.round(size.getHeight() * scale)));
        }
    }
}
