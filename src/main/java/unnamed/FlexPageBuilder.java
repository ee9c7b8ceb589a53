package unnamed;

import android.text.TextUtils;

import com.huawei.flexiblelayout.parser.ParseException;

/**
 * Sets up the card templates of a page whose layout is given as JSON text (for example read from
 * the app's assets) before the page is built with {@link com.huawei.page.PageInstanceManager}.
 */
public final class FlexPageBuilder {
    private static final String TAG = "FlexPageBuilder";

    private final FlexLayoutRegistry registry;

    private FlexPageBuilder(FlexLayoutRegistry registry) {
        this.registry = registry;
    }

    public static FlexPageBuilder forRegistry(FlexLayoutRegistry registry) {
        return new FlexPageBuilder(registry);
    }

    /**
     * Registers the templates of the layout: one template object or an array of them. Empty or
     * unreadable text is logged and leaves the templates as they were.
     *
     * @param layoutJson the layout's JSON text
     * @return this builder
     */
    public FlexPageBuilder setLayout(String layoutJson) {
        if (TextUtils.isEmpty(layoutJson)) {
            HiLog.warn(TAG, "setLayout, no layout");
            return this;
        }
        try {
            FlexTemplateManager.getInstance(registry).addTemplateText(layoutJson);
        } catch (ParseException e) {
            HiLog.error(TAG, "setLayout, bad layout: " + e.getMessage());
        }
        return this;
    }
}
