/*
 * FrameLayout that stacks a video player, a poster ImageView and optionally a controller, taking
 * the player and controller from the registry's VideoPlayerService. initView adds the player and
 * poster only when the player is a View; the setters then forward flags to the player and load the
 * poster and source according to their scheme, some through asynchronous fetchers whose callbacks
 * update the views later. setAutoPlay, setLoop, setMuted and setVideoPath call the player
 * directly, so they need one registered, which FLVideo checks before binding.
 */
package com.huawei.materialui.cards.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.huawei.materialui.cards.video.videoplayer.VideoController;
import com.huawei.materialui.cards.video.videoplayer.VideoPlayer;
import com.huawei.materialui.cards.video.videoplayer.VideoPlayerService;

import unnamed.DrawableDecoder;
import unnamed.DrawableResource;
import unnamed.DrawableResourceLoader;
import unnamed.FlexLayoutRegistry;
import unnamed.ImageManager;
import unnamed.ImageRequestOptions;
import unnamed.HiLog;
import androidx.annotation.NonNull;
import unnamed.ResourceCallbacks;
import unnamed.ResourceFetcher;
import unnamed.UriResourceOptions;

/**
 * 基础控件，传入视频URL和投放展示参数进行显示
 */
public class FLVideoView extends FrameLayout {
    public static final String TYPE_NAME = "video";

    private VideoPlayer player;
    private VideoController controller;
    private ImageView posterView;

    private boolean autoPlay = true;
    private boolean controls = true;

    public FLVideoView(@NonNull Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundColor(Color.BLACK);
        // Fetched once and kept for the view's lifetime; a null result leaves the view an empty
        // black frame.
        player = FlexLayoutRegistry.getInstance(getContext()).getService(VideoPlayerService.class).getVideoPlayer();
        if (player == null) {
            HiLog.debug(TYPE_NAME, "videoPlayer is null, register videoPlayer first");
            return;
        }

        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The poster is added after the player so it is drawn above it; both fill the frame and
        // are centered, and the player is handed the poster view.
        if(player instanceof View) {
            addView((View) player, layoutParams);
            posterView =  new ImageView(getContext());
            addView(posterView, layoutParams);
            player.holdPosterImage(posterView);
            posterView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            HiLog.debug(TYPE_NAME, "videoPlayer is not view");
        }
    }

    public VideoPlayer getVideoPlayer() {
        return player;
    }

    public void setAutoPlay(boolean autoPlay) {
        HiLog.debug(TYPE_NAME, "autoPlay: " + autoPlay);
        this.autoPlay = autoPlay;
        player.setAutoPlay(autoPlay);
    }

    public void setControls(boolean controls) {
        HiLog.debug(TYPE_NAME, "controls: " + controls);
        this.controls = controls;
        // Passing false removes a controller added earlier, as when a card is bound again.
        if (!controls) {
            if (controller instanceof View) {
                removeView((View) controller);
            }
            return;
        }
        // The controller is fetched from the service on every call with true.
        controller = FlexLayoutRegistry.getInstance(getContext())
                .getService(VideoPlayerService.class).getVideoController();
        if (controller == null) {
            HiLog.debug(TYPE_NAME, "videoController is null, register videoController or set need controls false");
            return;
        }
        // A card bound again already holds the controller.
        if (controller instanceof View && ((View) controller).getParent() == this) {
            return;
        }
        if(controller instanceof View) {
            // Unlike the player, the controller wraps its content and is centered; it is added
            // last, so it sits on top of the poster.
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            addView((View) controller, layoutParams);
        } else {
            HiLog.debug(TYPE_NAME, "videoController is not view");
        }
    }

    public void setLoop(boolean loop) {
        HiLog.debug(TYPE_NAME, "loop: " + loop);
        player.setLoop(loop);
    }

