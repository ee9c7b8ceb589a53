package com.huawei.keyguard;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Stands in for the device vendor's framework resources (package id 0x02), which are part of the device and which
 * the host's framework resources lack: a colour of that package is read as one plain colour. Every other resource
 * is read as before. The host's set-up for the start command and the tests (robolectric.properties) installs it.
 */
@Implements(Resources.class)
public class VendorFrameworkColors extends ShadowResources {
    private static final int VENDOR_PACKAGE_ID = 0x02;
    private static final int PLAIN_COLOR = 0xFF1E6FD9;

    @RealObject
    private Resources resources;

    @Implementation
    protected int getColor(int id, Resources.Theme theme) {
        if (id >>> 24 == VENDOR_PACKAGE_ID) {
            return PLAIN_COLOR;
        }
        return reflector(ResourcesReflector.class, resources).getColor(id, theme);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        int getColor(int id, Resources.Theme theme);
    }
}
