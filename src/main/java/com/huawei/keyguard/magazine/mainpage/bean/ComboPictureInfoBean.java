/*
 * Flat bean describing one magazine picture; its @JsonField-marked fields mirror the picture's
 * JSON form. It is built either empty, with every field at its declared default, or from a
 * BigPictureInfo. The BigPictureInfo constructor copies the card's wild data and about thirty
 * picture attributes, several under different names, and builds a fresh Video from the picture's
 * video. The remaining fields change only through setters or from outside this class. Getters
 * return the stored values unchanged, except isAd, which derives ad status from mediaType.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import android.text.TextUtils;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;
import com.huawei.keyguard.support.magazine.BigPictureInfo;

import unnamed.JsonField;
import unnamed.Logger;

public class ComboPictureInfoBean extends RestorableJsonBean {
    /**
     * Tag类
     */
    private static final String TAG = "ComboPictureInfoBean";
    @JsonField
    private Video video;
    @JsonField
    private String id;
    @JsonField
    private String supplier;
    @JsonField
    private String picSize;
    @JsonField
    private String picLink;
    /**
     * Separate from imageId below; the BigPictureInfo constructor fills only imageId.
     */
    @JsonField
    private String mImageId;
    @JsonField
    private String imageId;
    @JsonField
    private String pageId;
    @JsonField
    private String channelId;
    @JsonField
    private String adId;
    @JsonField
    private String label;
    @JsonField
    private String supplierLink;
    @JsonField
    private String creativeId;
    @JsonField
    private EventTrack eventTrack;
    @JsonField
    private DirectUrl directUrl;
    @JsonField
    private String pictures;
    @JsonField
    private String grade;
    @JsonField
    private String topicTargetAppName;
    /**
     * Stays -1 until set. isAd treats only 0 and 1 as ads, so an unset bean is not an ad.
     */
    @JsonField
    private int mediaType = -1;
    @JsonField
    private String contentUrl;
    @JsonField
    private String cpName;
    /**
     * Not the same as keyIndexId, cacheIndex, sortIndex or position; nothing in this class assigns
     * it.
     */
    @JsonField
    private int index;
    @JsonField
    private String title;
    @JsonField
    private String isUnlock;
    @JsonField
    private String fileHashCode;
    @JsonField
    private String lockText;
    @JsonField
    private String lockTopics;
    @JsonField
    private String styleVersion;
    @JsonField
    private String clickButton;
    @JsonField
    private boolean isSupperWallpaper;
    @JsonField
    private String picPath;
    @JsonField
    private boolean isCustom;
    @JsonField
    private String description;
    @JsonField
    private String extension;
    @JsonField
    private String heifPic;
    @JsonField
    private String designerPic;
    @JsonField
    private String iconPath;
    /**
     * Copied from the picture's key index, the same value SyncPictureTask uses as the source id
     * and the cache key.
     */
    @JsonField
    private int keyIndexId;
    @JsonField
    private String packageName;
    @JsonField
    private String adContentId;
    @JsonField
    private String appVer;
    @JsonField
    private int keyId;

    /**
     * Unlike channelId, the BigPictureInfo constructor does not fill this field.
     */
    @JsonField
    private String channelType;
    @JsonField
    private String anchor;
    @JsonField
    private String creativeParam;
    /**
     * A long, unlike the int indexes beside it; in this class only setSortIndex assigns it.
     */
    @JsonField
    private long sortIndex;
    @JsonField
    private String heifHashCode;
    @JsonField
    private int cacheIndex;
    @JsonField
    private int picStatus;
    @JsonField
    private String aiRecExpId;

    @JsonField
    private String algId;
    @JsonField
    private int dspType;

    @JsonField
    private String trackUrl;

    @JsonField
    private String trackParam;

    @JsonField
    private String lockTopicsUrl;

    /**
     * Stays -1 until setPosition is called; neither constructor sets it.
     */
    @JsonField
    private int position = -1;

    public ComboPictureInfoBean() {
        // Passes null, so the other constructor returns at once and every field keeps its declared
        // default: mediaType and position are -1, and video is null.
        this(null);
    }

    public ComboPictureInfoBean(BigPictureInfo bigPicInfo) {
        if (bigPicInfo == null) {
            return;
        }
        ComboPictureInfoBean pbean = this;
        // Wild data reaches this bean only when the picture has card info, that card info has card
        // data, and the card data has wild data. Each entry is then passed to addWildData.
        bigPicInfo.getCardInfo().flatMap(BigPictureInfo.CardInfo::getCardData).flatMap(RestorableJsonBean::getWildData).ifPresent(
                wildData -> wildData.forEach(pbean::addWildData));
        this.picPath = bigPicInfo.getFilePath();
        this.isSupperWallpaper = bigPicInfo.isSupper();
        this.isCustom = bigPicInfo.isCustom();
        String dspType = bigPicInfo.getDspType();
        // Parses the textual dsp type: "3" becomes 3, while "abc" is logged and leaves dspType at
        // 0. A null or empty value is not parsed at all.
        if (!TextUtils.isEmpty(dspType)) {

            try {
                this.dspType = Integer.parseInt(dspType);
            } catch (NumberFormatException e) {
                Logger.e(TAG, "parse dspType Exception");
            }
        }
        this.topicTargetAppName = bigPicInfo.getTopicTargetAppName();
        this.mediaType = bigPicInfo.getMediaType();
        this.description = bigPicInfo.getContent();
        this.extension = bigPicInfo.getTypesettingText();
        this.title = bigPicInfo.getTitle();
        // The numeric style version is stored in text form, so 2 becomes "2".
        this.styleVersion = String.valueOf(bigPicInfo.getStyleVersion());
        this.lockTopics = bigPicInfo.getLockTopics();
        this.supplierLink = bigPicInfo.getSupplierLink();
        // Several attributes change name on the way in: cpName comes from getSupplier2, contentUrl
        // from getDescriptionPic, anchor from getContentLinkName, packageName from
        // getDescriptionSub and appVer from getDescriptionAlt.
        this.cpName = bigPicInfo.getSupplier2();
        this.contentUrl = bigPicInfo.getDescriptionPic();
        this.anchor = bigPicInfo.getContentLinkName();
        this.channelId = bigPicInfo.getChannelId();
        this.designerPic = bigPicInfo.getDesignerPic();
        this.iconPath = bigPicInfo.getIconPath();
        this.keyIndexId = bigPicInfo.getKeyIndex();
        this.imageId = bigPicInfo.getImageId();
        this.packageName = bigPicInfo.getDescriptionSub();
        // getDescriptionInfo must return an object, since its content id is read directly.
        this.adContentId = bigPicInfo.getDescriptionInfo().getContentId();
        this.appVer = bigPicInfo.getDescriptionAlt();
        this.keyId = bigPicInfo.getKeyId();
        this.cacheIndex = bigPicInfo.getCacheIndex();
        // picStatus takes the index held in the picture's identity info.
        this.picStatus = bigPicInfo.getIdentityInfo()
                .getIdentityIndex();

        this.aiRecExpId = bigPicInfo.getAiRecExpId();
        this.algId = bigPicInfo.getAlgId();
        // A new Video is built rather than sharing the picture's own. It copies the URL, the
        // duration in milliseconds and the size in bytes.
        this.video = new Video();
        this.video.setUrl(bigPicInfo.getVideo().getUrl());
        this.video.setDuration(bigPicInfo.getVideo().getDurationMs());
        this.video.setSize(bigPicInfo.getVideo().getSizeBytes());
    }

    //getter和setter方法

    /**
     * 获取id
     *
     * @return id
     */
    public String getId() {
        return id;
    }

    /**
     * 获取video
     *
     * @return video
     */
    public Video getVideo() {
        // Null for a bean made with the no-argument constructor unless it is set afterwards; a
        // fresh object after the BigPictureInfo constructor.
        return video;
    }

    /**
     * 设置video
     *
     * @param video video
     */
    public void setVideo(Video video) {
        this.video = video;
    }

    public String getAlgId() {
        return algId;
    }

    /**
     * 设置algId
     *
     * @param algId algId
     */
    public void setAlgId(String algId) {
        this.algId = algId;
    }

    /**
     * 设置id
     *
     * @param id id
     */
    public void setId(String id) {
        this.id = id;
    }

    /**
     * 获取supplier
     *
     * @return supplier
     */
    public String getSupplier() {
        return supplier;
    }

    /**
     * 获取picSize
     *
     * @return 返回picSize
     */
    public String getPicSize() {
        return picSize;
    }

    /**
     * 获取picLink
     *
     * @return 返回picLink
     */
    public String getPicLink() {
        return picLink;
    }

    /**
     * 获取mImageId
     *
     * @return 返回mImageId
     */
    public String getMImageId() {
        return mImageId;
    }

    /**
     * 获取imageid
     *
     * @return 返回imageid
     */

    public String getImageId() {
        return imageId;
    }

    /**
     * 获取pageId
     *
     * @return 返回pageId
     */
    public String getPageId() {
        return pageId;
    }

    /**
     * 获取adId
     *
     * @return adId
     */
    public String getAdId() {
        return adId;
    }

    /**
     * 设置adId
     *
     * @param adId adId
     */
    public void setAdId(String adId) {
        this.adId = adId;
    }

    /**
     * 获取label
     *
     * @return label
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取supplierLink
     *
     * @return supplierLink
     */
    public String getSupplierLink() {
        return supplierLink;
    }

    /**
     * 获取getAiRecExpId
     *
     * @return getAiRecExpId
     */
    public String getAiRecExpId() {
        return aiRecExpId;
    }

    /**
     * 设置aiRecExpId
     *
     * @param aiRecExpId aiRecExpId
     */
    public void setAiRecExpId(String aiRecExpId) {
        this.aiRecExpId = aiRecExpId;
    }

    /**
     * 获取creativeId
     *
     * @return creativeId
     */
    public String getCreativeId() {
        return creativeId;
    }

    /**
     * 获取eventTrack
     *
     * @return eventTrack
     */
    public EventTrack getEventTrack() {
        return eventTrack;
    }

    /**
     * 获取directUrl
     *
     * @return directUrl
     */
    public DirectUrl getDirectUrl() {
        return directUrl;
    }

    /**
     * 获取图片pictures
     *
     * @return pictures
     */
    public String getPictures() {
        // Kept as a single string; this class does not split or parse it.
        return pictures;
    }

    /**
     * 获取mediaType
     *
     * @return mediaType
     */
    public int getMediaType() {
        return mediaType;
    }

    /**
     * 获取cpName
     *
     * @return cpName
     */
    public String getCpName() {
        return cpName;
    }

    /**
     * 获取contentUrl
     *
     * @return contentUrl
     */
    public String getContentUrl() {
        return contentUrl;
    }

    /**
     * 获取index
     *
     * @return index
     */
    public int getIndex() {
        // Returns the @JsonField index, which is separate from keyIndexId and position.
        return index;
    }

    /**
     * 获取title
     *
     * @return title
     */
    public String getTitle() {
        return title;
    }

    /**
     * 获取isUnlock
     *
     * @return isUnlock
     */
    public String getIsUnlock() {
        // A string, not a boolean; nothing in this class interprets it.
        return isUnlock;
    }

    /**
     * 获取fileHashCode
     *
     * @return fileHashCode
     */
    public String getFileHashCode() {
        return this.fileHashCode;
    }

    /**
     * 获取lockText
     *
     * @return lockText
     */
    public String getLockText() {
        return this.lockText;
    }

    /**
     * 获取lockTopics
     *
     * @return lockTopics
     */
    public String getLockTopics() {
        return this.lockTopics;
    }

    /**
     * 获取lockTopicsUrl
     *
     * @return lockTopicsUrl
     */
    public String getLockTopicsUrl() {
        return lockTopicsUrl;
    }

    /**
     * 获取styleVersion
     *
     * @return styleVersion
     */
    public String getStyleVersion() {
        // When built from a BigPictureInfo, this is the text form of the source's numeric style
        // version.
        return this.styleVersion;
    }

    /**
     * 获取clickButton
     *
     * @return clickButton
     */
    public String getClickButton() {
        return clickButton;
    }

    /**
     * 是否为超级壁纸
     *
     * @return isSupperWallpaper
     */
    public boolean isSupperWallpaper() {
        return isSupperWallpaper;
    }

    /**
     * 获取picPath
     *
     * @return picPath
     */
    public String getPicPath() {
        // When built from a BigPictureInfo, this is the file path of the source picture.
        return picPath;
    }

    /**
     * 是否为自定义图片
     *
     * @return isCustom
     */
    public boolean isCustom() {
        return isCustom;
    }

    /**
     * 获取grade
     *
     * @return grade
     */
    public String getGrade() {
        return this.grade;
    }

    /**
     * 设置pictures
     *
     * @param pictures pictures
     */
    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    /**
     * 设置creativeId
     *
     * @param creativeId creativeId
     */
    public void setCreativeId(String creativeId) {
        this.creativeId = creativeId;
    }

    /**
     * 设置isUnlock
     *
     * @param isUnlock isUnlock
     */
    public void setIsUnlock(String isUnlock) {
        this.isUnlock = isUnlock;
    }

    /**
     * 设置mediaType
     *
     * @param mediaType 资源类型
     */
    public void setMediaType(int mediaType) {
        // Setting 0 or 1 here makes isAd return true.
        this.mediaType = mediaType;
    }

    /**
     * 获取heifPic
     *
     * @return heifPic
     */
    public String getHeifPic() {
        return heifPic;
    }

    /**
     * 获取extension
     *
     * @return extension
     */
    public String getExtension() {
        return extension;
    }

    /**
     * 设置extension
     *
     * @param extension extension
     */
    public void setExtension(String extension) {
        this.extension = extension;
    }

    /**
     * 是否为广告
     *
     * @return isAd
     */
    public boolean isAd() {
        // True only for mediaType 0 or 1; the default -1, or any other value, gives false.
        return (mediaType == 0) || (mediaType == 1);
    }

    /**
     * 获取description
     *
     * @return description
     */
    public String getDescription() {
        return description;
    }

    /**
     * 获取creativeParam
     *
     * @return creativeParam
     */
    public String getCreativeParam() {
        return creativeParam;
    }

    /**
     * 设置creativeParam
     *
     * @param creativeParam creativeParam
     */
    public void setCreativeParam(String creativeParam) {
        this.creativeParam = creativeParam;

    }

    /**
     * 获取TrackUrl
     *
     * @return TrackUrl
     */
    public String getTrackUrl() {
        return trackUrl;
    }

    /**
     * 设置TrackUrl
     *
     */
    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    /**
     * 获取TrackParam
     *
     * @return TrackParam
     */
    public String getTrackParam() {
        return trackParam;
    }

    /**
     * 设置TrackParam
     *
     */
    public void setTrackParam(String trackParam) {
        this.trackParam = trackParam;
    }

    /**
     * 获取iconPath
     *
     * @return iconPath
     */
    public String getIconPath() {
        return iconPath;
    }

    /**
     * 获取topicTargetAppName
     *
     * @return topicTargetAppName
     */
    public String getTopicTargetAppName() {
        return topicTargetAppName;
    }

    /**
     * 设置topicTargetAppName
     *
     * @param topicTargetAppName topicTargetAppName
     */
    public void setTopicTargetAppName(String topicTargetAppName) {
        this.topicTargetAppName = topicTargetAppName;
    }

    /**
     * 获取designerPic
     *
     * @return designerPic
     */
    public String getDesignerPic() {
        return designerPic;
    }

    /**
     * 获取dspType
     *
     * @return dspType
     */
    public int getDspType() {
        // 0 when unset, or when the source text could not be parsed as a number.
        return dspType;
    }

    /**
     * 设置dspType
     *
     * @param dspType dspType
     */
    public void setDspType(int dspType) {
        this.dspType = dspType;
    }

    /**
     * 获取anchor
     *
     * @return anchor
     */
    public String getAnchor() {
        return anchor;
    }

    /**
     * 获取keyIndexId
     *
     * @return keyIndexId
     */
    public int getKeyIndexId() {
        // The picture's key index, which SyncPictureTask also uses for cache lookups.
        return keyIndexId;
    }

    /**
     * 获取packageName
     *
     * @return getPackageName
     */
    public String getPackageName() {
        return packageName;
    }

    /**
     * 获取appVer
     *
     * @return appVer
     */
    public String getAppVer() {
        return appVer;
    }

    /**
     * 获取adContentId
     *
     * @return adContentId
     */
    public String getAdContentId() {
        return adContentId;
    }

    /**
     * 获取keyId
     *
     * @return 获取标识
     */
    public int getKeyId() {
        return keyId;
    }

    /**
     * 获取channelId
     *
     * @return channelId
     */
    public String getChannelId() {
        return channelId;
    }

    /**
     * 获取sortIndex
     *
     * @return sortIndex
     */
    public long getSortIndex() {
        return sortIndex;
    }

    /**
     * 获取getHeifHashCode
     *
     * @return heifHashCode
     */
    public String getHeifHashCode() {
        return heifHashCode;
    }

    /**
     * 获取ChannelType
     *
     * @return ChannelType
     */
    public String getChannelType() {
        return channelType;
    }

    /**
     * 获取cacheIndex
     *
     * @return cacheIndex
     */
    public int getCacheIndex() {
        // Copied from the picture's cache index; separate from keyIndexId.
        return cacheIndex;
    }

    /**
     * 设置sortIndex
     *
     * @param sortIndex sortIndex
     */
    public void setSortIndex(long sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * 设置directUrl
     *
     * @param directUrl directUrl
     */
    public void setDirectUrl(DirectUrl directUrl) {
        this.directUrl = directUrl;
    }

    /**
     * 设置eventTrack
     *
     * @param eventTrack eventTrack
     */
    public void setEventTrack(EventTrack eventTrack) {
        this.eventTrack = eventTrack;
    }

    /**
     * 设置PageId
     *
     * @param pageId pageId
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    /**
     * 获取picStatus
     *
     * @return picStatus
     */
    public int getPicStatus() {
        return this.picStatus;
    }

    /**
     * 设置position
     *
     * @param position position
     */
    public void setPosition(int position) {
        // The only way this class changes position from its default of -1.
        this.position = position;
    }

    /**
     * 获取position
     *
     * @return position
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * The picture's video, the JSON object "video": its address, length in milliseconds and
     * size in bytes.
     */
    public static class Video extends RestorableJsonBean {
        @JsonField
        private String url;
        /**
         * Stored as a long, copied from the picture's getDurationMs.
         */
        @JsonField
        private long duration;
        @JsonField
        private long size;

        /**
         * 设置url
         *
         * @param url url
         */
        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * 设置duration
         *
         * @param duration duration
         */
        public void setDuration(long duration) {
            this.duration = duration;
        }

        /**
         * 设置size
         *
         * @param size size
         */
        public void setSize(long size) {
            this.size = size;
        }
    }
}
