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

    int getCreativeType();

    List<FeedbackInfo> getFeedbackInfoList();
}
