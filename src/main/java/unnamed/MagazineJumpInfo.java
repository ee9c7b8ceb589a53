/*
 * Mutable holder for where a tap should lead: app, H5 and quick-app URLs, a package name, an
 * interaction type, a SafeIntent and a BigPictureInfo. The intent comes from the constructor and
 * can be replaced by a setter. Every other field starts empty and is filled and read back through
 * its own setter and getter. toString reports the URL fields, package name and interaction type,
 * leaving out the intent and the picture info.
 */
package unnamed;

import android.net.Uri;

import com.huawei.keyguard.support.magazine.BigPictureInfo;
import com.huawei.secure.android.common.intent.SafeIntent;

public class MagazineJumpInfo {
    private String appUrl;
    private String h5Url;
    private String quickAppUrl;
    private String packageName;
    private SafeIntent intent;
    /**
     * Reads as 0 until setInteractionType is called.
     */
    private int interactionType;
    private Uri loadPageUrl;
    private com.huawei.keyguard.support.magazine.BigPictureInfo bigPictureInfo;

    /**
     * Only the intent is set here; the String fields and bigPictureInfo start as null.
     */
    public MagazineJumpInfo(SafeIntent i) {
        this.intent = i;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public SafeIntent getIntent() {
        return intent;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public String getPackageName() {
        return packageName;
    }

    public com.huawei.keyguard.support.magazine.BigPictureInfo getBigPictureInfo() {
        return bigPictureInfo;
    }

    public String getQuickAppUrl() {
        return quickAppUrl;
    }

    public void setAppUrl(String u) {
        appUrl = u;
    }

    public void setH5Url(String u) {
        h5Url = u;
    }

    /**
     * Replaces the intent passed to the constructor.
     */
    public void setIntent(SafeIntent i) {
        intent = i;
    }

    public void setInteractionType(int tp) {
        interactionType = tp;
    }

    public void setPackageName(String p) {
        packageName = p;
    }

    public void setBigPictureInfo(com.huawei.keyguard.support.magazine.BigPictureInfo t) {
        bigPictureInfo = t;
    }

    public void setQuickAppUrl(String url) {
        quickAppUrl = url;
    }

    @Override
    public String toString() {
        // The intent and bigPictureInfo are not part of this text.
        return "{appUrll='" + appUrl + "', packageName='" + packageName + "', " +
                "loadPageUrl='" + loadPageUrl + "', quickAppUrl='" + quickAppUrl +
                "' , interactionType='" + interactionType + "', h5Url='" + h5Url + "'}";
    }
}
