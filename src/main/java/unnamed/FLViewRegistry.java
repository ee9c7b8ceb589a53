/*
 * Process-wide singleton that, on its first initialize call, keeps the application context and
 * registers the text, image and video node classes, a video player service and their render
 * adapters with the flexible layout framework. getContext returns null until that first call has
 * completed.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import com.huawei.flexiblelayout.css.adapter.RenderAdapterRegister;
import com.huawei.flexiblelayout.css.adapter.ViewAdapter;
import com.huawei.materialui.adapter.FLImageViewAdapter;
import com.huawei.materialui.adapter.FLTextViewAdapter;
import com.huawei.materialui.cards.image.FLImage;
import com.huawei.materialui.cards.image.FLImageView;
import com.huawei.materialui.cards.text.FLText;
import com.huawei.materialui.cards.text.FLTextView;
import com.huawei.materialui.cards.video.FLVideo;
import com.huawei.materialui.cards.video.FLVideoView;
import com.huawei.materialui.cards.video.videoplayer.VideoPlayerService;

public class FLViewRegistry {

    private static final FLViewRegistry INSTANCE = new FLViewRegistry();

    /**
     * Volatile so that a thread seeing true also sees the context and registrations written before
     * it was set.
     */
    private volatile boolean initialized = false;

    private Context context;

    private FLViewRegistry() {

    }

    public static FLViewRegistry getInstance() {
        return INSTANCE;
    }

    private void registerViews() {
        FlexLayoutRegistry flexLayoutRegistry = FlexLayoutRegistry.getInstance(context);

        flexLayoutRegistry.registerNodeClass("text", FLText.class);
        flexLayoutRegistry.registerNodeClass("image", FLImage.class);
        flexLayoutRegistry.registerNodeClass("video", FLVideo.class);
        flexLayoutRegistry.registerService(VideoPlayerService.class, new VideoPlayerServiceImpl());

        // Each view class is paired with the adapter factory used to render it; the video view
        // uses the generic ViewAdapter factory.
        RenderAdapterRegister.register(FLTextView.class, FLTextViewAdapter.FACTORY);
        RenderAdapterRegister.register(FLImageView.class, FLImageViewAdapter.FACTORY);
        RenderAdapterRegister.register(FLVideoView.class, ViewAdapter.FACTORY);
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    public void initialize(Context context) {
        // The outer check skips the lock once setup is done, and the inner check stops two threads
        // that both passed it from registering twice. The flag is set only after registerViews
        // returns, so if that throws, a later call retries; contexts passed after the first
        // successful call are ignored.
        if (!initialized) {
            synchronized (this) {
                if (!initialized) {
                    // Keeping the application context rather than the given one avoids holding an
                    // Activity for the life of the process; a null argument fails here.
                    this.context = context.getApplicationContext();
                    registerViews();
                    initialized = true;
                }
            }
        }

    }

}
