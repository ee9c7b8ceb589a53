package com.huawei.keyguard.magazine.hitop;

import java.io.Serializable;
import java.util.List;

/**
 * 查询系统参数响应类
 */
public class QuerySystemParamResp implements Serializable {
    /**
     * Fixed UID. Changing it breaks deserialization of instances serialized earlier.
     */
    private static final long serialVersionUID = -2411396999868345197L;

    /**
     * 返回码
     */
    private int resultcode;

    /**
     * 返回码描述
     */
    private String resultinfo;

    /**
     * 系统参数列表
     */
    private List<SystemParam> list;

    /**
     * 获取系统参数列表
     *
     * @return 系统参数列表
     */
    public List<SystemParam> getList() {
        // There is no toString override, so logging this object prints only the class name and
        // hash.
        return list;
    }

    /**
     * 获取返回码
     *
     * @return 返回码
     */
    public int getResultcode() {
        // Stays 0 when never set.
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
     * 设置系统参数列表
     *
     * @param list 系统参数列表
     */
    public void setList(List<SystemParam> list) {
        this.list = list;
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
}
