package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.ArrayMap;

import com.huawei.flexiblelayout.card.buildin.FLDivider;
import com.huawei.flexiblelayout.card.props.CardSpecHelper;
import com.huawei.flexiblelayout.LayoutServiceImpl;
import com.huawei.flexiblelayout.services.ServiceTokenProvider;
import com.huawei.flexiblelayout.services.configuration.ConfigurationService;
import com.huawei.flexiblelayout.services.exposure.impl.CardExposureServiceImpl;

import java.util.Map;

/**
 * 对外包装的上下文工具类
 * 做全局服务和节点的注册和获取
 */
public class FlexLayoutRegistry {

    @SuppressLint("StaticFieldLeak") // 通过applicationContext获取context仅生命周期与应用一致，不会导致内存泄漏
    private static volatile FlexLayoutRegistry instance;

    private final Context context;
    private final CardSpecHelper specHelper;
    private StateHolder dataManager;
    /**
     * Keys are a service class name, or that name plus "/" plus a token path.
     */
    private final Map<String, Object> services = new ArrayMap<>();

    /**
     * Context holder and debug state are initialised before any built-in node or service is
     * registered. Registering the same key later replaces these defaults.
     */
    private FlexLayoutRegistry(Context context) {
        this.context = context;
        specHelper = new CardSpecHelper(context);

        AppContextHolder.getInstance().init(context);
        DebugState.load(context);

        registerNode("flnode", new ClassNodeBuilder(FLViewFactory.class));
        registerNode("flvnode", new ClassNodeBuilder(FlvNode.class));
        registerNode("flhnode", new ClassNodeBuilder(FlhNode.class));
        registerNode("flsnode", new ClassNodeBuilder(FlsNode.class));
        registerNode("flznode", new ClassNodeBuilder(FlexibleNodeView.class));
        registerNode("block", new ClassNodeBuilder(BlockNode.class));
        registerNode("fldnode", new ClassNodeBuilder(FldNode.class));
        registerNode("box", new ClassNodeBuilder(BoxNodeBuilder.class));
        registerNodeClass("divider", FLDivider.class);
        registerNodeClass("dynamicchildren", DynamicChildrenCard.class);

        registerService(CardActionCallback.class, new ListenerDispatcher());
        registerService(LoadMoreBinderHolder.class, new DefaultDataHolder());
        registerService(TaskHandlerRegistryService.class, new TaskHandlerRegistry());
        registerService(LayoutService.class, new LayoutServiceImpl());
        registerService(DrawableResource.class, new DrawableResourceImpl());
        registerService(EventTracker.class, new com.huawei.flexiblelayout.DefaultEventTracker(context));
        registerService(ConfigurationService.class, new DefaultConfigurationService());
        registerService(PageEvent.class, new PageEventImpl());
        registerService(NodeService.class, NodeServiceImpl.getInstance());
        registerService(CardExposureService.class, new CardExposureServiceImpl(context));
        registerService(ResourceService.class, ResourceServiceImpl.getInstance());
        // Receives this while construction is still running. The static instance is not yet
        // assigned at this point.
        registerService(CssMethodRegistry.class, new PresetCssBinder(this));
        registerService(ThemeBinder.class, new LayoutExposureBinder(this));
        // Pages (the main, detail and column pages) get their data from the page server.
        registerService(CardDataLoader.class, new PageDataLoader());
    }

