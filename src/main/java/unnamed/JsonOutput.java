package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.Base64;

/**
 * JSON text being written, with the serializer features (bit masks of SerializerFeature) that
 * shape it.
 */
public class JsonOutput {
    public int features;

    private final StringBuilder text = new StringBuilder();

    public JsonOutput(SerializerFeature... features) {
        for (SerializerFeature feature : features) {
            this.features |= feature.mask;
        }
    }

    public boolean isEnabled(SerializerFeature feature) {
        return (features & feature.mask) != 0;
    }

    public void write(int c) {
        text.append((char) c);
    }

    public void write(String s) {
        text.append(s);
    }

    public JsonOutput append(CharSequence s) {
        text.append(s);
        return this;
    }

    public void writeNull() {
        text.append("null");
    }

    public void writeBoolean(boolean value) {
        text.append(value);
    }

    public void writeInt(int value) {
        text.append(value);
    }

    public void writeLong(long value) {
        text.append(value);
    }

    /**
     * A quoted string: single quotes under UseSingleQuotes, else double quotes.
     */
    public void writeString(String value) {
        if (isEnabled(SerializerFeature.UseSingleQuotes)) {
            writeSingleQuoted(value);
        } else {
            writeString(value, '\0', false);
        }
    }

    /**
     * A double-quoted string, followed by separator unless it is '\0'. asciiOnly writes every
     * character above 0x7e as a \\u escape.
     */
    public void writeString(String value, char separator, boolean asciiOnly) {
        quote(value, '"', asciiOnly || isEnabled(SerializerFeature.BrowserCompatible));
        if (separator != '\0') {
            text.append(separator);
        }
    }

    public void writeSingleQuoted(String value) {
        quote(value, '\'', isEnabled(SerializerFeature.BrowserCompatible));
    }

    private void quote(String value, char quote, boolean asciiOnly) {
        text.append(quote);
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    text.append("\\\\");
                    break;
                case '\n':
                    text.append("\\n");
                    break;
                case '\r':
                    text.append("\\r");
                    break;
                case '\t':
                    text.append("\\t");
                    break;
                case '\b':
                    text.append("\\b");
                    break;
                case '\f':
                    text.append("\\f");
                    break;
                default:
                    if (c == quote) {
                        text.append('\\').append(c);
                    } else if (c < 0x20 || (asciiOnly && c > 0x7e)) {
                        text.append(String.format("\\u%04x", (int) c));
                    } else {
                        text.append(c);
                    }
                    break;
            }
        }
        text.append(quote);
    }

    /**
     * Bytes as a Base64 string.
     */
    public void writeByteArray(byte[] bytes) {
        writeString(Base64.getEncoder().encodeToString(bytes));
    }

    @Override
    public String toString() {
        return text.toString();
    }
}
