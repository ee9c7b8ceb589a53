package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import com.huawei.appgallery.coreservice.internal.support.parcelable.AutoParcelable;
import com.huawei.appgallery.coreservice.internal.support.parcelable.EnableAutoParcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The auto-parcel field handlers: what one writes under a header the same one reads back, and the
 * field after it is still found.
 */
@RunWith(RobolectricTestRunner.class)
public class ParcelFieldHandlersTest {
    public static class Holder extends AutoParcelable {
        @EnableAutoParcel(1)
        public List<String> names;
        @EnableAutoParcel(2)
        public long stamp;
        @EnableAutoParcel(3)
        public Bundle extras;
        @EnableAutoParcel(4)
        public String[] tags;
    }

    @Test
    public void fieldsRoundTripInOrder() throws Exception {
        Holder source = new Holder();
        source.names = Arrays.asList("a", "bb");
        source.stamp = 42L;
        source.extras = new Bundle();
        source.extras.putString("k", "v");
        source.tags = new String[] {"x", "y", "z"};

        Parcel parcel = Parcel.obtain();
        new StringListProcess().writeField(parcel, Holder.class.getField("names"), 1, source.names, 0, false);
        new LongParcelFieldHandler().writeField(parcel, Holder.class.getField("stamp"), 2, source.stamp, 0, false);
        new BundleTypeProcess().writeField(parcel, Holder.class.getField("extras"), 3, source.extras, 0, false);
        new StringArrayParcelProcessor().writeField(parcel, Holder.class.getField("tags"), 4, source.tags, 0, false);
        new StringListProcess().writeField(parcel, Holder.class.getField("names"), 5, null, 0, true);
        parcel.setDataPosition(0);

        Holder target = new Holder();
        int header = parcel.readInt();
        assertEquals(1, header & 0xFFFF);
        new StringListProcess().readField(target, Holder.class.getField("names"), parcel, header, null);
        header = parcel.readInt();
        new LongParcelFieldHandler().readField(target, Holder.class.getField("stamp"), parcel, header, null);
        header = parcel.readInt();
        new BundleTypeProcess().readField(target, Holder.class.getField("extras"), parcel, header, null);
        header = parcel.readInt();
        assertEquals(4, header & 0xFFFF);
        target.tags = StringArrayParcelProcessor.readStringArray(parcel, header);
        header = parcel.readInt();
        assertEquals(5, header & 0xFFFF);
        Holder empty = new Holder();
        new StringListProcess().readField(empty, Holder.class.getField("names"), parcel, header, null);
        parcel.recycle();

        assertEquals(source.names, target.names);
        assertEquals(42L, target.stamp);
        assertEquals("v", target.extras.getString("k"));
        assertArrayEquals(source.tags, target.tags);
        assertNull(empty.names);
    }
}
