package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The video cache of the detail page: a video is fetched once and then served from the cache
 * folder, and trimming the folder never deletes the file being served.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheManagerTest {
    private static final byte[] CLIP = "not really a video, but bytes all the same".getBytes();

    private final AtomicInteger downloads = new AtomicInteger();

    private HttpServer server;

    private String clipUrl;

    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(200, CLIP.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(CLIP);
            }
        });
        server.start();
        clipUrl = "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
            + server.getAddress().getPort() + "/clip.mp4";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void syncModeDownloadsOnceThenServesTheCachedFile() throws Exception {
        VideoCacheManager manager = new VideoCacheManager(VideoCacheManager.CacheMode.PROXY_SYNC);

        String first = resultOf(manager.cache(clipUrl, context));
        String second = resultOf(manager.cache(clipUrl, context));

        File cacheDir = new File(context.getCacheDir(), "videoCache");
        assertEquals(VideoCacheManager.buildCacheFilePath(clipUrl, cacheDir.getPath()), first);
        assertArrayEquals(CLIP, Files.readAllBytes(new File(first).toPath()));
        assertEquals(first, second);
        assertEquals(1, downloads.get());
    }

    @Test
    public void trimmingOverSizeDeletesOlderFilesButNotTheOneServed() throws Exception {
        File cacheDir = new File(context.getCacheDir(), "videoCache");
        assertTrue(cacheDir.mkdirs() || cacheDir.isDirectory());
        File older = new File(cacheDir, "older.mp4");
        write(older, new byte[64]);
        older.setLastModified(System.currentTimeMillis() - 60_000L);
        File served = new File(VideoCacheManager.buildCacheFilePath(clipUrl, cacheDir.getPath()));
        write(served, CLIP);
        served.setLastModified(System.currentTimeMillis() - 120_000L);

        VideoCacheManager manager = new VideoCacheManager(VideoCacheManager.CacheMode.PROXY_SYNC)
            .setMaxCacheSize(1);
        assertEquals(served.getPath(), resultOf(manager.cache(clipUrl, context)));

        long deadline = System.currentTimeMillis() + 5000;
        while (older.exists() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        assertFalse(older.exists());
        assertTrue(served.exists());
        assertEquals(0, downloads.get());
    }

    private static void write(File file, byte[] bytes) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }

    private static String resultOf(Task<String> task) throws Exception {
        long deadline = System.currentTimeMillis() + 10000;
        while (!task.isComplete() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        return Tasks.await(task);
    }
}
