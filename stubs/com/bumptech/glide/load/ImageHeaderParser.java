// Stand-in for glide's ImageHeaderParser: a small working replacement (tells the image type from the first bytes).
package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface ImageHeaderParser {
    enum ImageType {
        GIF,
        JPEG,
        RAW,
        PNG_A,
        PNG,
        WEBP_A,
        WEBP,
        ANIMATED_WEBP,
        AVIF,
        ANIMATED_AVIF,
        UNKNOWN
    }

    ImageType getType(InputStream is) throws IOException;

    ImageType getType(ByteBuffer byteBuffer) throws IOException;
}
