package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FileNodeTest {
    @Test
    public void logFilesRotateBySizeAndKeepTheNewestOnes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogRecord record = LogRecord.Builder.create()
                .setConsoleEnabled(false)
                .setTag("rot")
                .setMaxFiles(2)
                .setMaxSize(40)
                .setLogPath("/FilesDir/rotlog")
                .build();
        FileNode node = new FileNode();
        node.init(app, record);
        for (int i = 0; i < 5; i++) {
            node.log("line-" + i + "-xxxxxxxxxxxxxxxxxx", Log.INFO, "T", "m", null);
        }
        File[] files = new File(app.getFilesDir(), "rotlog").listFiles();
        assertEquals(2, files.length);
        Arrays.sort(files, (a, b) -> a.getName().compareTo(b.getName()));
        String newest = new String(Files.readAllBytes(files[1].toPath()), StandardCharsets.UTF_8);
        assertTrue(newest, newest.contains("line-4-"));
        assertTrue(files[1].getName().startsWith("rot-"));
    }
}
