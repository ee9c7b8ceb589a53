package unnamed;

/**
 * Registers card specs put together at run time (such as a flow list's block) with the engine,
 * under their layout id and template.
 */
public final class CardSpecRegistrar {
    private static final String TAG = "CardSpecRegistrar";

    private final FlexLayoutRegistry registry;

    private CardSpecRegistrar(FlexLayoutRegistry registry) {
        this.registry = registry;
    }

    public static CardSpecRegistrar with(FlexLayoutRegistry registry) {
        return new CardSpecRegistrar(registry);
    }

    /**
     * Registers the value under "layoutId@name" (a combo card's block also as the combo template
     * of that spec) and tells the callback, when there is one.
     */
    public void register(ResolvedValue value, Callback callback) {
        String spec = SeparatorUtils.joinWithAt(value.getLayoutId(), value.getName());
        if (spec.isEmpty()) {
            HiLog.warn(TAG, "register, no layout id");
            return;
        }
        CardSpecCache.put(spec, value);
        // The block of a combo card is kept as the combo template of its spec.
        if (value.getData() instanceof com.huawei.flexiblelayout.data.h.GroupSource) {
            ComboTemplates.put(spec, (com.huawei.flexiblelayout.data.h.GroupSource) value.getData());
        }
        if (callback != null) {
            callback.onRegistered(spec, value);
        }
    }

    public FlexLayoutRegistry getRegistry() {
        return registry;
    }

    public interface Callback {
        void onRegistered(String spec, ResolvedValue value);
    }
}
