package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Downloads a file over HTTP(S) without the network kit: the body goes to "&lt;target&gt;.tmp"
 * and is renamed into place only when it arrived whole.
 */
public final class DownloadManager {
    private static final String TAG = "DownloadManager";
    private static final int TIMEOUT_MS = 10000;
    private static final int BUFFER_SIZE = 8192;
    private static final DownloadManager INSTANCE = new DownloadManager();

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param url the http or https address
     * @param target the file to write (replaced)
     * @return whether the file was written whole from a 200 answer
     */
    public boolean download(String url, File target) {
        if (TextUtils.isEmpty(url) || target == null
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            Logger.w(TAG, "download: invalid arguments");
            return false;
        }
        File temp = new File(target.getPath() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            for (Map.Entry<String, String> header : NetConfig.getInstance().getConfig().getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                Logger.w(TAG, "download: response " + code);
                return false;
            }
            long expected = connection.getContentLengthLong();
            long written = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    written += read;
                }
            }
            if (expected >= 0 && written != expected) {
                Logger.w(TAG, "download: incomplete " + written + "/" + expected);
                return false;
            }
            if (target.exists() && !target.delete()) {
                Logger.w(TAG, "download: cannot replace target");
                return false;
            }
            return temp.renameTo(target);
        } catch (IOException | ClassCastException e) {
            Logger.w(TAG, "download: " + e.getClass().getSimpleName());
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (temp.exists() && !temp.delete()) {
                Logger.w(TAG, "download: temp file left");
            }
        }
    }
}
