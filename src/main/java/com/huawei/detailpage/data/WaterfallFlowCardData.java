/*
 * Data for one waterfall flow card, mixing display fields (picture, HEIF picture, title,
 * description, label) with tracking and routing data (eventTrack, directUrl). It also carries
 * content and ad identifiers, an AdCreative.Video and paging counters. Every field is labelled,
 * mostly with its own name, and ColumnCardData holds a list of these.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;
import com.huawei.keyguard.magazine.mainpage.bean.DirectUrl;

import unnamed.FieldLabel;

/**
 * The WaterfallFlowCard data
 *
 */
public class WaterfallFlowCardData extends LayoutNode {
    @FieldLabel("pictureUrl")
    public String pictureUrl;

    @FieldLabel("heifPic")
    public String heifPic;

    @FieldLabel("title")
    public String title;

    @FieldLabel("description")
    public String description;

    @FieldLabel("pictures")
    public String pictures;

    @FieldLabel("label")
    public String label;

    @FieldLabel("eventTrack")
    public EventTrack eventTrack;

    @FieldLabel("directUrl")
    public DirectUrl directUrl;

    @FieldLabel("anchor")
    public String anchor;

    @FieldLabel("algId")
    public String algId;

    @FieldLabel("imageId")
    public String imageId;

    /**
     * A string, not a boolean, like isBottom elsewhere; compare its text value.
     */
    @FieldLabel("isUnlock")
    public String isUnlock;

    @FieldLabel("heifHashCode")
    public String heifHashCode;

    @FieldLabel("fileHashCode")
    public String fileHashCode;

    @FieldLabel("supplier")
    public String supplier;

    @FieldLabel("dspType")
    public int dspType;

    /**
     * Labelled "recommandFlag" while the field is spelled recommendFlag; the label string is what
     * the annotation records, so keep it when renaming the field.
     */
    @FieldLabel("recommandFlag")
    public int recommendFlag;

    @FieldLabel("slotId")
    public String slotId;

    @FieldLabel("creativeId")
    public String creativeId;

    @FieldLabel("adId")
    public String adId;

    // Ad creative parameters
    @FieldLabel("creativeParam")
    public String creativeParam;

    /**
     * Shares the AdCreative.Video bean type and is null until set.
     */
    @FieldLabel("video")
    public AdCreative.Video video;

    @FieldLabel("appName")
    public String appName;

    // Channel id
    @FieldLabel("channelId")
    public String channelId;

    /**
     * A long, unlike the int size fields in AdAppInfo and AdCreative.Video.
     */
    @FieldLabel("picSize")
    public long picSize;

    @FieldLabel("index")
    public int index = 0;

    @FieldLabel("totalCount")
    public int totalCount = 0;

    @FieldLabel("channelType")
    public String channelType;

    // Ai algorithm recommendation experiment id
    @FieldLabel("aiRecExpId")
    public String aiRecExpId;

    @FieldLabel("pageId")
    public String pageId;

    @FieldLabel("grade")
    public String grade;

    @FieldLabel("contentCategory")
    public String contentCategory;

    public WaterfallFlowCardData(String uri) {
        super(uri);
    }
}
