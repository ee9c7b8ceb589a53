package com.huawei.keyguard.magazine.hitop;

import java.io.Serializable;
import java.util.List;

/**
 * 查询回收站图片响应类
 */
public class QueryRecycleListResp implements Serializable {
    /**
     * Fixed UID. Changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = 1281723410960507271L;

    /**
     * 回收站图片信息列表
     */
    private List<DelPicList> delPicList;

    /**
     * 返回码
     */
    private int resultcode;

    /**
     * 返回码描述
     */
    private String resultinfo;

    /**
     * 获取返回图片信息
     *
     * @return 返回图片信息
     */
    public List<DelPicList> getDelPicList() {
        // Returns the stored list itself, which may be null. Changes made through it show up here.
        return delPicList;
    }

    /**
     * 获取返回码
     *
     * @return 返回码
     */
    public int getResultcode() {
        return resultcode;
    }

    /**
     * 获取返回码描述
     *
     * @return 返回码描述
     */
    public String getResultinfo() {
        return resultinfo;
    }

    /**
     * 设置图片信息
     *
     * @param delPicList 图片信息
     */
    public void setDelPicList(List<DelPicList> delPicList) {
        this.delPicList = delPicList;
    }

    /**
     * 设置返回码
     *
     * @param resultcode 返回码
     */
    public void setResultcode(int resultcode) {
        this.resultcode = resultcode;
    }

    /**
     * 设置返回码描述
     *
     * @param resultinfo 返回码描述
     */
    public void setResultinfo(String resultinfo) {
        this.resultinfo = resultinfo;
    }

    /**
     * 转换成字符串
     *
     * @return 转换后的字符串
     */
    @Override
    public String toString() {
        // Prints only the picture list; resultcode and resultinfo are omitted. Elements use
        // DelPicList.toString, so picture IDs never appear.
        return "QueryRecycleListResp{" + "delPicList=" +
                delPicList + '}';
    }
}
