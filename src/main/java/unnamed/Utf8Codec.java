/*
 * Encodes and decodes UTF-8 using per-thread encoder, decoder and byte-buffer state. encodedLength
 * encodes into the thread's buffer and remembers the input by identity. encode copies those bytes
 * out, encoding first if the input is a different object. decode reads a byte range without
 * disturbing the caller's buffer.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;
import java.nio.charset.StandardCharsets;

public class Utf8Codec extends Utf8CodecBase {

    @Override
    public String decode(ByteBuffer buffer, int offset, int length) {
        CharsetDecoder decoder = CODER_STATE.get().decoder;
        decoder.reset();
        // The duplicate has its own position and limit, so setting the offset..offset+length
        // window leaves the caller's buffer unchanged.
        ByteBuffer buf = buffer.duplicate();
        ((Buffer) buf).position(offset);
        ((Buffer) buf).limit(offset + length);
        try {
            return decoder.decode(buf).toString();
        } catch (CharacterCodingException ex) {
            throw new IllegalArgumentException("Bad encoding", ex);
        }
    }

    @Override
    public void encode(CharSequence str, ByteBuffer buffer) {
        CoderState state = CODER_STATE.get();
        // The check is by reference, not content. The put then drains the cached bytes, so each
        // encodedLength call serves one encode of that input.
        if (state.lastInput != str) {
            encodedLength(str);
        }
        buffer.put(state.byteBuffer);
    }

    // Encodes the input into the per-thread buffer and remembers it, so that a following
    // encode of the same input can reuse the bytes
    @Override
    public int encodedLength(CharSequence str) {
        CoderState state = CODER_STATE.get();

        // A UTF-8 encoder reports 3 bytes per char, so 100 chars need up to 300 bytes. The buffer
        // grows to at least 128 bytes and is reused when big enough, so 10 chars still get 128.
        int maxRequired = (int) (str.length() * state.encoder.maxBytesPerChar());
        if (state.byteBuffer == null || state.byteBuffer.capacity() < maxRequired) {
            state.byteBuffer = ByteBuffer.allocate(Math.max(128, maxRequired));
        }
        ((Buffer) state.byteBuffer).clear();

        state.lastInput = str;
        CharBuffer input = (str instanceof CharBuffer) ? (CharBuffer) str : CharBuffer.wrap(str);
        CoderResult result = state.encoder.encode(input, state.byteBuffer, true);
        if (result.isError()) {
            try {
                result.throwException();
            } catch (CharacterCodingException ex) {
                throw new IllegalArgumentException("bad character encoding", ex);
            }
        }
        ((Buffer) state.byteBuffer).flip();
        // After the flip, remaining is the number of bytes just encoded.
        return state.byteBuffer.remaining();
    }

    private static class CoderState {
        CharSequence lastInput = null;
        ByteBuffer byteBuffer = null;
        final CharsetEncoder encoder = StandardCharsets.UTF_8.newEncoder();
        final CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder();

        CoderState() {
        }
    }

    private static final ThreadLocal<CoderState> CODER_STATE = ThreadLocal.withInitial(() -> createState());
    private static CoderState createState() {
        return new CoderState();
    }

}
