package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.update.image.ImageLoader;

import java.util.Optional;

/**
 * Downloads one picture to a path and checks it against its expected SHA-256.
 */
public final class ImageDownloader {
    private static final String TAG = "ImageDownloader";
    private static final ImageDownloader INSTANCE = new ImageDownloader();

    private ImageDownloader() {
    }

    public static ImageDownloader getInstance() {
        return INSTANCE;
    }

    /**
     * Empty when the context, URL or path is missing; else the result of the download, which
     * succeeds only when the file arrived and its digest equals sha256.
     */
    public Optional<ImageLoader.LoadResult> downloadImage(Context context, String url, String path, String sha256) {
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(path)) {
            Logger.w(TAG, "downloadImage invalid arguments");
            return Optional.empty();
        }
        if (sha256 == null) {
            return Optional.of(new ImageLoader.LoadResult(false, -1, "sha256 is null"));
        }
        HttpPostClient client = new HttpPostClient(url);
        return Optional.ofNullable(client.downloadFile(path, sha256));
    }
}
