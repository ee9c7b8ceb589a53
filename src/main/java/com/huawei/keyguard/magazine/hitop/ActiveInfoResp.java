/*
 * Carries the result of an activation query: a return code and description as strings, plus a
 * check mode and an activation state as ints. These are filled through setters and read back
 * through getters. fromFailed builds the response used for a failure, and toString prints all four
 * fields.
 */
package com.huawei.keyguard.magazine.hitop;

import java.io.Serializable;

import androidx.annotation.NonNull;

/**
 * 查询Active响应数据实体类
 */
public class ActiveInfoResp implements Serializable {
    /**
     * A fixed serialVersionUID lets serialized instances be read back by this class as long as its
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1041688099780844509L;

    /**
     * 返回码
     */
    private String rtnCode;

    /**
     * 返回码描述
     */
    private String rtnDesc;

    /**
     * 校验模式
     */
    private int checkMode;

    /**
     * 激活状态
     */
    private int active;

    /**
     * 构造失败时的响应，校验模式和激活状态均为0
     *
     * @return 失败时的响应
     */
    public static ActiveInfoResp fromFailed() {
        // rtnCode and rtnDesc are left null here; the explicit zeros equal the int defaults that a
        // new instance already has.
        ActiveInfoResp activeInfoResp = new ActiveInfoResp();
        activeInfoResp.setCheckMode(0);
        activeInfoResp.setActive(0);
        return activeInfoResp;
    }

    /**
     * 返回码
     *
     * @return 返回码
     */
    public String getRtnCode() {
        return rtnCode;
    }

    /**
     * 返回码描述
     *
     * @return 返回码描述
     */
    public String getRtnDesc() {
        return rtnDesc;
    }

    /**
     * 校验模式
     *
     * @return 校验模式
     */
    public int getCheckMode() {
        return checkMode;
    }

    /**
     * 激活状态
     *
     * @return 激活状态
     */
    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setCheckMode(int checkMode) {
        this.checkMode = checkMode;
    }

    public void setRtnCode(String rtnCode) {
        this.rtnCode = rtnCode;
    }

    public void setRtnDesc(String rtnDesc) {
        this.rtnDesc = rtnDesc;
    }

    /**
     * ActiveInfoResp对象信息
     *
     * @return ActiveInfoResp对象信息
     */
    @Override
    @NonNull
    public String toString() {
        // Both string fields are wrapped in single quotes, so a field that was never set prints as
        // 'null'.
        return "ActiveInfoResp{" + "rtnCode='" +
                rtnCode + '\'' + ", rtnDesc='" +
                rtnDesc + '\'' + ", checkMode=" +
                checkMode + ", active=" +
                active + '}';
    }
}
