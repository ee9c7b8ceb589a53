/*
 * Implements the image-loading hook by handing each request to an ImageManager taken from the
 * context's FlexLayoutRegistry. The manager is looked up on the first call and cached in a field.
 * If the lookup yields null, the request is logged and dropped, and the next call tries the lookup
 * again. Otherwise the options are wrapped in an ImageTarget and loaded into their target view.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;

import com.huawei.quickcard.views.image.extension.IImageLoader;
import com.huawei.quickcard.views.image.extension.ImageOptions;

public class QuickImageLoader implements IImageLoader {
    private static final String TAG = "QuickImageLoader";

    private ImageManager imageManager;

    public QuickImageLoader() {
    }

    /**
     * 图片异步加载
     *
     * @param context 上下文
     * @param url 图片url或资源
     * @param imageOptions 图片贴图options
     */
    @Override
    public void asyncLoad(@NonNull Context context, @NonNull String url,
            @NonNull ImageOptions imageOptions) {

        if (imageManager == null) {
            FlexLayoutRegistry container =  FlexLayoutRegistry.getInstance(context);
            imageManager = container.getService(DrawableResource.class).getImageLoader();
        }

        if (imageManager == null) {
            HiLog.error(TAG, "Not registered ImageLoader.");
            return;
        }

        ImageTarget imageTarget = new ImageTarget(imageOptions);
        imageManager.load(imageOptions.getTargetView(), imageTarget);
    }
}
