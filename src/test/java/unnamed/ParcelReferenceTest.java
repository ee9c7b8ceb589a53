package unnamed;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A value passed as a parcel reference: the text form that toJson gives is read back into the same
 * object, and nothing once the reference is released.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelReferenceTest {
    private static ParcelReference restore(String json) {
        Matcher id = Pattern.compile("\"referenceId\":(\\d+)").matcher(json);
        Matcher tag = Pattern.compile("\"referenceTag\":'([^']*)'").matcher(json);
        assertTrue(id.find());
        assertTrue(tag.find());
        ParcelReference restored = new ParcelReference();
        restored.setReferenceId(Long.parseLong(id.group(1)));
        restored.setReferenceTag(tag.group(1));
        return restored;
    }

    @Test
    public void textFormGivesBackTheSameObjectUntilReleased() {
        Object value = new Object();
        ParcelReference reference = new ParcelReference(value);
        String json = reference.toJson();

        assertSame(value, restore(json).provide());

        reference.release();
        assertNull(restore(json).provide());
    }

    @Test
    public void wrongIdIsNotRestored() {
        ParcelReference reference = new ParcelReference("value");
        ParcelReference other = restore(reference.toJson());
        other.setReferenceId(1L);
        assertNull(other.provide());
    }
}
