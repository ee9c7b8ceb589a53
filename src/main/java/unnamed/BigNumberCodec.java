/*
 * Serializes and deserializes BigInteger and BigDecimal values for the JSON writer and reader
 * sessions, through one shared INSTANCE. Writing emits the number's toString text, or "0"/null for
 * a null value depending on a feature bit. Reading chooses a path from the lexer's current token
 * and converts to whichever of the two types was requested.
 */
package unnamed;

import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;

public class BigNumberCodec implements ObjectWriter, ObjectReader {

    public final static BigNumberCodec INSTANCE = new BigNumberCodec();

    private BigNumberCodec() {
    }

    @Override
    public void writeObject(JsonWriteSession serializer, Object object,
                            Object fieldName, Type fieldType) throws IOException {
        JsonOutput out = serializer.out;

        Number value = (Number) object;
        if (value == null) {
            // When the WriteNullNumberAsZero bit is set, a null number is written as "0";
            // otherwise it is written as null.
            if ((out.features & SerializerFeature.WriteNullNumberAsZero.mask) != 0) {
                out.write('0');
            } else {
                out.writeNull();
            }
            return;
        }

        if (value instanceof BigInteger) {
            out.write(value.toString());
        } else {
            BigDecimal decimalValue = (BigDecimal) value;
            String outText = decimalValue.toString();
            out.write(outText);
            // With WriteClassName on and a declared type other than BigDecimal, a zero-scale
            // decimal gets a trailing dot. Example: BigDecimal 5 is written as "5." instead of
            // "5".
            if (((out.features & SerializerFeature.WriteClassName.mask) != 0)
                    && fieldType != BigDecimal.class //
                    && decimalValue.scale() == 0) {
                out.write('.');
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T deserialize(JsonReadSession parser, Type clazz, Object fieldName) {
        JsonTokenizer lexer = parser.lexer;

        int token = lexer.token();

        if (token == 2) {
            if (clazz == BigInteger.class) {
                // The raw digits are parsed in base 10, so no BigDecimal is built on the way.
                String val = lexer.numberString();
                lexer.nextToken(16);
                return (T) new BigInteger(val, 10);
            }

            BigDecimal decimalValue = lexer.decimalValue();
            lexer.nextToken(16);
            return (T) decimalValue;
        }

        if (token == 3) {
            BigDecimal decimalValue = lexer.decimalValue();
            lexer.nextToken(16);

            if (clazz == BigInteger.class) {
                int scale = decimalValue.scale();
                // Extreme scales are rejected before toBigInteger, so huge exponents are never
                // expanded. Example: 1E+1000 has scale -1000 and throws NumberFormatException.
                if (scale < -100 || scale > 100) {
                    throw new NumberFormatException();
                }
                // Any fraction is truncated; for example 12.7 becomes 12.
                return (T) decimalValue.toBigInteger();
            }

            return (T) decimalValue;
        }

        // Any other token falls back to a generic parse followed by a TypeUtils cast. A JSON null
        // gives null.
        Object value = parser.parse();
        if (value == null) {
            return null;
        }

        if (clazz == BigInteger.class) {
            return (T) TypeUtils.castToBigInteger(value);
        }

        return (T) TypeUtils.castToBigDecimal(value);
    }

}
