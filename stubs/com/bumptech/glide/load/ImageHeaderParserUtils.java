// Stand-in for glide's ImageHeaderParserUtils: a small working replacement (asks each parser in turn, the stream rewound between them).
package com.bumptech.glide.load;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ArrayPool;

public final class ImageHeaderParserUtils {
    private static final int MARK_READ_LIMIT = 5 * 1024 * 1024;

    private ImageHeaderParserUtils() {
    }

    /**
     * The type the first parser that knows it reports; the stream is left where it was.
     */
    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, InputStream is,
        ArrayPool byteArrayPool) throws IOException {
        if (is == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!is.markSupported()) {
            is = new BufferedInputStream(is);
        }
        is.mark(MARK_READ_LIMIT);
        for (ImageHeaderParser parser : parsers) {
            try {
                ImageHeaderParser.ImageType type = parser.getType(is);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                is.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> parsers, ByteBuffer buffer)
        throws IOException {
        if (buffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        for (ImageHeaderParser parser : parsers) {
            int position = buffer.position();
            try {
                ImageHeaderParser.ImageType type = parser.getType(buffer);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    return type;
                }
            } finally {
                buffer.position(position);
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
