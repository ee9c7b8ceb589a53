/*
 * Turns the "directUrl" part of a JSON record into a DirectUrl with three parts: supplier, topic
 * and content. Each part holds deep, quick and deepLinkPkg strings. The static jsonToDirectUrl
 * reads the three nested JSON objects and copies their strings into locals. It then builds one
 * Supplier, one Topic and one Content and attaches them through the setters. The FieldLabel
 * annotations carry the same key names the parser reads, and the three nested classes share an
 * identical shape.
 */
package com.huawei.keyguard.magazine.mainpage.bean;

import com.huawei.keyguard.page.basebean.RestorableJsonBean;

import org.json.JSONObject;

import unnamed.JsonModel;
import unnamed.FieldLabel;

public class DirectUrl extends RestorableJsonBean implements JsonModel {

    @FieldLabel("supplier")
    private Supplier supplier;
    @FieldLabel("topic")
    private Topic topic;
    @FieldLabel("content")
    private Content content;

    /**
     * supplier: { deep: String, quick: String, deepLinkPkg: String} topic: { deep: String, quick:
     * String, deepLinkPkg: String} content: { deep: String, quick: String, deepLinkPkg: String}
     */
    public static DirectUrl jsonToDirectUrl(JSONObject json) {
        // The result is created before any check, so the method never returns null. When the input
        // has no directUrl object, all three parts stay null.
        DirectUrl directUrl = new DirectUrl();
        // All nine locals start as null. A part whose JSON object is missing keeps its three
        // strings null, but its Java object is still built further down.
        String supDeep = null;
        String quickDeep = null;
        String supPkg = null;
        String topDeep = null;
        String topQuick = null;
        String topPkg = null;
        String conDeep = null;
        String conQuick = null;
        String conPkg = null;
        // optJSONObject returns null when the key is absent or is not a JSON object, and the check
        // below turns that into an early return of the empty DirectUrl.
        JSONObject jsonDirectUrl = json.optJSONObject("directUrl");
        if (jsonDirectUrl == null) {
            return directUrl;
        }
        // supplier
        JSONObject jsonDirectUrlSupplier = jsonDirectUrl.optJSONObject("supplier");
        // topic
        JSONObject jsonDirectUrlTopic = jsonDirectUrl.optJSONObject("topic");
        // content
        JSONObject jsonDirectUrlContent = jsonDirectUrl.optJSONObject("content");
        if (jsonDirectUrlSupplier != null) {
            // optString returns an empty string, not null, for a missing key. For example,
            // {"directUrl":{"topic":{"deep":"x"}}} gives a topic with deep "x", quick "" and
            // deepLinkPkg "", while all three supplier strings stay null.
            supDeep = jsonDirectUrlSupplier.optString("deep");
            quickDeep = jsonDirectUrlSupplier.optString("quick");
            supPkg = jsonDirectUrlSupplier.optString("deepLinkPkg");
        }
        if (jsonDirectUrlTopic != null) {
            topDeep = jsonDirectUrlTopic.optString("deep");
            topQuick = jsonDirectUrlTopic.optString("quick");
            topPkg = jsonDirectUrlTopic.optString("deepLinkPkg");
        }
        if (jsonDirectUrlContent != null) {
            conDeep = jsonDirectUrlContent.optString("deep");
            conQuick = jsonDirectUrlContent.optString("quick");
            conPkg = jsonDirectUrlContent.optString("deepLinkPkg");
        }
        // The three parts are built even when their JSON objects were absent. So once directUrl is
        // present, getSupplier, getTopic and getContent are all non-null, though their strings may
        // be null.
        Supplier savedDirectUrlSupplier = new Supplier();
        savedDirectUrlSupplier.setDeep(supDeep);
        savedDirectUrlSupplier.setQuick(quickDeep);
        savedDirectUrlSupplier.setDeepLinkPkg(supPkg);
        Topic savedDirectUrlTopoc = new Topic();
        savedDirectUrlTopoc.setDeep(topDeep);
        savedDirectUrlTopoc.setQuick(topQuick);
        savedDirectUrlTopoc.setDeepLinkPkg(topPkg);
        Content savedDirectUrlContent = new Content();
        savedDirectUrlContent.setDeep(conDeep);
        savedDirectUrlContent.setQuick(conQuick);
        savedDirectUrlContent.setDeepLinkPkg(conPkg);

        directUrl.setContent(savedDirectUrlContent);
        directUrl.setSupplier(savedDirectUrlSupplier);
        directUrl.setTopic(savedDirectUrlTopoc);
        return directUrl;
    }

    public Content getContent() {
        return content;
    }

    public Supplier getSupplier() {
        return supplier;
    }

    public Topic getTopic() {
        return topic;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public void setSupplier(Supplier supplier) {
        this.supplier = supplier;
    }

    public void setTopic(Topic topic) {
        this.topic = topic;
    }

    /**
     * Holds the supplier part's three strings. Topic and Content below have the same fields and
     * accessors as separate types.
     */
    public static class Supplier extends RestorableJsonBean implements JsonModel {

        @FieldLabel("deep")
        private String deep;
        @FieldLabel("quick")
        private String quick;
        @FieldLabel("deepLinkPkg")
        private String deepLinkPkg;

        public String getDeep() {
            return deep;
        }

        public String getDeepLinkPkg() {
            return deepLinkPkg;
        }

        public String getQuick() {
            return quick;
        }

        public void setDeep(String deep) {
            this.deep = deep;
        }

        public void setDeepLinkPkg(String deepLinkPkg) {
            this.deepLinkPkg = deepLinkPkg;
        }

        public void setQuick(String quick) {
            this.quick = quick;
        }

    }

    public static class Topic extends RestorableJsonBean implements JsonModel {

        @FieldLabel("deep")
        private String deep;
        @FieldLabel("quick")
        private String quick;
        @FieldLabel("deepLinkPkg")
        private String deepLinkPkg;

        public String getDeep() {
            return deep;
        }

        public String getDeepLinkPkg() {
            return deepLinkPkg;
        }

        public String getQuick() {
            return quick;
        }

        public void setDeep(String deep) {
            this.deep = deep;
        }

        public void setDeepLinkPkg(String deepLinkPkg) {
            this.deepLinkPkg = deepLinkPkg;
        }

        public void setQuick(String quick) {
            this.quick = quick;
        }

    }

    public static class Content extends RestorableJsonBean implements JsonModel {

        @FieldLabel("deep")
        private String deep;
        @FieldLabel("quick")
        private String quick;
        @FieldLabel("deepLinkPkg")
        private String deepLinkPkg;

        public String getDeep() {
            return deep;
        }

        public String getDeepLinkPkg() {
            return deepLinkPkg;
        }

        public String getQuick() {
            return quick;
        }

        public void setDeep(String deep) {
            this.deep = deep;
        }

        public void setDeepLinkPkg(String deepLinkPkg) {
            this.deepLinkPkg = deepLinkPkg;
        }

        public void setQuick(String quick) {
            this.quick = quick;
        }

    }
}
