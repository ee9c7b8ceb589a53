package unnamed;

import android.content.Context;
import android.opengl.GLSurfaceView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The DeviceKit service: the kind of device this is, and the GPU details read from a GL surface.
 */
public interface DeviceTypeProvider {
    /**
     * The kinds of device: 0 phone, 1 watch, 2 TV, 4 tablet, 5 kid pad, 6 automotive, 7 car,
     * 8 e-ink.
     */
    @IntDef({0, 1, 2, 4, 5, 6, 7, 8})
    @Retention(RetentionPolicy.SOURCE)
    @interface DeviceType {
    }

    @DeviceType
    int getDeviceType(@NonNull Context context);

    /**
     * Reads the GPU renderer, vendor and GL version through the surface into {@link #getDeviceInfo()}.
     */
    void saveGpuInfo(GLSurfaceView glSurfaceView);

    GpuInfo getDeviceInfo();
}
