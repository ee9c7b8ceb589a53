/*
 * Base adapter that keeps its own item list and binds media thumbnails. bindItemFile and
 * bindItemPath pick an image source for a MediaEntity, load it with Glide, and attach
 * MediaClickListener instances that forward taps to a MediaClickCallback. The two bind paths
 * choose sources in the same order and differ only in which loader helpers they call.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.huawei.phoneservice.faq.base.util.FaqStringUtil;
import com.huawei.phoneservice.faq.base.util.NoDoubleClickUtil;
import com.huawei.phoneservice.feedbackcommon.entity.FeedMedia;
import com.huawei.phoneservice.feedbackcommon.entity.MediaEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class MediaAdapter<T> extends RecyclerBaseAdapter {

    /**
     * Owned by the adapter: setItems copies the caller's elements into it, so later changes to the
     * caller's list do not reach the rows.
     */
    protected List<T> items = new ArrayList<>();

    @Override
    public int getItemCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /**
     * The argument must be non-null; the old items are dropped before the new ones are added, and
     * the whole data set is reported as changed.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    private File toFile(String path) {
        return new File(path);
    }

    /**
     * Each loader returns without effect when any argument is null. Otherwise it queues an
     * asynchronous Glide load and shows the view at once, before the image arrives.
     */
    private void loadUri(Context context, Uri uri, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (uri == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        Glide.with(context)
            .load(uri)
            .into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    private void loadFile(Context context, File file, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (file == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        Glide.with(context)
            .load(file)
            .into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Works like loadFile, but builds the File from the path string itself.
     */
    private void loadPath(Context context, String path, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (path == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        Glide.with(context)
            .load(new File(path))
            .into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    private void loadRemoteUri(Context context, Uri uri, ImageView imageView) {
        if (context == null) {
            return;
        }
        if (uri == null) {
            return;
        }
        if (imageView == null) {
            return;
        }
        Glide.with(context)
            .load(uri)
            .into(imageView);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * Without an entity no image is loaded, and the cover and content layout are shown. Taps on
     * the cover or content layout hide the cover and report playable=true. Taps on the image keep
     * the cover and report playable=false.
     */
    public void bindItemFile(
        Context context,
        ImageView imageView,
        ImageView coverView,
        RelativeLayout contentLayout,
        RelativeLayout errorLayout,
        FeedMedia item,
        MediaEntity entity,
        int position,
        MediaClickCallback callback
    ) {
        if (entity != null) {
            bindEntryFile(context, entity, imageView, coverView, contentLayout);
        } else {
            coverView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        MediaClickListener listener = new MediaClickListener(imageView, coverView, contentLayout, errorLayout, item,
            position, true, true, callback);
        // The cover and the content layout share one listener instance.
        coverView.setOnClickListener(listener);
        contentLayout.setOnClickListener(listener);

        imageView.setOnClickListener(new MediaClickListener(imageView, coverView, contentLayout, errorLayout, item,
            position, false, false, callback));
    }

    // Prefers the downloaded file, then the cached file, then the content uri;
    // shows the cover when neither file exists.
    private void bindEntryFile(
        Context context,
        MediaEntity entity,
        ImageView imageView,
        ImageView coverView,
        RelativeLayout contentLayout
    ) {
        File downLoadfile = toFile(entity.path);
        // The strUri fallback applies only to a file that exists but cannot be read. If the path
        // file exists but is unreadable, strUri is used even when a readable cache file is
        // present. An empty strUri then leaves the views as they were.
        if (FaqStringUtil.isEmpty(entity.path) || (!downLoadfile.exists())) {
            File cacheFile = toFile(entity.cache);
            if (FaqStringUtil.isEmpty(entity.cache) || (!cacheFile.exists())) {
                contentLayout.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
            } else {
                // A cache file is only consulted when the path is empty or its file is missing.
                if (cacheFile.canRead()) {
                    loadFile(context, toFile(entity.cache), imageView);
                } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                    loadRemoteUri(context, Uri.parse(entity.strUri), imageView);
                }
            }
        } else if (downLoadfile.canRead()) {
            loadFile(context, toFile(entity.path), imageView);
        } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
            loadRemoteUri(context, Uri.parse(entity.strUri), imageView);
        }
    }

    /**
     * Same as bindItemFile, except that the entity's image is chosen by bindEntryPath.
     */
    public void bindItemPath(
        Context context,
        ImageView imageView,
        ImageView coverView,
        RelativeLayout contentLayout,
        RelativeLayout errorLayout,
        FeedMedia item,
        MediaEntity entity,
        int position,
        MediaClickCallback callback
    ) {
        if (entity != null) {
            bindEntryPath(context, entity, imageView, coverView, contentLayout);
        } else {
            coverView.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.VISIBLE);
        }
        MediaClickListener listener = new MediaClickListener(imageView, coverView, contentLayout, errorLayout, item,
            position, true, true, callback);
        coverView.setOnClickListener(listener);
        contentLayout.setOnClickListener(listener);

        imageView.setOnClickListener(new MediaClickListener(imageView, coverView, contentLayout, errorLayout, item,
            position, false, false, callback));
    }

    /**
     * Follows the same choice order as bindEntryFile, but hands path strings to loadPath and uses
     * loadUri for the strUri fallback.
     */
    private void bindEntryPath(
        Context context,
        MediaEntity entity,
        ImageView imageView,
        ImageView coverView,
        RelativeLayout contentLayout
    ) {
        File downLoadfile = toFile(entity.path);
        if (FaqStringUtil.isEmpty(entity.path) || (!downLoadfile.exists())) {
            File cacheFile = toFile(entity.cache);
            if (FaqStringUtil.isEmpty(entity.cache) || (!cacheFile.exists())) {
                contentLayout.setVisibility(View.VISIBLE);
                coverView.setVisibility(View.VISIBLE);
            } else {
                if (cacheFile.canRead()) {
                    loadPath(context, entity.cache, imageView);
                } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
                    loadUri(context, Uri.parse(entity.strUri), imageView);
                }
            }
        } else if (downLoadfile.canRead()) {
            loadPath(context, entity.path, imageView);
        } else if (!FaqStringUtil.isEmpty(entity.strUri)) {
            loadUri(context, Uri.parse(entity.strUri), imageView);
        }
    }

    /**
     * Built per view by the bind methods. The flags decide whether a tap hides the cover and which
     * playable value the callback receives.
     */
    public static class MediaClickListener implements View.OnClickListener {
        private ImageView imageView;
        private ImageView coverView;
        private RelativeLayout contentLayout;
        private RelativeLayout errorLayout;
        private FeedMedia item;
        private int position;
        private boolean hideCover;
        private boolean playable;
        private MediaClickCallback callback;

        public MediaClickListener(
            ImageView imageView,
            ImageView coverView,
            RelativeLayout contentLayout,
            RelativeLayout errorLayout,
            FeedMedia item,
            int position,
            boolean hideCover,
            boolean playable,
            MediaClickCallback callback
        ) {
            this.imageView = imageView;
            this.coverView = coverView;
            this.contentLayout = contentLayout;
            this.errorLayout = errorLayout;
            this.item = item;
            this.hideCover = hideCover;
            this.position = position;
            this.playable = playable;
            this.callback = callback;
        }

        @Override
        public void onClick(View view) {
            // Taps that NoDoubleClickUtil flags as a double click are ignored entirely.
            if (NoDoubleClickUtil.isDoubleClick(view)) {
                return;
            }
            if (null != callback) {
                // The cover is hidden before the item check, so a listener without an item still
                // hides it but reports nothing.
                if (hideCover && coverView != null) {
                    coverView.setVisibility(View.GONE);
                }
                if (item == null) {
                    return;
                }
                // The item's size must be a decimal number string, because Long.parseLong throws
                // NumberFormatException otherwise.
                callback.onMediaClick(position, imageView, contentLayout, errorLayout, coverView, item.getDownloadURL(), item.getAttachId(), Long.parseLong(item.getSize()), playable);
            }
        }
    }

    /**
     * Receives a tap's row position and views, plus the item's download URL, attachment id and
     * parsed size.
     */
    public interface MediaClickCallback {
        void onMediaClick(
            int position,
            ImageView imageView,
            RelativeLayout contentLayout,
            RelativeLayout errorLayout,
            ImageView coverView,
            String uri,
            String attachId,
            long size,
            boolean playable
        );
    }
}
