package unnamed;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestHeaderTest {
    @Test
    public void headerSurvivesBundleRoundTrip() {
        RequestHeader header = new RequestHeader();
        header.appId = "app-1";
        header.packageName = "com.example.caller";
        Bundle bundle = header.toBundle();
        assertEquals("app-1", bundle.getString("appId"));
        RequestHeader back = RequestHeader.from(bundle);
        assertEquals("app-1", back.appId);
        assertEquals("com.example.caller", back.packageName);
    }
}
