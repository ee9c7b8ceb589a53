package unnamed;

/**
 * Device details gathered at run time: the GPU renderer, vendor and GL version, read on the GL
 * thread and read back from any thread.
 */
public class GpuInfo {
    private volatile String gpuRenderer;

    private volatile String gpuVendor;

    private volatile String glVersion;

    public String getGpuRenderer() {
        return gpuRenderer;
    }

    public void setGpuRenderer(String gpuRenderer) {
        this.gpuRenderer = gpuRenderer;
    }

    public String getGpuVendor() {
        return gpuVendor;
    }

    public void setGpuVendor(String gpuVendor) {
        this.gpuVendor = gpuVendor;
    }

    public String getGlVersion() {
        return glVersion;
    }

    public void setGlVersion(String glVersion) {
        this.glVersion = glVersion;
    }
}
