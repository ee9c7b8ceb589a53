package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Arrays;

/**
 * The field constraints: each bound is inclusive, null is left to the not-null rule, and a bad
 * range in the annotation is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FieldValidatorsTest {
    static class Bean {
        @Size(min = 2, max = 4)
        String name;

        @FieldRangeLimit(min = 1, max = 10)
        long count;

        @Size(min = 1, max = 2)
        int[] codes;

        @Size(min = 5, max = 1)
        String broken;

        @NotNull
        Object required;
    }

    private static FieldConstraint constraint(String name) throws Exception {
        Field field = Bean.class.getDeclaredField(name);
        return new FieldConstraint(name, field.getAnnotations()[0], field.getType());
    }

    private static boolean passes(FieldConstraint constraint, Object value) {
        try {
            constraint.validate(value);
            return true;
        } catch (KfsValidationException e) {
            return false;
        }
    }

    @Test
    public void lengthBoundsAreInclusiveAndNullPasses() throws Exception {
        FieldConstraint name = constraint("name");
        assertFalse(passes(name, "a"));
        assertTrue(passes(name, "ab"));
        assertTrue(passes(name, "abcd"));
        assertFalse(passes(name, "abcde"));
        assertTrue(passes(name, null));
        assertEquals("name size must be between 2 and 4", name.getValidator().getMessage());
    }

    @Test
    public void validatorIsPickedByFieldType() throws Exception {
        FieldConstraint codes = constraint("codes");
        assertTrue(passes(codes, new int[] {1, 2}));
        assertFalse(passes(codes, new int[0]));
        FieldConstraint count = constraint("count");
        assertTrue(passes(count, 10L));
        assertFalse(passes(count, 11L));
        assertFalse(passes(count, 0L));
    }

    @Test
    public void badRangeAndMissingValueAreRefused() throws Exception {
        try {
            constraint("broken").validate("abc");
            fail("max below min must be refused");
        } catch (KfsValidationException expected) {
            assertEquals("max should be bigger than min", expected.getMessage());
        }
        FieldConstraint required = constraint("required");
        assertFalse(passes(required, null));
        assertTrue(passes(required, Arrays.asList("x")));
    }
}
