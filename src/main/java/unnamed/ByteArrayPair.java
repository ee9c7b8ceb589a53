/*
 * Pairs an IV byte array with a data byte array, stored without copying.
 */
package unnamed;

class ByteArrayPair {

    final byte[] ivBytes;

    final byte[] dataBytes;

    ByteArrayPair(byte[] ivBytes, byte[] dataBytes) {
        this.ivBytes = ivBytes;
        this.dataBytes = dataBytes;
    }
}
