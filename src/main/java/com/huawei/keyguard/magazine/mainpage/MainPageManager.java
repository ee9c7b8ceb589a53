package com.huawei.keyguard.magazine.mainpage;

/**
 * Holds what the last main page update brought, for the report of the main page request: the
 * number of picture groups and the titles of their pictures.
 */
public final class MainPageManager {
    private static final MainPageManager INSTANCE = new MainPageManager();

    /** Source named in the report: the main page's own request. */
    private static final String MAIN_PAGE_SOURCE = "MagazineMainPage";

    private volatile String updatePicList = "";

    private volatile int updatePicSize;

    private MainPageManager() {
    }

    public static MainPageManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param list the titles of the updated pictures, comma separated
     */
    public void setUpdatePicList(String list) {
        updatePicList = list == null ? "" : list;
    }

    /**
     * @param size the number of updated picture groups
     */
    public void setUpdatePicSize(int size) {
        updatePicSize = size;
    }

    /**
     * @return the number of picture groups of the last update, reported as its scene size
     */
    public int getReportScene() {
        return updatePicSize;
    }

    /**
     * @return the titles of the pictures of the last update, reported as its page title
     */
    public String getReportPageType() {
        return updatePicList;
    }

    /**
     * @return the source of the update
     */
    public String getReportSource() {
        return MAIN_PAGE_SOURCE;
    }
}
