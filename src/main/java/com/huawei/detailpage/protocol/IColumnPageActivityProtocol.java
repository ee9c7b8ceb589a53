package com.huawei.detailpage.protocol;

import unnamed.ExtendedSource;

/**
 * 栏目页Protocol接口定义
 *
 */
public interface IColumnPageActivityProtocol extends ExtendedSource {

    /**
     * 获取栏目名称
     *
     * @return 栏目名称
     */
    String getColumnName();

    /**
     * 设置栏目名称
     *
     * @param columnName 栏目名称
     */
    void setColumnName(String columnName);

    /**
     * get page id
     *
     * @return page id
     */
    public String getPageId();

    /**
     * set page
     *
     * @param pageId page id
     */
    public void setPageId(String pageId);

    /**
     * 获取栏目code
     *
     * @return code
     */
    String getColumnCode();

    /**
     * 设置栏目code
     *
     * @param columnCode column code
     */
    void setColumnCode(String columnCode);

    /**
     * 获取栏目页来源
     *
     * @return 来源
     */
    String getSource();

    /**
     * 设置栏目页来源
     *
     * @param source source
     */
    void setSource(String source);
}
