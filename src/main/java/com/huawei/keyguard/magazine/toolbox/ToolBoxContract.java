package com.huawei.keyguard.magazine.toolbox;

/**
 * Extends LiftTransition.Callback, so implementers also receive its callbacks besides these size
 * and visibility controls.
 */
public interface ToolBoxContract extends LiftTransition.Callback {
    /**
     * 获取响应的高度
     * @return 响应的高度距
     */
    int getResponseHeight();

    /**
     * 设置抬起复位标志
     * @param reset 是否复位
     */
    void setLiftReset(boolean reset);

    /**
     * 获取工具盒子的高度
     * @return 工具盒子的高度距
     */
    int getToolBoxHeight();

    /**
     * 折叠工具盒子
     */
    void collapse();

    /**
     * 显示工具盒子
     */
    void show();

    /**
     * 设置工具盒子alpha
     * @param alpha 将工具盒子需要设置的值
     */
    void setToolBoxAlpha(float alpha);
}
