package unnamed;

/**
 * Presenter holding the view it drives.
 *
 * @param <V> the view type
 */
public abstract class BasePresenter<V extends BaseView> {
    protected V view;

    protected BasePresenter(V view) {
        this.view = view;
    }
}
