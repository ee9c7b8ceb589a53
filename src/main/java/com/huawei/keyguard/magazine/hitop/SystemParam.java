package com.huawei.keyguard.magazine.hitop;

import java.io.Serializable;

/**
 * 系统参数实体类
 */
public class SystemParam implements Serializable {
    /**
     * 参数编码
     */
    private String paramCode;

    /**
     * 参数名称
     */
    private String paramName;

    /**
     * 参数状态
     */
    private String paramStatus;

    /**
     * 回收图片间隔
     */
    private String recyclePicInterval;

    /**
     * 参数内容
     */
    private String paramContent;

    /**
     * 获取参数编码
     *
     * @return 参数编码
     */
    public String getParamCode() {
        // No serialVersionUID is declared, so any field change alters the derived one.
        return paramCode;
    }

    /**
     * 获取参数内容
     *
     * @return 参数内容
     */
    public String getParamContent() {
        return paramContent;
    }

    /**
     * 获取参数名称
     *
     * @return 参数名称
     */
    public String getParamName() {
        return paramName;
    }

    /**
     * 获取参数状态
     *
     * @return 参数状态
     */
    public String getParamStatus() {
        // Status is a String; nothing here restricts its values.
        return paramStatus;
    }

    /**
     * 获取回收图片间隔
     *
     * @return 回收图片间隔
     */
    public String getRecyclePicInterval() {
        // The interval is kept as a String and never parsed here, so its format and unit are left
        // to the caller.
        return recyclePicInterval;
    }

    /**
     * 设置参数编码
     *
     * @param paramCode 参数编码
     */
    public void setParamCode(String paramCode) {
        this.paramCode = paramCode;
    }

    /**
     * 设置参数内容
     *
     * @param paramContent 参数内容
     */
    public void setParamContent(String paramContent) {
        this.paramContent = paramContent;
    }

    /**
     * 设置参数名称
     *
     * @param paramName 参数名称
     */
    public void setParamName(String paramName) {
        this.paramName = paramName;
    }

    /**
     * 设置回收图片间隔
     *
     * @param recyclePicInterval 回收图片间隔
     */
    public void setParamRecyclePicInterval(String recyclePicInterval) {
        // This setter is named setParamRecyclePicInterval, while the getter is
        // getRecyclePicInterval. Anything that pairs accessors by name treats them as different
        // properties.
        this.recyclePicInterval = recyclePicInterval;
    }

    /**
     * 设置参数状态
     *
     * @param paramStatus 参数状态
     */
    public void setParamStatus(String paramStatus) {
        this.paramStatus = paramStatus;
    }
}
