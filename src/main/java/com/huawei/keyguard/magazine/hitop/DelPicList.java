package com.huawei.keyguard.magazine.hitop;

import java.io.Serializable;

/**
 * 删除图片信息实体类
 */
public class DelPicList implements Serializable {
    /**
     * 图片ID
     */
    private String pictureId;

    /**
     * 图片名称
     */
    private String pictureName;

    /**
     * 获取图片ID
     *
     * @return 图片ID
     */
    public String getPictureId() {
        // No serialVersionUID is declared, so the JVM derives one from the class shape. Adding or
        // renaming members changes it.
        return pictureId;
    }

    /**
     * 获取图片名称
     *
     * @return 图片名称
     */
    public String getPictureName() {
        return pictureName;
    }

    /**
     * 设置图片ID
     *
     * @param pictureId 图片ID
     */
    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    /**
     * 设置图片名称
     *
     * @param pictureName 图片名称
     */
    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    /**
     * 转换成字符串
     *
     * @return 转换后的字符串
     */
    @Override
    public String toString() {
        // Only pictureName is printed; pictureId is left out of the text.
        return "DelPicList{" + "pictureName='" +
                pictureName + '\'' + '}';
    }
}
