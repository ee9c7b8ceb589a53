/*
 * A one-method encoder from bytes to text, with four ready instances: standard Base64, URL-safe
 * Base64, hex through HexUtils, and a UTF-8 decode.
 */
package unnamed;

import android.util.Base64;

import com.huawei.wisesecurity.kfs.exception.CodecException;

import java.nio.charset.StandardCharsets;

public interface ByteEncoder2 {
   String encode(byte[] bytes) throws CodecException;

   static ByteEncoder2 BASE64_NO_WRAP = new ByteEncoder2() {
      @Override
      public String encode(byte[] bytes) throws CodecException {
         // The output has no line breaks.
         return Base64.encodeToString(bytes, Base64.NO_WRAP);
      }
   };
   static ByteEncoder2 BASE64_URL_SAFE = new ByteEncoder2() {
      @Override
      public String encode(byte[] bytes) throws CodecException {
         // No line breaks, and "-" and "_" in place of "+" and "/".
         return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP);
      }
   };
   ByteEncoder2 HEX = new ByteEncoder2() {
      @Override
      public String encode(byte[] bytes) throws CodecException {
         // A null input returns null here, whereas new String in UTF8 below throws on null.
         return bytes == null ? null : HexUtils.toHex(bytes, false);
      }
   };
   static ByteEncoder2 UTF8 = new ByteEncoder2() {
      @Override
      public String encode(byte[] bytes) throws CodecException {
         // Bytes that are not valid UTF-8 become replacement characters and do not raise
         // CodecException.
         return new String(bytes, StandardCharsets.UTF_8);
      }
   };
}
