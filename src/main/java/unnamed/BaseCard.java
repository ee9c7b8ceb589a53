package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.huawei.flexiblelayout.FlexibleLayoutContext;
import com.huawei.flexiblelayout.data.DataGroup;
import com.huawei.flexiblelayout.data.LayoutNode;

/**
 * Base of the app's cards. A card makes its view once ({@link #createView} or
 * {@link #createCardView}), sets its listeners ({@link #bindEvents}) and is then bound to each
 * data object it shows ({@link #bindData}).
 *
 * @param <T> the card's data class
 */
public abstract class BaseCard<T extends LayoutNode> extends FlexCard<T> {
    private T data;

    @Override
    public T getData() {
        return data;
    }

    @Override
    protected View build(FlexibleLayoutContext context, T data, ViewGroup container) {
        this.data = data;
        View view = createView(context, container);
        setRootView(view);
        bindEvents(context);
        return view;
    }

    @Override
    protected void bind(FlexibleLayoutContext context, DataGroup group, T data) {
        this.data = data;
        setData(context, group, data);
        setReady(true);
    }

    /**
     * Takes the data to show; by default shows it with {@link #bindData}.
     */
    protected void setData(FlexibleLayoutContext context, DataGroup group, T data) {
        bindData(context, group, data);
    }

    /**
     * Makes the card's view; by default the view of {@link #build(FlexibleLayoutContext, ViewGroup)}.
     */
    protected View createView(FlexibleLayoutContext context, ViewGroup parent) {
        return build(context, parent);
    }

    /**
     * Makes the card's view; by default the view of {@link #buildView}.
     */
    protected View build(FlexibleLayoutContext context, ViewGroup parent) {
        return buildView(context, parent);
    }

    /**
     * Makes the card's view; by default the view of {@link #createCardView}.
     */
    protected View buildView(FlexibleLayoutContext context, ViewGroup parent) {
        return createCardView(context, parent);
    }

    protected View createCardView(FlexibleLayoutContext context, ViewGroup parent) {
        return null;
    }

    /**
     * Sets the listeners of the card's view, once after it is made.
     */
    protected void bindEvents(FlexibleLayoutContext context) {
    }

    /**
     * Shows the data in the card's view.
     */
    protected void bindData(FlexibleLayoutContext context, DataGroup group, T data) {
    }

    /**
     * The type named by the class's {@link CardType}, else the type of the bound data.
     */
    @Override
    public String getType() {
        CardType cardType = getClass().getAnnotation(CardType.class);
        if (cardType != null) {
            return cardType.type();
        }
        return data != null ? data.getType() : null;
    }
}
