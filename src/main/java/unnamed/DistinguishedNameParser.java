/*
 * Looks up attribute values in an X.500 distinguished name, taken in RFC 2253 text form, without
 * building a full parse tree. findValue and findAllValues each copy the name into a char buffer
 * and walk it left to right. They alternate readAttributeType with one of three value readers,
 * chosen by the value's first character: a quote, a '#' hex string, or plain text; a separator in
 * that position yields an empty value. The readers share the cursor fields, leave pos on the
 * separator or at the end, and write unescaped text back into the buffer in place.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.security.auth.x500.X500Principal;

public class DistinguishedNameParser {
  private final int length;
  private final String dn;

  /**
   * Index of the next character to read; after a value reader returns, it rests on the separator
   * or equals length.
   */
  private int pos;

  /**
   * Start of the text a reader returns; readAttributeType may move it past an "OID." prefix.
   */
  private int beg;

  /**
   * End of that text. For plain and quoted values it is also where the next unescaped character is
   * written, and it never passes pos, so in-place rewriting never overwrites unread input.
   */
  private int end;

  /**
   * Value end before the latest run of spaces, used to drop trailing blanks.
   */
  private int cur;

  /**
   * Working copy of dn, refreshed by each public lookup because the readers overwrite it.
   */
  private char[] chars;

  /**
   * In the RFC 2253 form, ',' separates attributes and '+' joins the parts of a multi-valued one.
   */
  public DistinguishedNameParser(X500Principal principal) {
    this.dn = principal.getName("RFC2253");
    this.length = this.dn.length();
  }

  /**
   * Decodes the two hex digits at position and position+1, either case, into 0..255. For example
   * "4F" gives 4, then (4 << 4) + 15 = 79. A second digit must exist before the end, and any
   * non-hex character throws.
   */
  private int readHexByte(int position) {
    if (position + 1 >= this.length) {
      throw new IllegalStateException("Malformed DN: " + this.dn);
    } else {
      int value = 0;
      char ch = this.chars[position];
      if (ch >= '0' && ch <= '9') {
        value = ch - 48;
      } else if (ch >= 'a' && ch <= 'f') {
        value = ch - 97 + 10;
      } else {
        if (ch < 'A' || ch > 'F') {
          throw new IllegalStateException("Malformed DN: " + this.dn);
        }

        value = ch - 65 + 10;
      }

      ++position;
      ch = this.chars[position];
      if (ch >= '0' && ch <= '9') {
        value = (value << 4) + ch - 48;
      } else if (ch >= 'a' && ch <= 'f') {
        value = (value << 4) + ch - 97 + 10;
      } else {
        if (ch < 'A' || ch > 'F') {
          throw new IllegalStateException("Malformed DN: " + this.dn);
        }

        value = (value << 4) + ch - 65 + 10;
      }

      return value;
    }
  }

  /**
   * Reads an unquoted value up to an unescaped ',', '+' or ';' or the end, resolving backslash
   * escapes into the buffer. A run of spaces is copied, but cur remembers where it began; if only
   * a separator or the end follows, the value is cut there, so "a b ," yields "a b".
   */
  private String readPlainValue() {
    this.beg = this.pos;
    this.end = this.pos;

    while(true) {
      if (this.pos < this.length) {
        switch(this.chars[this.pos]) {
          case ' ':
            this.cur = this.end;
            ++this.pos;
            this.chars[this.end++] = 32;

            while(true) {
              if (this.pos >= this.length || this.chars[this.pos] != ' ') {
                char next;
                // trailing spaces before a separator or the end are not part of the value
                if (this.pos == this.length || (next = this.chars[this.pos]) == ',' || next == '+' || next == ';') {
                  return new String(this.chars, this.beg, this.cur - this.beg);
                }
                break;
              }

              this.chars[this.end++] = 32;
              ++this.pos;
            }
            continue;
          case '+':
          case ',':
          case ';':
            return new String(this.chars, this.beg, this.end - this.beg);
          case '\\':
            this.chars[this.end++] = this.readEscapedChar();
            ++this.pos;
            continue;
        }

        char plain = this.chars[this.pos++];
        this.chars[this.end++] = plain;
        continue;
      }

      return new String(this.chars, this.beg, this.end - this.beg);
    }
  }

  /**
   * Called with pos on the backslash, and leaves pos on the last character consumed so the
   * caller's increment moves past it. The listed special characters stand for themselves; anything
   * else must start a hex-encoded UTF-8 byte.
   */
  private char readEscapedChar() {
    ++this.pos;
    if (this.pos == this.length) {
      throw new IllegalStateException("Unexpected end of DN: " + this.dn);
    } else {
      switch(this.chars[this.pos]) {
        case ' ':
        case '"':
        case '#':
        case '%':
        case '*':
        case '+':
        case ',':
        case ';':
        case '<':
        case '=':
        case '>':
        case '\\':
        case '_':
          return this.chars[this.pos];
        default:
          return this.readUtf8Escape();
      }
    }
  }

  /**
   * Decodes one UTF-8 sequence written as backslash-hex pairs. A lead byte below 128 is returned
   * as is, and 192..223, 224..239 and 240..247 announce 1, 2 or 3 continuation bytes. Each
   * continuation must be another \XX with top bits 10, or '?' is returned. Example \C3\A9: 0xC3 &
   * 31 = 3, then (3 << 6) + (0xA9 & 63) = 233, which is 'é'.
   */
  private char readUtf8Escape() {
    int first = this.readHexByte(this.pos);
    ++this.pos;
    if (first < 128) {
      return (char)first;
    } else if (first >= 192 && first <= 247) {
      int count = 0;
      int codePoint;
      if (first <= 223) {
        count = 1;
        codePoint = first & 31;
      } else if (first <= 239) {
        count = 2;
        codePoint = first & 15;
      } else {
        count = 3;
        codePoint = first & 7;
      }

      for(int i = 0; i < count; ++i) {
        ++this.pos;
        if (this.pos == this.length || this.chars[this.pos] != '\\') {
          return '?';
        }

        ++this.pos;
        int next = this.readHexByte(this.pos);
        ++this.pos;
        if ((next & 192) != 128) {
          return '?';
        }

        codePoint = (codePoint << 6) + (next & 63);
      }

      return (char)codePoint;
    } else {
      return '?';
    }
  }

  /**
   * Reads a '#'-prefixed value up to a separator, a space or the end, lowercasing A-F in place.
   * The span including '#' must have odd length of at least 5, which means whole bytes and at
   * least two of them: "#0403" is 5 long and decodes two bytes. The returned text keeps the '#'
   * and the hex digits.
   */
  private String readHexString() {
    if (this.pos + 4 >= this.length) {
      throw new IllegalStateException("Unexpected end of DN: " + this.dn);
    } else {
      this.beg = this.pos++;

      label116:
      while(true) {
        if (this.pos == this.length) {
          this.end = this.pos;
          break;
        } else {
          switch(this.chars[this.pos]) {
            // Spaces after the hex end it; the inner loop skips them so pos lands on whatever
            // follows, and leaves both loops.
            case ' ':
              this.end = this.pos;
              ++this.pos;

              while(true) {
                if (this.pos >= this.length || this.chars[this.pos] != ' ') {
                  break label116;
                }

                ++this.pos;
              }
            case '+':
            case ',':
            case ';':
              this.end = this.pos;
              break label116;
            default:
              char ch = this.chars[this.pos];
              if (ch >= 'A' && ch <= 'F') {
                this.chars[this.pos] = (char)(ch + 32);
              }
              ++this.pos;
          }
        }
      }

      int hexLength = this.end - this.beg;
      if (hexLength >= 5 && (hexLength & 1) != 0) {
        // decoding checks that every pair after '#' is a valid hex byte
        byte[] bytes = new byte[hexLength / 2];

        for(int i = 0; i < bytes.length; ++i) {
          bytes[i] = (byte)this.readHexByte(this.beg + 1 + 2 * i);
        }

        return new String(this.chars, this.beg, hexLength);
      } else {
        throw new IllegalStateException("Unexpected end of DN: " + this.dn);
      }
    }
  }

  private String readAttributeType() {
    while(true) {
      if (this.pos < this.length && this.chars[this.pos] == ' ') {
        ++this.pos;
        continue;
      }

      if (this.pos == this.length) {
        return null;
      }

      this.beg = this.pos++;

      while(this.pos < this.length) {
        char ch = this.chars[this.pos];
        if (ch == '=' || ch == ' ') {
          break;
        }

        ++this.pos;
      }

      if (this.pos >= this.length) {
        throw new IllegalStateException("Unexpected end of DN: " + this.dn);
      }

      this.end = this.pos;
      if (this.chars[this.pos] == ' ') {
        while(this.pos < this.length) {
          char ch = this.chars[this.pos];
          if (ch == '=' || ch != ' ') {
            break;
          }

          ++this.pos;
        }

        if (this.chars[this.pos] != '=' || this.pos == this.length) {
          throw new IllegalStateException("Unexpected end of DN: " + this.dn);
        }
      }

      ++this.pos;

      while(this.pos < this.length && this.chars[this.pos] == ' ') {
        ++this.pos;
      }

      if (this.end - this.beg > 4 && this.chars[this.beg + 3] == '.' && (this.chars[this.beg] == 'O' || this.chars[this.beg] == 'o') && (this.chars[this.beg + 1] == 'I' || this.chars[this.beg + 1] == 'i') && (this.chars[this.beg + 2] == 'D' || this.chars[this.beg + 2] == 'd')) {
        this.beg += 4;
      }

      return new String(this.chars, this.beg, this.end - this.beg);
    }
  }

  /**
   * Called with pos on the opening quote. Returns the text between the quotes with escapes
   * resolved, then skips spaces after the closing quote so pos reaches the separator. A missing
   * closing quote throws.
   */
  private String readQuotedValue() {
    ++this.pos;
    this.end = this.beg = this.pos;

    while(true) {
      if (this.pos == this.length) {
        throw new IllegalStateException("Unexpected end of DN: " + this.dn);
      }

      char ch = this.chars[this.pos];
      if (ch == '"') {
        ++this.pos;

        while(this.pos < this.length && this.chars[this.pos] == ' ') {
          ++this.pos;
        }

        return new String(this.chars, this.beg, this.end - this.beg);
      }

      if (ch == '\\') {
        this.chars[this.end] = this.readEscapedChar();
      } else {
        this.chars[this.end] = ch;
      }

      ++this.pos;
      ++this.end;
    }
  }

  /**
   * Returns the first value whose type equals attributeType ignoring case, or null when the name
   * is empty or has no such type; "CN=a,CN=b" with "cn" gives "a". Values of non-matching types
   * are still read so the cursor reaches the next separator.
   */
  public String findValue(String attributeType) {
    this.pos = 0;
    this.beg = 0;
    this.end = 0;
    this.cur = 0;
    this.chars = this.dn.toCharArray();
    String type = this.readAttributeType();
    if (type == null) {
      return null;
    } else {
      do {
        if (this.pos == this.length) {
          return null;
        }

        String value;
        switch (this.chars[this.pos]) {
          case '"':
            value = this.readQuotedValue();
            break;
          case '#':
            value = this.readHexString();
            break;
          case '+':
          case ',':
          case ';':
            value = "";
            break;
          default:
            value = this.readPlainValue();
        }

        if (attributeType.equalsIgnoreCase(type)) {
          return value;
        }

        if (this.pos >= this.length) {
          return null;
        }

        // Only a separator may follow a value. '+' is handled like ',', so the parts of a
        // multi-valued attribute are checked one by one.
        char separator = this.chars[this.pos];
        if (separator != ',' && separator != ';' && separator != '+') {
          throw new IllegalStateException("Malformed DN: " + this.dn);
        }

        ++this.pos;
        type = this.readAttributeType();
      } while(type != null);

      // Reached when only spaces follow the last separator.
      throw new IllegalStateException("Malformed DN: " + this.dn);
    }
  }

  /**
   * Collects every matching value in order, so "CN=a+CN=b" with "cn" gives [a, b]. With no match
   * it returns the shared immutable empty list, which callers must not add to.
   */
  public List<String> findAllValues(String attributeType) {
    this.pos = 0;
    this.beg = 0;
    this.end = 0;
    this.cur = 0;
    this.chars = this.dn.toCharArray();
    List<String> values = Collections.emptyList();
    String type = this.readAttributeType();
    if (type == null) {
      return values;
    } else {
      do {
        String value;
        if (this.pos >= this.length) {
          return values;
        }

        char ch = this.chars[this.pos];
        switch(ch) {
          case '"':
            value = this.readQuotedValue();
            break;
          case '#':
            value = this.readHexString();
            break;
          case '+':
          case ',':
          case ';':
            value = "";
            break;
          default:
            value = this.readPlainValue();
        }

        if (attributeType.equalsIgnoreCase(type)) {
          if (values.isEmpty()) {
            values = new ArrayList<>();
          }

          values.add(value);
        }

        if (this.pos >= this.length) {
          return values;
        }

        ch = this.chars[this.pos];
        if (ch != ',' && ch != ';' && ch != '+') {
          throw new IllegalStateException("Malformed DN: " + this.dn);
        }

        ++this.pos;
        type = this.readAttributeType();
      } while(type != null);

      throw new IllegalStateException("Malformed DN: " + this.dn);
    }
  }
}
