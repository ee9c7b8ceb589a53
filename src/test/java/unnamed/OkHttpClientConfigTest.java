package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.junit.Test;

public class OkHttpClientConfigTest {
    @Test
    public void eachTimeoutReachesItsOwnSetting() {
        OkHttpClientConfig config = new OkHttpClientConfig();
        config.connectTimeout(1, TimeUnit.SECONDS).readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS).callTimeout(4, TimeUnit.SECONDS);
        OkHttpClient client = config.getBuilder().build();
        assertEquals(1000, client.connectTimeoutMillis());
        assertEquals(2000, client.readTimeoutMillis());
        assertEquals(3000, client.writeTimeoutMillis());
        assertEquals(4000, client.callTimeoutMillis());
    }
}
