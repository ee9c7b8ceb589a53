package com.huawei.flexiblelayout;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.huawei.flexiblelayout.data.DataSource;
import com.huawei.flexiblelayout.services.ServiceTokenProvider;
import com.huawei.flexiblelayout.view.LayoutView;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.FlexLayoutRegistry;
import unnamed.LayoutEnvironment;
import unnamed.LazyValue;
import unnamed.PathNode;

/**
 * A layout: the data source it shows and the layout view that shows it. A layout has a service
 * token of its own (child layouts extend their parent's), under which services and parsers can be
 * registered for it alone, and a lifecycle that follows the owner it is managed by.
 */
public class FLayout implements ServiceTokenProvider, LifecycleOwner {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final FlexLayoutRegistry engine;
    private final PathNode serviceToken;
    private final LifecycleRegistry lifecycle;
    private final DataSource.Observer dataObserver = new DataSource.Observer() {
        @Override
        public void onChanged(DataSource dataSource) {
            if (layoutView != null) {
                layoutView.d();
            }
        }

        @Override
        public void onItemChanged(DataSource dataSource, int position) {
            if (layoutView != null) {
                layoutView.requestDataChanged(null);
            }
        }
    };
    private DataSource dataSource;
    private LayoutView layoutView;
    private LayoutDelegate layoutDelegate;
    private LifecycleOwner managedBy;
    private LifecycleEventObserver ownerObserver;
    private boolean destroyed;
    private LazyValue<LayoutEnvironment> environment;

    public FLayout(FlexLayoutRegistry engine) {
        this(engine, (PathNode) null);
    }

    /**
     * A layout whose screen environment is computed when it is first asked for.
     */
    public FLayout(FlexLayoutRegistry engine, LazyValue<LayoutEnvironment> environment) {
        this(engine, (PathNode) null);
        this.environment = environment;
    }

    private FLayout(FlexLayoutRegistry engine, PathNode parentToken) {
        this.engine = engine;
        this.serviceToken = new PathNode(parentToken, "flayout" + NEXT_ID.incrementAndGet());
        this.lifecycle = new LifecycleRegistry(this);
        this.lifecycle.setCurrentState(Lifecycle.State.CREATED);
    }

    /**
     * A layout shown inside a card of this one. Its service token extends this layout's, so
     * services registered for this layout are found from it too.
     */
    public FLayout createChildFLayout() {
        FLayout child = new FLayout(engine, serviceToken);
        child.layoutDelegate = layoutDelegate;
        child.environment = environment;
        if (managedBy != null) {
            child.enableAutoManage(managedBy);
        }
        return child;
    }

    /**
     * The screen the layout is shown on: the one given, else the one of the engine's context.
     */
    public LayoutEnvironment getEnvironment() {
        return environment != null ? environment.get() : LayoutEnvironment.of(getContext());
    }

    public FlexLayoutRegistry getEngine() {
        return engine;
    }

    public Context getContext() {
        return engine.getContext();
    }

    @Override
    public PathNode getServiceToken() {
        return serviceToken;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    /**
     * Shows the data source; the bound layout view is attached to it again.
     */
    public void setDataSource(DataSource dataSource) {
        if (this.dataSource != null) {
            this.dataSource.removeObserver(dataObserver);
            if (this.dataSource.getLayout() == this) {
                this.dataSource.attachLayout(null);
            }
        }
        this.dataSource = dataSource;
        if (dataSource != null) {
            dataSource.addObserver(dataObserver);
            dataSource.attachLayout(this);
        }
        if (layoutView != null) {
            layoutView.c(this);
        }
    }

    /**
     * Shows this layout's data in the view. An earlier view is detached first.
     */
    public void bind(LayoutView view) {
        if (layoutView != null && layoutView != view) {
            layoutView.c(null);
        }
        layoutView = view;
        if (view != null) {
            view.c(this);
        }
    }

    /**
     * Detaches the bound view.
     */
    public void unbind() {
        if (layoutView != null) {
            LayoutView view = layoutView;
            layoutView = null;
            view.c(null);
        }
    }

    public LayoutView getLayoutView() {
        return layoutView;
    }

    public View getView() {
        return layoutView != null ? layoutView.getView() : null;
    }

    public LayoutView.ScrollDirection getScrollDirection() {
        return layoutView != null ? layoutView.e() : LayoutView.ScrollDirection.VERTICAL;
    }

    /**
     * The views are built again for the new configuration.
     */
    public void resize(Configuration newConfig) {
        if (layoutView != null) {
            layoutView.d();
        }
    }

    public void registerLayoutDelegate(LayoutDelegate delegate) {
        this.layoutDelegate = delegate;
    }

    public LayoutDelegate getLayoutDelegate() {
        return layoutDelegate;
    }

    /**
     * Makes the layout follow the owner's lifecycle: it starts, resumes, pauses and stops with the
     * owner, and is destroyed (its view detached) when the owner is.
     */
    public void enableAutoManage(LifecycleOwner owner) {
        if (owner == null || owner == managedBy) {
            return;
        }
        if (managedBy != null && ownerObserver != null) {
            managedBy.getLifecycle().removeObserver(ownerObserver);
        }
        managedBy = owner;
        ownerObserver = (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                destroy();
            } else if (!destroyed) {
                lifecycle.handleLifecycleEvent(event);
            }
        };
        owner.getLifecycle().addObserver(ownerObserver);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * Detaches the view and the data source and moves the lifecycle to DESTROYED.
     */
    public void destroy() {
        if (destroyed) {
            return;
        }
        unbind();
        if (dataSource != null) {
            dataSource.removeObserver(dataObserver);
        }
        lifecycle.setCurrentState(Lifecycle.State.DESTROYED);
        destroyed = true;
    }

    /**
     * Receives the layout events of a layout and of the child layouts it hands itself on to.
     */
    public interface LayoutDelegate {
    }
}
