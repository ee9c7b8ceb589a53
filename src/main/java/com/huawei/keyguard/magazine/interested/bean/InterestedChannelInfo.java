package com.huawei.keyguard.magazine.interested.bean;

/**
 * One channel of the interests page as the user leaves it: its id, its name (a channel title, or
 * the name of a string resource when it starts with "interested"), its cover and whether it is
 * checked. The chosen set is kept as JSON under key_interested_record.
 */
public class InterestedChannelInfo {
    private String id;

    private String name;

    private String url;

    private boolean isChecked;

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return this.url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
