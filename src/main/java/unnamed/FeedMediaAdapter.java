/*
 * Shows feedback attachments in a list, choosing an image row or a video row for each item from
 * its download URL. getItemViewType picks the type and onCreateViewHolder inflates the matching
 * layout. onBindViewHolder then looks up the stored MediaEntity by the item's attach id. It passes
 * that row's views, the item, the entity and the click callback to the base class's bindItemPath
 * for images or bindItemFile for videos.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.phoneservice.feedback.R;
import com.huawei.phoneservice.feedbackcommon.db.FeedbackMediaData;
import com.huawei.phoneservice.feedbackcommon.entity.FeedMedia;
import com.huawei.phoneservice.feedbackcommon.entity.MediaEntity;
import com.huawei.phoneservice.feedbackcommon.photolibrary.MimeType;

/**
 * 反馈界面展示用视频、图片的list适配器
 */
public class FeedMediaAdapter extends MediaAdapter<FeedMedia> {
    private Context context;

    /**
     * Passed to both bind helpers, so taps on image rows and on video rows reach the same
     * callback.
     */
    private MediaClickCallback listener;

    /**
     * 反馈界面展示用视频、图片的list适配器
     *
     * @param context 上下文
     * @param listener 图片视频点击回调
     */
    public FeedMediaAdapter(Context context, MediaClickCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    @NonNull
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // A viewType of 0 means video, matching getItemViewType; any other value gets the image
        // layout.
        if (viewType == 0) {
            return new VideoViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.feedback_sdk_item_videofrom, viewGroup, false));
        } else {
            return new MediaViewHolder(LayoutInflater.from(context)
                    .inflate(R.layout.feedback_sdk_item_imagefrom, viewGroup, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        FeedMedia media = getItem(position);
        // 1: image, 0: video
        return MimeType.isImageFromUrl(media.getDownloadURL()) ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull final MediaViewHolder holder, final int position) {
        // The type is computed again from the item's URL rather than read from the holder. It must
        // match the type used when the holder was created, or the view ids looked up below would
        // not belong to the inflated layout.
        int type = getItemViewType(position);
        FeedMedia item = getItem(position);
        // The entity comes from the feedback media store, looked up on every bind. It is passed to
        // whichever bind helper runs.
        MediaEntity entity = FeedbackMediaData.getInstance(context).getMediaEntityByAttach(item.getAttachId());
        if (1 == type) {
            ImageView imgSrc = (ImageView) holder.getView(R.id.img_success);
            RelativeLayout rlImgFailed = (RelativeLayout) holder.getView(R.id.rl_img_failed);
            ImageView imgFailed = (ImageView) holder.getView(R.id.img_img_failed);
            RelativeLayout rlImgProgress = (RelativeLayout) holder.getView(R.id.rl_img_progress);
            bindItemPath(context, imgSrc, imgFailed, rlImgFailed, rlImgProgress, item, entity, position, listener);
        }
        // This is called for every type but does nothing unless the type is 0, so exactly one of
        // the two bind paths runs for each row.
        bindVideoViewHolder(holder, position, type, item, entity);
    }

    private void bindVideoViewHolder(@NonNull MediaViewHolder holder, int position,
                                     int type, FeedMedia item, MediaEntity entity) {
        if (type == 0) {
            ImageView imgVideo = (ImageView) holder.getView(R.id.video_frame);
            RelativeLayout rlVideo = (RelativeLayout) holder.getView(R.id.rl_video_frame);
            ImageView imgFail = (ImageView) holder.getView(R.id.img_video_failed);
            RelativeLayout rlProgress = (RelativeLayout) holder.getView(R.id.rl_video_progress);
            bindItemFile(context, imgVideo, imgFail, rlVideo, rlProgress, item, entity, position, listener);
        }
    }
}
