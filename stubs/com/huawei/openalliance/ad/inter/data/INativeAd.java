// Stand-in for the ad service's INativeAd: a native ad as the service answers it.
package com.huawei.openalliance.ad.inter.data;

import java.util.List;

public interface INativeAd extends IAd {
    String getTitle();

    String getLabel();

    String getDescription();

    List<ImageInfo> getImageInfos();

    VideoInfo getVideoInfo();

    /**
     * The URI opened when the ad is clicked.
     */
    String getIntentUri();

    boolean isVideoAd();

    boolean isClicked();

    String getAdSign();

    List<FeedbackInfo> getFeedbackInfoList();

    /**
     * What a click does: 0 only shows the ad, 1 opens a web page, 2 and 3 open or download an
     * app, 4 reserves one.
     */
    int getInterActionType();

    /**
     * What the ad promotes other than an app, or null.
     */
    PromoteInfo getPromoteInfo();
}
