/*
 * Reads, writes and masks bits in byte and int arrays under one numbering. Within each byte, bit 0
 * is the most significant, and int words hold their bytes from the low end up, so bitNo 0 of an
 * int array is 0x80 of word 0. The getters, setters, withBit and getLowBitsMask all share this
 * layout, and parity, log and size helpers sit beside them.
 */
package unnamed;

class BitUtils {
   /**
    * Example: x=5 gives 32 - nlz(4) = 32 - 29 = 3, and x=1 gives 32 - nlz(0) = 32 - 32 = 0.
    */
   protected static int ceilLog2(int x) {
      return x == 0 ? 0 : 32 - numberOfLeadingZeros(x - 1);
   }

   protected static byte getBitFromBytes(byte[] bitString, int bitNo) {
      return (byte)(bitString[bitNo >>> 3] >>> (bitNo & 7 ^ 7) & 1);
   }

   protected static int getBitFromInt(int intVal, int intBitNo) {
      int intBit = intBitNo;
      int data = intVal >>> (intBit ^ 7);
      return data & 1;
   }

   protected static int getBitFromInts(int[] bitString, int bitNo) {
      return bitString[bitNo >>> 5] >>> (bitNo & 31 ^ 7) & 1;
   }

   protected static int getBitAt(int[] ints, int bitNo) {
      return getBitFromInts(ints, bitNo);
   }

   /**
    * Takes two adjacent bits at shift 6 - 2*(dibitNo&3) and swaps them, so the earlier bit lands
    * in bit 0. For example, dibitNo 1 reads bits 5 and 4 of byte 0.
    */
   protected static byte getDibitFromBytes(byte[] bitString, int dibitNo) {
      int temp = bitString[dibitNo >>> 2] >>> (dibitNo << 1 & 6 ^ 6);
      return (byte)((temp & 2) >> 1 | (temp & 1) << 1);
   }

   /**
    * Builds a mask that keeps the first intVal bits in this numbering: the whole bytes below
    * intVal&-8, plus the top intVal&7 bits of the next byte. Example 11: the first step gives
    * 0xFF, then 0xFF00>>>3 & 0xFF = 0xE0 is shifted left by 8, giving 0xE0FF.
    */
   protected static int getLowBitsMask(int intVal){
      int maskBitNo = intVal & -8;
      int data = (-1 << maskBitNo ^ -1) >>> 0;

      int remainder = intVal & 7;
      if (remainder != 0){
         data = (data ^ (65280 >>> remainder & 255) << maskBitNo) >>> 0;
      }
      return data;
   }

   private static int numberOfLeadingZeros(int i) {
      int y;
      if (i == 0) {
         return 32;
      } else {
         int n = 1;
         if (i >>> 16 == 0) {
            n += 16;
            i <<= 16;
         }

         if (i >>> 24 == 0) {
            n += 8;
            i <<= 8;
         }

         if (i >>> 28 == 0) {
            n += 4;
            i <<= 4;
         }

         if (i >>> 30 == 0) {
            n += 2;
            i <<= 2;
         }

         y = n - (i >>> 31);
         return y;
      }
   }

   protected static int bytesForBits(int numBits) {
      return numBits == 0 ? 0 : (numBits - 1) / 8 + 1;
   }

   /**
    * The XOR of all the bytes has the same parity as all their bits together. bytes[0] is read
    * even when length is below 1.
    */
   protected static int getParityOfBytes(byte[] bytes, int length) {
      byte temp = bytes[0];
      for (int i = 1; i < length; i++) {
         temp ^= bytes[i] & 0xFF;
      }
      return (Integer.bitCount(temp & 0xFF) & 0x1);
   }

   protected static int getParity16(int value) {
      return (Integer.bitCount(value & 65535) & 1);
   }
   protected static int getParity32(int value) {
      return (Integer.bitCount(value) & 1);
   }

   /**
    * newBit must be 0 or 1, because other values set bits beyond pos.
    */
   protected static int withBit(int intVal,int bitNo, int newBit) {
      int pos = bitNo ^ 7;
      return intVal & ~(1 << pos) | newBit << pos;
   }

   protected static void setBitInBytes(byte[] bitString, int bitNo, byte newBit) {

      int position = bitNo >>> 3;
      int index = bitNo & 7 ^ 7;
      int bitData = 1 << index;
      int temp = bitString[position] & (~bitData);
      temp |= newBit << index;
      bitString[position] = (byte) temp;
   }

   protected static void setBitInInts(int[] bitString, int bitNo, int newBit) {

      int position = bitNo >>> 5;
      int index = bitNo & 31 ^ 7;
      int bitData = 1 << index;

      int temp = bitString[position] & (~bitData);
      bitString[position] = temp | newBit << index;
   }

   protected static void setBitAt(int[] ints, int bitNo, int newBit) {
      setBitInInts(ints, bitNo, newBit);
   }

   /**
    * Only word bitNo>>>5 changes. The full bitNo is passed to getLowBitsMask, which works because
    * Java takes int shift distances mod 32. For example, bitNo 37 yields the mask 0xF8, which
    * keeps five bits of word 1.
    */
   protected static void clearTrailingBits(int[] ints, int bitNo) {

      if ((bitNo & 31) != 0){
         int valueA = ints[bitNo >>> 5];
         int valueB = getLowBitsMask(bitNo);
         ints[bitNo >>> 5] = (valueA & valueB) >>> 0;
      }
   }
}
