// Stand-in for the emoji2 metadata of one emoji: a small working replacement holding the emoji's code points
// and the size its glyph is drawn at.
package androidx.emoji2.text;

public class EmojiMetadata {
    private final int[] codepoints;
    private final short width;
    private final short height;

    public EmojiMetadata(int[] codepoints, int width, int height) {
        this.codepoints = codepoints.clone();
        this.width = (short) width;
        this.height = (short) height;
    }

    /** The glyph's height. */
    public short getHeight() {
        return height;
    }

    /** How many code points the emoji has. */
    public int getCodepointsLength() {
        return codepoints.length;
    }

    /** The glyph's width. */
    public short getWidth() {
        return width;
    }

    /** One of the emoji's code points. */
    public int getCodepointAt(int index) {
        return codepoints[index];
    }
}
