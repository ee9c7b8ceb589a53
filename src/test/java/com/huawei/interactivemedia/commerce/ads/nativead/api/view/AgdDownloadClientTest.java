package com.huawei.interactivemedia.commerce.ads.nativead.api.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.huawei.interactivemedia.commerce.ads.nativead.api.exception.ImDownLoadException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Each download button's client is told how its own connection ends.
 */
@RunWith(RobolectricTestRunner.class)
public class AgdDownloadClientTest {
    private static AgdDownloadClient client(List<Integer> errors) {
        AgdDownloadClient client = new AgdDownloadClient();
        client.setDownloadCallback(new ImDownloadButton.DownloadCallback() {
            public void onProgress(int progress) {}
            public void onError(int code, ImDownLoadException exception) { errors.add(code); }
            public void onInstalling() {}
            public void onPause() {}
            public void onResume() {}
            public void onSuccess() {}
            public void onStart() {}
        });
        return client;
    }

    @Test
    public void secondClientHearsOfItsOwnConnection() {
        Context context = RuntimeEnvironment.getApplication();
        AgdDownloadClient.DownloadParams params = new AgdDownloadClient.DownloadParams();
        params.setPackageName("com.example.sunrise.game");
        client(new ArrayList<>()).download(context, params);
        List<Integer> errors = new ArrayList<>();
        client(errors).download(context, params);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(2001), errors);
    }
}
