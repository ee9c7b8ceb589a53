/*
 * Holds the fields of one preview card, each tagged with a FieldLabel key equal to its field name,
 * and exposes them through plain getters. setId is the only setter.
 */
package com.huawei.keyguard.magazine.mainpage.card.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import unnamed.FieldLabel;

/**
 * 预览卡片的数据
 *
 */
public class DescriptionCardData extends LayoutNode {
    /**
     * This field is separate from the id passed to the constructor. getId returns this field, not
     * that constructor argument.
     */
    @FieldLabel("id")
    private String id;

    /**
     * keyIndexId and keyId are two independent ints with their own getters; neither is derived
     * from the other.
     */
    @FieldLabel("keyIndexId")
    private int keyIndexId;    //锁屏的索引

    @FieldLabel("picPath")
    private String picPath;    //图片路径

    @FieldLabel("cacheIndex")
    private int cacheIndex;

    /**
     * Read back as a plain int by getStyleVersion; this class checks no range for it.
     */
    @FieldLabel("styleVersion")
    private int styleVersion; //锁屏预览的样式

    @FieldLabel("extension")
    private String extension;

    @FieldLabel("adContentId")
    private String adContentId;

    @FieldLabel("title")
    private String title;

    @FieldLabel("channelId")
    private String channelId;

    @FieldLabel("packageName")
    private String packageName;

    @FieldLabel("cpName")
    private String cpName;

    @FieldLabel("description")
    private String description;

    @FieldLabel("anchor")
    private String anchor;

    @FieldLabel("contentUrl")
    private String contentUrl;

    @FieldLabel("appVer")
    private String appVer;

    @FieldLabel("iconPath")
    private String iconPath;

    @FieldLabel("lockTopics")
    private String lockTopics;

    @FieldLabel("keyId")
    private int keyId;

    @FieldLabel("imageId")
    private String imageId;

    @FieldLabel("supplierLink")
    private String supplierLink;

    @FieldLabel("designerPic")
    private String designerPic;

    /**
     * The id argument goes only to LayoutNode; the local id field is not set here.
     */
    public DescriptionCardData(String id) {
        super(id);
    }

    public int getStyleVersion() {
        return styleVersion;
    }

    public String getSupplierLink() {
        return supplierLink;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Writes the value that the overriding getId returns.
     */
    public void setId(String id) {
        this.id = id;
    }

    public String getPicPath() {
        return picPath;
    }

    /**
     * Overrides the inherited getId, so callers get the field written by setId rather than the
     * constructor argument.
     */
    @Override
    public String getId() {
        return id;
    }

    public int getCacheIndex() {
        return cacheIndex;
    }

    public String getAdContentId() {
        return adContentId;
    }

    public int getKeyIndexId() {
        return keyIndexId;
    }

    public String getAnchor() {
        return anchor;
    }

    public String getAppVer() {
        return appVer;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getCpName() {
        return cpName;
    }

    public String getDescription() {
        return description;
    }

    public String getDesignerPic() {
        return designerPic;
    }

    public String getExtension() {
        return extension;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getImageId() {
        return imageId;
    }

    public int getKeyId() {
        return keyId;
    }

    public String getLockTopics() {
        return lockTopics;
    }

    public String getPackageName() {
        return packageName;
    }
}
