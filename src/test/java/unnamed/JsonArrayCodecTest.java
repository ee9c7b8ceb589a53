package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;

/**
 * The project's array and number codecs: nested arrays, NaN, escapes, big numbers and a
 * self-reference written as JSON, and arrays, big integers and exceptions read back.
 */
@RunWith(RobolectricTestRunner.class)
public class JsonArrayCodecTest {
    @Test
    public void writesArraysAndReadsThemBack() throws Exception {
        JsonWriteSession session = new JsonWriteSession(new JsonOutput());
        session.write(new Object[] {new int[] {1, 2}, new double[] {1.5, Double.NaN}, "a\"b", null,
            new BigInteger("12345678901234567890")});
        assertEquals("[[1,2],[1.5,null],\"a\\\"b\",null,12345678901234567890]", session.toString());

        Object[] self = new Object[1];
        self[0] = self;
        JsonWriteSession cyclic = new JsonWriteSession(new JsonOutput());
        cyclic.write(self);
        assertEquals("[{\"$ref\":\"@\"}]", cyclic.toString());

        String[] read = JsonArrayCodec.INSTANCE.deserialize(new JsonReadSession("[\"x\",\"y\"]"), String[].class, null);
        assertArrayEquals(new String[] {"x", "y"}, read);
        BigInteger big = BigNumberCodec.INSTANCE.deserialize(new JsonReadSession("98765432109876543210"),
            BigInteger.class, null);
        assertEquals(new BigInteger("98765432109876543210"), big);
    }

    @Test
    public void readsAnExceptionWithItsMessageAndCause() {
        ParserConfig config = new ParserConfig();
        config.putDeserializer(IllegalStateException.class,
            new ThrowableDeserializer(config, IllegalStateException.class));
        IllegalStateException read = JSON.parseObject(
            "{\"message\":\"closed\",\"cause\":{\"message\":\"io\"}}", IllegalStateException.class, config);
        assertEquals("closed", read.getMessage());
        assertEquals("io", read.getCause().getMessage());
    }
}
