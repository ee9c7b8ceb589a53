/*
 * Classifies the running device into an integer type code by probing platform system features, a
 * vendor hardware-feature API, a system property and the UI mode. getDeviceType runs these probes
 * in a fixed priority order and returns the first match, so a device matching several checks gets
 * the code of the earliest one. saveGpuInfo separately configures a caller's GLSurfaceView and
 * attaches a SurfaceRenderer to it. The detector holds one GpuInfo instance, and getDeviceInfo
 * hands it out.
 */
package unnamed;

import androidx.annotation.NonNull;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;

import com.hihonor.android.app.PackageManagerEx;

@ServiceRegistration(uri = DeviceTypeProvider.class)
@RuntimeTypeMarker
public class DeviceTypeDetector implements DeviceTypeProvider {

    private static final String TAG = "Device";

    private static final String KIDPAD_FEATURE = "com.huawei.software.features.kidpad";

    private static final String TABLET_VALUE = "tablet";

    private static final String EINK_FEATURE = "com.huawei.hardware.screen.type.eink";

    private static final String CHARACTERISTICS_PROP = "ro.build.characteristics";

    private static final String CAR_FEATURE = "com.huawei.software.features.car";
    private GpuInfo deviceInfo = new GpuInfo();

    /**
     * Picks the PackageManagerEx class by SDK level: API 33 (TIRAMISU) and above use the first,
     * older levels the second. Any Throwable, including an error from a class that is absent on
     * the device, is swallowed and reported as false.
     */
    private static boolean hasHwFeature(String feature) {
        try {
            boolean has;
            if (VersionUtils.getSdkInt() >= Build.VERSION_CODES.TIRAMISU) {
                has = PackageManagerEx.hasHwSystemFeature(feature);
            } else {
                has = com.huawei.android.app.PackageManagerEx.hasHwSystemFeature(feature);
            }
            return has;
        } catch (Throwable t) {
            return false;
        }
    }

    private boolean hasAutomotiveFeature(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.type.automotive");
    }

    private boolean hasCarFeature(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature(CAR_FEATURE);
    }

    private boolean isEink() {
        return hasHwFeature(EINK_FEATURE);
    }

    private boolean isTablet() {
        // An absent property reads as the empty default, which never matches; the comparison
        // ignores case, so TABLET also matches.
        String deviceType = SystemProperties.get(CHARACTERISTICS_PROP, "");
        return TABLET_VALUE.equalsIgnoreCase(deviceType);
    }

    private boolean isKidPad() {
        return hasHwFeature(KIDPAD_FEATURE);
    }


    private boolean isTvUiMode(@NonNull Context context) {
        Resources res = context.getResources();
        // Null resources are logged and treated as not a TV.
        if (res == null) {
            DeviceKit.instance.i(TAG, "resources is null, return false");
            return false;
        }
        // The mask keeps only the UI mode type bits, dropping the night-mode bits, before the
        // comparison with the television type.
        int mode = res.getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK;
        return mode == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    private boolean isWatch(@NonNull Context context) {
        return context.getPackageManager().hasSystemFeature("android.hardware.type.watch");
    }

    @Override
    @DeviceTypeProvider.DeviceType
    public int getDeviceType(@NonNull Context context) {
        if (isWatch(context)) {
            return 1;
        }
        if (isTvUiMode(context)) {
            return 2;
        }
        if (isKidPad()) {
            return 5;
        }
        if (isEink()) {
            return 8;
        }
        if (isTablet()) {
            return 4;
        }
        if (hasAutomotiveFeature(context)) {
            return 6;
        }
        if (hasCarFeature(context)) {
            return 7;
        }
        return 0;
    }

    @Override
    public void saveGpuInfo(GLSurfaceView glSurfaceView) {
        // When the view or its holder is null, this logs an error and returns without touching the
        // view.
        if (glSurfaceView == null || glSurfaceView.getHolder() == null) {
            DeviceKit.instance.e(TAG, "glSurfaceView is null or glSurfaceView.getHolder() is null");
            return;
        }
        try {
            SurfaceRenderer renderer = new SurfaceRenderer(glSurfaceView);
            glSurfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
            // Requests 8 bits each for red, green, blue and alpha, a 16-bit depth buffer and no
            // stencil buffer. GLSurfaceView throws if a config chooser is set after setRenderer,
            // so this must stay before the renderer is attached.
            glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
            // With the translucent format set above, placing the surface on top lets its
            // transparent pixels show what lies beneath.
            glSurfaceView.setZOrderOnTop(true);
            glSurfaceView.setRenderer(renderer);
        } catch (Exception ex) {
            DeviceKit.instance.w(TAG, "catch an exception in saveGPUInfo");
        }
    }

    @Override
    public GpuInfo getDeviceInfo() {
        return deviceInfo;
    }
}