    public void setMuted(boolean muted) {
        HiLog.debug(TYPE_NAME, "muted: " + muted);
        // Muting maps to volume 0 and unmuting to full volume 1, so each binding replaces any
        // volume set elsewhere.
        if (muted) {
            player.setVolume(0f);
        } else {
            player.setVolume(1f);
        }
    }

    public void setPoster(String poster) {
        HiLog.debug(TYPE_NAME, "poster: " + poster);
        // A player that is not a View leaves no posterView to show the poster in.
        if (posterView == null) {
            return;
        }
        // An empty or null poster still goes through DrawableDecoder, and the player is told to
        // use the first frame as its poster; the argument passed is always true in this branch.
        if (TextUtils.isEmpty(poster)) {
            HiLog.debug(TYPE_NAME, "drawable is null");
            posterView.setImageDrawable(DrawableDecoder.decode(getContext(), poster));
            posterView.setVisibility(VISIBLE);
            player.setFirstFrameAsPoster(TextUtils.isEmpty(poster));
        } else if (poster.startsWith("https://")){
            HiLog.debug(TYPE_NAME, "drawable from https");
            ImageManager manager = FlexLayoutRegistry.getInstance(getContext())
                    .getService(DrawableResource.class).getImageLoader();
            if (manager == null) {
                HiLog.debug(TYPE_NAME, "image loader is null, can't support net image");
                return;
            }
            ImageRequestOptions requestOptions = new ImageRequestOptions();
            requestOptions.setUrl(poster);
            requestOptions.setPlaceholder(new ColorDrawable(Color.parseColor("#eeeeee")));
            manager.load(posterView, requestOptions);
            posterView.setVisibility(VISIBLE);
        } else if (poster.startsWith("res://")){
            HiLog.debug(TYPE_NAME, "drawable from res");
            DrawableResourceLoader resourceFetcher = new DrawableResourceLoader();
            ResourceFetcher.with(getContext()).load(poster, resourceFetcher).into(new ResourceCallbacks.Listener<Drawable>() {
                @Override
                public void onFailure(String msg) {
                    HiLog.debug(TYPE_NAME, "uri: " + poster + ", msg: " + msg);
                }
                @Override
                public void onSuccess(Drawable data) {
                    HiLog.debug(TYPE_NAME, "fetch drawable from res success");
                    posterView.setImageDrawable(data);
                    posterView.setVisibility(VISIBLE);
                }
            });
        } else {
            // Any other string is decoded synchronously by DrawableDecoder, which the log message
            // describes as base64, colour or blank.
            HiLog.debug(TYPE_NAME, "drawable from base64 or color or blank");
            posterView.setImageDrawable(DrawableDecoder.decode(getContext(), poster));
            posterView.setVisibility(VISIBLE);
        }
    }

    public void setVideoPath(String videoPath) {
        HiLog.debug(TYPE_NAME, "videoPath: " + videoPath);
        Uri videoUriPath = Uri.parse(videoPath);
        HiLog.debug(TYPE_NAME, "uri: " + videoUriPath);
        // https and file sources go to the player as the original string, and res sources are
        // first resolved to a Uri asynchronously; any other scheme, including http, is ignored
        // without a log entry.
        if (TextUtils.equals(videoUriPath.getScheme(), "https")
                || TextUtils.equals(videoUriPath.getScheme(), "file")) {
            player.setSrc(videoPath);
        } else if (TextUtils.equals(videoUriPath.getScheme(), "res")) {
            UriResourceOptions resourceOptions = new UriResourceOptions();
            ResourceFetcher.with(getContext()).load(videoPath, resourceOptions).into(new ResourceCallbacks.Listener<Uri>() {
                @Override
                public void onFailure(String msg) {
                    HiLog.debug(TYPE_NAME, "uri: " + videoPath + ", msg: " + msg);
                }
                @Override
                public void onSuccess(Uri data) {
                    HiLog.debug(TYPE_NAME, "fetch video uri from res success");
                    // Here setSrc receives the resolved Uri instead of the string.
                    player.setSrc(data);
                }
            });
        }
    }

}
