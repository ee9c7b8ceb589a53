package unnamed;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one video into the cache folder, under the name {@link VideoCacheManager} looks for,
 * trying again a given number of times. The file is written under a temporary name and renamed
 * when complete, so a half-written file is never taken for a cached one.
 */
public class VideoCacheTask {
    private static final int TIMEOUT_MS = 15000;

    private static final int BUFFER_SIZE = 8192;

    private final String url;

    private final String cacheDir;

    private final int retryCount;

    /**
     * @param url the video's url
     * @param cacheDir the cache folder
     * @param retryCount how many more tries after a failed one
     */
    public VideoCacheTask(String url, String cacheDir, int retryCount) {
        this.url = url;
        this.cacheDir = cacheDir;
        this.retryCount = Math.max(0, retryCount);
    }

    /**
     * Downloads the video, on the calling thread.
     *
     * @return the path of the cached file
     * @throws IOException when every try failed
     */
    public String execute() throws IOException {
        String target = cacheDir + "/" + FileNameEncoder.encode(url) + "." + MimeTypeMap.getFileExtensionFromUrl(url);
        IOException last = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            try {
                download(new File(target));
                return target;
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }

    private void download(File target) throws IOException {
        File temp = new File(target.getPath() + ".part");
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code + " for " + url);
            }
            try (InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot move the download to " + target);
            }
        } finally {
            connection.disconnect();
            if (temp.exists() && !temp.delete()) {
                temp.deleteOnExit();
            }
        }
    }
}
