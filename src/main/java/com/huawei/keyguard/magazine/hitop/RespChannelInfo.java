package com.huawei.keyguard.magazine.hitop;

import java.io.Serializable;

/**
 * 频道信息实体类
 */
public class RespChannelInfo implements Serializable {
    /**
     * 频道id
     */
    private String magazineId;

    /**
     * 频道标识id
     */
    private String channelId;

    /**
     * 频道名称
     */
    private String magazineName;

    /**
     * 中文频道名称
     */
    private String chMagazineName;

    /**
     * 英文频道名称
     */
    private String enMagazineName;

    /**
     * 频道封面
     */
    private String coverImage;

    /**
     * 获取频道id
     *
     * @return 频道id
     */
    public String getMagazineId() {
        // No serialVersionUID is declared, so any change to the fields alters the derived one.
        return magazineId;
    }

    /**
     * 获取频道标识id
     *
     * @return 频道标识id
     */
    public String getChannelId() {
        // channelId is kept separately from magazineId; neither is checked or derived from the
        // other.
        return channelId;
    }

    /**
     * 获取频道名称
     *
     * @return 频道名称
     */
    public String getMagazineName() {
        return magazineName;
    }

    /**
     * 获取中文频道名称
     *
     * @return 中文频道名称
     */
    public String getChMagazineName() {
        // The Chinese and English names are stored apart from magazineName. Nothing here picks
        // between them.
        return chMagazineName;
    }

    /**
     * 获取英文频道名称
     *
     * @return 英文频道名称
     */
    public String getEnMagazineName() {
        return enMagazineName;
    }

    /**
     * 获取频道封面
     *
     * @return 频道封面
     */
    public String getCoverImage() {
        return coverImage;
    }

    /**
     * 设置中文频道名称
     *
     * @param chMagazineName 中文频道名称
     */
    public void setChMagazineName(String chMagazineName) {
        this.chMagazineName = chMagazineName;
    }

    /**
     * 设置频道标识id
     *
     * @param channelId 频道标识id
     */
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * 设置频道封面
     *
     * @param coverImage 频道封面
     */
    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    /**
     * 设置英文频道名称
     *
     * @param enMagazineName 英文频道名称
     */
    public void setEnMagazineName(String enMagazineName) {
        this.enMagazineName = enMagazineName;
    }

    /**
     * 设置频道id
     *
     * @param magazineId 频道id
     */
    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    /**
     * 设置频道名称
     *
     * @param magazineName 频道名称
     */
    public void setMagazineName(String magazineName) {
        this.magazineName = magazineName;
    }

    /**
     * 转换成字符串
     *
     * @return 转换后的字符串
     */
    @Override
    public String toString() {
        // The label reads MagChannelList, not the class name, so a log search for RespChannelInfo
        // misses these lines. Only magazineId and magazineName are quoted; the other fields print
        // bare.
        return "MagChannelList{" + "magazineId ='" +
                magazineId + '\'' + ", channelId =" +
                channelId + ", magazineName ='" +
                magazineName + '\'' + ", chMagazineName =" +
                chMagazineName + ", enMagazineName =" +
                enMagazineName + ", coverImage =" +
                coverImage + '}';
    }
}
