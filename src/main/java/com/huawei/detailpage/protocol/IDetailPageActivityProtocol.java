package com.huawei.detailpage.protocol;

import unnamed.ExtendedSource;

/**
 * 详情页Protocol接口定义
 *
 *
 */
public interface IDetailPageActivityProtocol extends ExtendedSource {

    /**
     * 获取描述信息
     *
     * @return 描述信息
     */
    String getPicTitle();

    /**
     * 设置描述信息
     *
     * @param picTitle 描述信息
     */
    void setPicTitle(String picTitle);

    /**
     * 获取详情页ID
     *
     * @return 详情页ID
     */
    String getDetailPageId();

    /**
     * 设置详情页ID
     *
     * @param detailPageId 详情页ID
     */
    void setDetailPageId(String detailPageId);

    /**
     * 获取推荐位标识
     *
     * @return 推荐位标识
     */
    int getRecommandFlag();

    /**
     * 设置推荐位标识
     *
     * @param recommandFlag 推荐位标识
     */
    void setRecommandFlag(int recommandFlag);

    /**
     * 获取来源
     *
     * @return 来源
     */
    String getSource();

    /**
     * 设置来源
     *
     * @param source 来源
     */
    void setSource(String source);

    /**
     * 获取开始时间
     *
     * @return 开始时间
     */
    long getStartTime();

    /**
     * 设置开始时间
     *
     * @param time 开始时间
     */
    void setStartTime(long time);

    /**
     * 获取媒体类型
     *
     * @return 媒体类型
     */
    String getMediaType();

    /**
     * 设置媒体类型
     */
    void setMediaType(String mediaType);

    /**
     * 获取是否需要播放视频
     *
     * @return 是否播放视频
     */
    boolean isNeedPlayVideo();

    /**
     * 设置是否需要播放视频
     */
    void setNeedPlayVideo(boolean needVideo);

}
