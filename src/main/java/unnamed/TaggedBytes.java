package unnamed;

import org.bouncycastle.util.Arrays;

/**
 * A byte array paired with an integer tag; the array is copied on the way in and out.
 */
public class TaggedBytes
{
    private   byte[] bytes;

    private   int tag;

    public TaggedBytes(byte[] bytes, int tag)
    {
        this.bytes = Arrays.clone(bytes);
        this.tag = tag;
    }

    public int getTag()
    {
        return tag;
    }

    public byte[] getBytes()
    {
        return Arrays.clone(bytes);
    }

    @Override
    public boolean equals(Object o)
    {
        if (o instanceof TaggedBytes)
        {
            TaggedBytes tb = (TaggedBytes)o;

            // Equal only when the tags and the array contents both match. hashCode combines the
            // same two parts, so it stays consistent with equals.
            if (tb.tag != tag)
            {
                return false;
            }
            return Arrays.areEqual(bytes, tb.bytes);
        }

        return false;
    }

    @Override
    public int hashCode()
    {
        return this.tag ^ Arrays.hashCode(bytes);
    }
}
