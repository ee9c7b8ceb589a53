/*
 * Ad slot card node pairing adInfos with a mixedSortList. The labelled fields come from data,
 * while cursor, offset and trackerCache carry no label and start at 0 or empty.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import unnamed.FieldLabel;
import unnamed.NativeAd;

public class AdCardData extends LayoutNode {
    @FieldLabel("index")
    public int index = 0;

    public int cursor = 0;
    public int offset = 0;

    @FieldLabel("mixedSortList")
    public List<MixedSortItem> mixedSortList = new ArrayList<>();

    @FieldLabel("adInfos")
    public List<AdInfo> adInfos = new ArrayList<>();

    @FieldLabel("slotId")
    public String slotId;

    @FieldLabel("totalCount")
    public int totalCount;

    @FieldLabel("ppsAdData")
    public String ppsAdData;

    /**
     * Weak keys mean an entry can vanish once its String key has no other strong reference, so a
     * lookup may return null.
     */
    public Map<String, List<NativeAd>> trackerCache = new WeakHashMap<>();

    public AdCardData(String uri) {
        super(uri);
    }
}