    /**
     * Obtains the FlexibleLayout Context instance.
     *
     * @param context The FlexibleLayout context is used globally in an Android application.
     * @return FlexLayoutRegistry instance
     */
    public static FlexLayoutRegistry getInstance(Context context) {
        // Double-checked locking relies on instance being volatile. Only the first caller's
        // context is used, reduced to its application context. Later arguments are ignored.
        if (instance == null) {
            synchronized (FlexLayoutRegistry.class) {
                if (instance == null) {
                    instance = new FlexLayoutRegistry(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Get CardSpecHelper.
     *
     * @return CardSpecHelper
     */
    public CardSpecHelper getSpecHelper() {
        return specHelper;
    }

    /**
     * Get StateHolder.
     *
     * @return StateHolder
     */
    public StateHolder getDataManager() {
        // Created on first use unless setDataManager supplied one.
        if (dataManager == null) {
            dataManager = StateHolder.create();
        }
        return dataManager;
    }

    /**
     * Get application context.
     *
     * @return Context.
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get the global service with the given class.
     *
     * @param clazz service class
     * @param <T> Object type
     * @return the service
     */
    public <T> T getService(Class<T> clazz) {
        return getServiceByToken(clazz, null);
    }

    @SuppressWarnings("unchecked")
    public <T> T getServiceByToken(Class<T> clazz, ServiceTokenProvider tokenProvider) {
        // Walks from the token's node up through its parents and returns the first match. It then
        // falls back to the global entry. Example: node path "b" with parent "a" tries "Name/b",
        // then "Name/a", then "Name".
        String name = clazz.getName();
        Object res = null;
        // Without a token provider only the global entry is consulted.
        if (tokenProvider != null) {
            PathNode node = tokenProvider.getServiceToken();
            while (node != null) {
                res = services.get(name + "/" + node.getPath());
                if (res != null) {
                    break;
                }
                node = node.getParent();
            }
        }
        if (res == null) {
            res = services.get(name);
        }
        // The unchecked cast holds because both register methods tie the stored value's type to
        // clazz.
        return (T) res;
    }

    /**
     * Remove the card view register for the nodeType.
     *
     * @param nodeType nodeType
     */
    public void unregisterNodeClass(Class<? extends FlexCard> nodeType) {
        // Takes a card class, whereas registerNodeClass takes a node type string.
        NodeRegistry.unregisterCard(nodeType);
    }

    /**
     * Register the card view class.
     *
     * @param nodeType nodeType
     * @param nodeClass node class
     */
    public void registerNodeClass(String nodeType, Class<? extends FlexCard> nodeClass) {
        NodeRegistry.registerCard(nodeType, new CardNodeBuilder(nodeType, nodeClass));
    }

    /**
     * Register the card view class under the node type its {@link CardType} names.
     *
     * @param nodeClass node class; one without a CardType is not registered
     */
    public void registerNodeClass(Class<? extends FlexCard> nodeClass) {
        CardType cardType = nodeClass == null ? null : nodeClass.getAnnotation(CardType.class);
        if (cardType == null || cardType.type().isEmpty()) {
            return;
        }
        registerNodeClass(cardType.type(), nodeClass);
    }

    /**
     * Register the LayoutNodeBuilder for the nodeType.
     *
     * @param nodeType nodeType
     * @param nodeBuilder node builder
     */
    public void registerNode(String nodeType, LayoutNodeBuilder nodeBuilder) {
        NodeRegistry.registerBuilder(nodeType, nodeBuilder);
    }

    /**
     * Register a data processor.
     *
     * @param dataProcessor data processor
     */
    public void registerDataProcessor(com.huawei.flexiblelayout.data.h.GroupSource dataProcessor) {
        NodeRegistry.registerDataProcessor(dataProcessor);
    }

    /**
     * Register the global service for the clazz with the implement.
     *
     * @param clazz service class
     * @param service service implement
     * @param <T> Object type
     */
    public <T> void registerService(Class<T> clazz, T service) {
        // Replaces any earlier service for the same class, including the built-ins from the
        // constructor.
        services.put(clazz.getName(), service);
    }

    /**
     * Register the global service for the clazz with the implement and token.
     *
     * @param clazz service class
     * @param service service implement
     * @param tokenProvider token provider
     * @param <T> Object type
     */
    public <T> void registerServiceByToken(Class<T> clazz, T service, ServiceTokenProvider tokenProvider) {
        // tokenProvider and its service token must be non-null. The entry is found by lookups from
        // this path's node or its descendants.
        services.put(clazz.getName() + "/" + tokenProvider.getServiceToken().getPath(), service);
    }

    /**
     * Set a StateHolder for processing data.
     *
     * @param stateHolder StateHolder
     */
    public void setDataManager(StateHolder stateHolder) {
        dataManager = stateHolder;
    }

    /**
     * Unregister the global service for the clazz.
     *
     * @param clazz service class
     * @param <T> Object type
     */
    public <T> void unregisterService(Class<T> clazz) {
        // Removes only the global entry. Entries registered by token remain.
        services.remove(clazz.getName());
    }

    /**
     * Unregister the global service for the clazz with the token.
     *
     * @param clazz service class
     * @param tokenProvider token provider
     * @param <T> Object type
     */
    public <T> void unregisterServiceByToken(Class<T> clazz, ServiceTokenProvider tokenProvider) {
        services.remove(clazz.getName() + "/" + tokenProvider.getServiceToken().getPath());
    }
}
