package com.huawei.keyguard.magazine.mainpage;

import static org.junit.Assert.assertEquals;

import com.huawei.magazine.server.ContentServer;
import com.huawei.slidepage.pagedata.update.MagazineRealTimeUpdateTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The real-time updates that the main page asks for, one after the other.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeUpdateTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    private File root;

    @Before
    public void setUp() throws Exception {
        root = folder.newFolder("content");
        server = SixPictures.serve(root);
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void anUpdateThatBringsNoPicturesLetsTheNextOneRun() throws Exception {
        SixPictures.openMainPage();
        // now each served picture is of media type 0 with no stored picture at its position: an update
        // succeeds with no pictures
        for (File channel : root.listFiles()) {
            for (File file : channel.listFiles((dir, name) -> name.endsWith(".json"))) {
                Files.write(file.toPath(), "{\"mediaType\":0}".getBytes(StandardCharsets.UTF_8));
            }
        }
        // the main page turned the updates off, as the served pictures have no alg id
        MagazineRealTimeUpdateTask.reset();
        for (int update = 0; update < 2; update++) {
            MagazinePagerManager.getInstance().tryStartRealTimeUpdate();
            for (int i = 0; i < 100; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(30);
            }
        }
        assertEquals(2, MagazineRealTimeUpdateTask.getRequestCount());
    }
}
