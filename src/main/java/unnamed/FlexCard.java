/*
 * A card keeps its root view, its parent container and a ready flag. Listeners added before the
 * card is ready are queued. setReady(true) fires them once, then clears them. Every setReady call
 * also applies the data's computed visibility to the root view and reports the new state to
 * DataFactoryHolder. unbind moves the card back to not ready.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;

import java.util.ArrayList;
import java.util.List;

public abstract class FlexCard<T extends ComputedVisibility> implements ParentContainer<FlexCard<?>> {
    private boolean ready;
    private View rootView;
    private final List<OnReadyListener> readyListeners = new ArrayList<>();
    private ParentContainer<FlexCard<?>> parent;
    
    /**
     * When the card is already ready, the listener runs at once and is not stored.
     */
    public void addOnReadyListener(OnReadyListener listener) {
        if (isReady()) {
            listener.onReady(this);
        } else {
            readyListeners.add(listener);
        }
    }
    
    protected abstract void bind(FlexibleLayoutContext context, com.huawei.flexiblelayout.data.DataGroup node, T data);
    
    protected abstract View build(FlexibleLayoutContext context, T data, ViewGroup container);
    
    public abstract T getData();
    
    @Override
    public ParentContainer<FlexCard<?>> getParent() {
        return parent;
    }
    
    public View getRootView() {
        return rootView;
    }
    
    public abstract String getType();
    
    public boolean isReady() {
        return ready;
    }
    
    void setParent(ParentContainer<FlexCard<?>> container) {
        parent = container;
    }
    
    protected void setReady(boolean ready) {
        T data = getData();
        // Visibility is applied before the flag changes, and only when there is data.
        if (data != null) {
            setVisibility(data.getComputedVisible());
        }
        this.ready = ready;
        if (ready) {
            for (OnReadyListener listener : readyListeners) {
                listener.onReady(this);
            }
        }
        // The queue is cleared on both true and false. A call to setReady(false) therefore drops
        // pending listeners without running them.
        readyListeners.clear();
        DataFactoryHolder.getInstance().onCardReadyChanged(this, ready);
    }
    
    protected void setRootView(View view) {
        rootView = view;
    }
    
    /**
     * Does nothing until setRootView has supplied a view.
     */
    public void setVisibility(int visibility) {
        if (getRootView() != null) {
            getRootView().setVisibility(visibility);
        }
    }
    
    protected void unbind(FlexibleLayoutContext context) {
        setReady(false);
    }
    
    public boolean visit(@NonNullValue ViewFilter filter) {
        return filter.acceptsCard(this);
    }
    
    public interface OnReadyListener {
        void onReady(FlexCard card);
    }
}
