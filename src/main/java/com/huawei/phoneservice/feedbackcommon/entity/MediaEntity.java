package com.huawei.phoneservice.feedbackcommon.entity;

/**
 * A feedback attachment kept on the device: its downloaded file, its cached copy and the URI it was
 * picked from. Each may be null.
 */
public class MediaEntity {
    public String attachId;

    public String path;

    public String cache;

    public String strUri;
}
