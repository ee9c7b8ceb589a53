/*
 * Contract for objects that write their contents into a MessageDigest; equals and hashCode are
 * redeclared, and a UTF-8 charset is shared.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface DigestUpdatable {

  String UTF8_NAME = "UTF-8";
  Charset UTF8_CHARSET = Charset.forName(UTF8_NAME);

  void updateDigest(@NonNull MessageDigest digest);

  @Override
  boolean equals(Object obj);

  @Override
  int hashCode();
}
