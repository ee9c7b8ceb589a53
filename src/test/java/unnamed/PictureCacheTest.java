package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.magazine.server.ContentServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an update download side by side: the first of them make the cache's folder
 * together, and none is lost to the others.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        File channel = new File(folder.newFolder("served"), "nature");
        channel.mkdirs();
        Files.write(new File(channel, "hill.png").toPath(), Base64.decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGNQaDgARwzEcQAyUhYB52C8wAAAAABJRU5ErkJggg==", 0));
        server = ContentServer.start(channel.getParentFile(), 0);
        ShadowStatFs.registerStats("/", 1 << 20, 1 << 19, 1 << 19);
        RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void parallelDownloadsIntoANewFolderAllArrive() throws Exception {
        for (int round = 0; round < 5; round++) {
            PictureCache cache = new PictureCache(new File(folder.getRoot(), "magazine" + round).getPath());
            List<Task<String>> downloads = new ArrayList<>();
            for (int i = 0; i < 8; i++) {
                BigPictureInfo info = new BigPictureInfo();
                info.setChannelType("channel" + i);
                info.setPictures(server.getBaseUrl() + "pictures/nature/hill.png");
                downloads.add(cache.save(info));
            }
            long end = System.currentTimeMillis() + 10_000L;
            for (Task<String> download : downloads) {
                while (!download.isComplete() && System.currentTimeMillis() < end) {
                    Thread.sleep(10);
                }
                assertTrue(download.isSuccessful() && new File(download.getResult()).length() > 0);
            }
        }
    }

    @Test
    public void cacheFolderIsNotWritableByOthers() throws Exception {
        File root = new File(folder.getRoot(), "magazine");
        BigPictureInfo info = new BigPictureInfo();
        info.setHeifPic("");
        info.setPictures(server.getBaseUrl() + "pictures/nature/hill.png");
        Task<String> download = new PictureCache(root.getPath()).save(info);
        long end = System.currentTimeMillis() + 10_000L;
        while (!download.isComplete() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue(download.isSuccessful() && new File(download.getResult()).isFile());
        assertFalse(Files.getPosixFilePermissions(new File(root, "recommend").toPath())
                .contains(PosixFilePermission.OTHERS_WRITE));
    }
}
