/*
 * Pairs a byte array with an array of byte arrays; the constructor stores both references without
 * copying.
 */
package unnamed;

class BytePair
{

    final byte[] data;

    final byte[][] chunks;

    public BytePair(byte[] data, byte[][] chunks)
    {
        this.data = data;
        this.chunks = chunks;
    }

    public byte[] getData()
    {
        return data;
    }

    public byte[][] getChunks()
    {
        return chunks;
    }
}
