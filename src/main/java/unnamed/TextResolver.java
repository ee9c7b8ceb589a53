package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.mainpage.MagazinePageManager;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import java.util.function.Consumer;

/**
 * Finds the text that reads out the picture shown behind the page: its title, else its
 * description.
 */
public final class TextResolver {
    private TextResolver() {
    }

    /**
     * @param context a context
     * @param consumer gets the text; it is not called when the page shows no picture or the
     *     picture has no text
     */
    public static void resolveText(Context context, Consumer<String> consumer) {
        if (context == null || consumer == null) {
            return;
        }
        BigPictureInfo info = MagazinePageManager.getInstance().getCurrentPicture().orElse(null);
        if (info == null) {
            return;
        }
        String text = TextUtils.isEmpty(info.getTitle()) ? info.getDescription() : info.getTitle();
        if (!TextUtils.isEmpty(text)) {
            consumer.accept(text);
        }
    }
}
