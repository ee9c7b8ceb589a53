/*
 * Converts an app id and package name to and from a Bundle. Conversion goes through
 * BundleSerializer; the overloads without one build a new serializer on each call, and from fills
 * a fresh instance.
 */
package unnamed;

import android.os.Bundle;

public class RequestHeader implements BaseMarker {

    private static final transient String DESCRIPTOR = "com.huawei.hmf.orb.aidl.communicate.RequestHeader";
    @FieldTarget
    public String appId;
    @FieldTarget
    public String packageName;

    public static RequestHeader from(BundleSerializer mapper, Bundle src) {
        return mapper.deserialize(src, new RequestHeader());
    }

    public Bundle toBundle(BundleSerializer mapper) {
        return mapper.serialize(this, new Bundle());
    }

    public Bundle toBundle() {
        return toBundle(new BundleSerializer());
    }

    public static RequestHeader from(Bundle src) {
        return from(new BundleSerializer(), src);
    }

    public static String getDescriptor() {
        return DESCRIPTOR;
    }
}
