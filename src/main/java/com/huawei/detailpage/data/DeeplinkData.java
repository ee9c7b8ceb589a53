/*
 * Layout node for deeplink text with either a list of DeepLink beans or a single one. The two
 * setters replace the list and the text outright, storing the passed reference.
 */
package com.huawei.detailpage.data;

import com.huawei.flexiblelayout.data.LayoutNode;

import java.util.List;

import unnamed.JsonBean;
import unnamed.FieldLabel;

public class DeeplinkData extends LayoutNode {
    @FieldLabel("deeplinkText")
    public String deeplinkText;

    @FieldLabel("deeplinks")
    public List<DeepLink> deepLinks;

    @FieldLabel("deeplink")
    public DeepLink deepLink;

    /**
     * This class represent the DeepLink objects.
     *
     */
    public static class DeepLink implements JsonBean {
        @FieldLabel("appName")
        public String appName;

        /**
         * The key is "package", a reserved word in Java, while the field is packageName.
         */
        @FieldLabel("package")
        public String packageName;

        @FieldLabel("url")
        public String url;

        @FieldLabel("minAppVersion")
        public String minAppVersion;
    }

    public void setDeepLinks(List<DeepLink> deepLinks) {
        this.deepLinks = deepLinks;
    }

    public void setDeeplinkText(String deeplinkText) {
        this.deeplinkText = deeplinkText;
    }

    /**
     * Plain unlabelled field declared after the setters, starting at 0.
     */
    public int position = 0;

    public DeeplinkData(String uri) {
        super(uri);
    }
}
