package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogManagerTest {
    @Test
    public void moduleLinesReachTheLogFileAboveTheLevel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LogRecord record = LogRecord.Builder.create()
                .setLevel(Log.INFO)
                .setConsoleEnabled(false)
                .setTag("test")
                .setMaxFiles(2)
                .setMaxSize(4096)
                .setLogPath(PathProvider.getLogDir(app))
                .build();
        LogManager.getInstance().init(app, record);
        ModuleLogger logger = new ModuleLogger("Mod", 3);
        logger.log(Log.DEBUG, "cond", "hidden line");
        logger.log(Log.WARN, "cond", "kept line");

        File dir = new File(app.getFilesDir(), "log");
        String text = "";
        for (int i = 0; i < 50 && !text.contains("kept line"); i++) {
            Thread.sleep(50);
            File[] files = dir.listFiles();
            text = "";
            if (files != null) {
                for (File file : files) {
                    text += new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                }
            }
        }
        assertTrue(text, text.contains("kept line"));
        assertTrue(text.contains("[Mod][cond]"));
        assertFalse(text.contains("hidden line"));
        assertEquals(1, dir.listFiles().length);
    }
}
