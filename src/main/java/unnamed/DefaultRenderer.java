package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The renderer of a lazily rendered list: a render run tells every listener to render.
 */
public class DefaultRenderer implements Renderer {
    private final CopyOnWriteArrayList<RenderListener> listeners = new CopyOnWriteArrayList<>();
    private final RenderState renderState = new RenderState();

    @Override
    public void addRenderListener(@NonNull RenderListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @NonNull
    @Override
    public RenderState getRenderState() {
        return renderState;
    }

    @Override
    public void removeRenderListener(@NonNull RenderListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void render() {
        for (RenderListener listener : listeners) {
            listener.onRender();
        }
    }
}
