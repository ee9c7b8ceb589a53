package unnamed;

import android.view.View;

/**
 * Row of a media list that shows a video's frame.
 */
public class VideoViewHolder extends MediaViewHolder {
    public VideoViewHolder(View itemView) {
        super(itemView);
    }
}
