/*
 * Renderer used only to probe the GL driver: when the surface is created it stores the extension
 * string, records renderer, vendor and version in the device info from the DeviceKit service, then
 * hides its view. The drawing and resize callbacks do nothing.
 */
package unnamed;

import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.huawei.appgallery.basement.utils.HmfUtils;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SurfaceRenderer implements GLSurfaceView.Renderer {
    private GLSurfaceView surfaceView;

    public SurfaceRenderer(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void onDrawFrame(GL10 gl) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GlExtensions.setExtensions(gl.glGetString(GL10.GL_EXTENSIONS));
        reportGlInfo(gl);
        HideSurfaceTask hideTask = new HideSurfaceTask(surfaceView);
        // onSurfaceCreated runs on the GL thread, and view visibility must change on the main
        // thread, so the hide task is posted to the main looper.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(hideTask);
    }

    /**
     * 将GL的渲染器、厂商和版本信息写入设备信息。
     *
     * @param gl gl接口
     */
    private void reportGlInfo(GL10 gl) {
        // Each call obtains the DeviceKit API anew and writes into the info object it returns.
        DeviceKitApi apiClient = (DeviceKitApi) HmfUtils.create("DeviceKit", DeviceKitApi.class);
        GpuInfo deviceInfo = apiClient.getDeviceInfo();
        deviceInfo.setGpuRenderer(gl.glGetString(GL10.GL_RENDERER));
        deviceInfo.setGpuVendor(gl.glGetString(GL10.GL_VENDOR));
        deviceInfo.setGlVersion(gl.glGetString(GL10.GL_VERSION));
    }

    private static class HideSurfaceTask implements Runnable {
        private GLSurfaceView surfaceView;

        public HideSurfaceTask(GLSurfaceView surfaceView) {
            this.surfaceView = surfaceView;
        }

        @Override
        public void run() {
            surfaceView.setVisibility(View.GONE);
        }
    }
}
