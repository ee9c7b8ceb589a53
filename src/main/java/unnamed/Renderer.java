/*
 * Contract for an object that renders and notifies registered listeners, with a mutable render
 * state whose enabled flag starts false.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Renderer {
    void addRenderListener(@NonNull RenderListener listener);

    @NonNull
    RenderState getRenderState();

    void removeRenderListener(@NonNull RenderListener listener);

    void render();

    public static class RenderState {
        private boolean enabled = false;

        public boolean getEnabled() {
            return this.enabled;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public interface RenderListener {
        void onRender();
    }
}
