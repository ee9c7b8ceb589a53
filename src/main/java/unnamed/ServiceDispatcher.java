/*
 * Routes URI strings to registered services and UI modules. invoke and invokeWithParams check an
 * api-scheme URI and find the module registry, the service class and the cached action method.
 * They then get a service instance and call the method with parameters taken from the URI or from
 * a JSON string, and every outcome, failures included, comes back inside an InvokeResult. openUi
 * and openUiForResult accept only ui-scheme URIs, look up a protocol handler and copy any query
 * data onto the module's protocol object before launching it. They report failure as null or as a
 * failed task.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import org.json.JSONException;

public class ServiceDispatcher {

    private static final String UI_SCHEMA = "ui";

    private static final String API_SCHEMA = "api";

    private static final ServiceDispatcher INSTANCE;

    /**
     * Null means every call creates a new service object; only createWithCache sets it.
     */
    private ServiceCache cacheProvider = null;

    static {
        // Registers the converter module before the shared instance exists, so JSON conversion is
        // set up before the class can be used.
        JsonConverter.register(ConverterModule.class);
        INSTANCE = new ServiceDispatcher();
    }

    private ServiceDispatcher() {
    }

    /**
     * 通过Uri调用相应的service方法
     * @param uriStr uri
     * @return InvokeResult
     */
    public InvokeResult invoke(String uriStr) {
        ServiceUri uri = ServiceUri.parse(uriStr);
        return invokeService(uri, new UriParameterProvider(uri));
    }

    /**
     * 根据模块Id，ServiceId调用相应的service方法
     * @param uri uri
     * @param jsonParam jsonParam
     * @return InvokeResult
     */
    public InvokeResult invokeWithParams(String uri, String jsonParam) {
        if (jsonParam == null) {
            return new InvokeResult(new IllegalArgumentException("jsonParam can not be null"));
        }
        try {
            // Parses the JSON up front; a JSONException from it is returned in the result rather
            // than thrown.
            JsonParameterProvider nullParameterProvider = new JsonParameterProvider(jsonParam);
            return invokeService(ServiceUri.parse(uri), nullParameterProvider);
        } catch (JSONException e) {
            return new InvokeResult(e);
        }
    }

    /**
     * 打开一个页面
     * @param context context
     * @param uri uri
     * @return UIWidget
     */
    public com.huawei.hmf.services.ui.UIWidget openUi(Context context, String uri) {
        ServiceUri uri1 = ServiceUri.parse(uri);
        // Returns null for an unparsable URI or any scheme other than ui, just as it does below
        // for an unknown module or service.
        if (uri1 == null || !UI_SCHEMA.equals(uri1.getScheme())) {
            return null;
        }
        ProtocolHandler tmpHandler = ServiceManager.getInstance().lookup(uri1.getModuleName());
        if (tmpHandler == null) {
            return null;
        }
        com.huawei.hmf.services.ui.UIModule uiRegistry = tmpHandler.createUiModule(uri1.getServiceName());
        if (uiRegistry == null) {
            return null;
        }

        if (uri1.getQuery() != null) { //if uri query field exists, get data and bind to it.
            bindResult(uiRegistry, uri1.getQuery().getData());
        }
        return com.huawei.hmf.services.ui.Launcher.getLauncher().createWidget(context, uiRegistry);
    }

    public Task<ActivityResultStore> openUiForResult(final Context context, String uri) {
        final TaskCompletionSource<ActivityResultStore> completionSource = new TaskCompletionSource<ActivityResultStore>();
        ServiceUri uri1 = ServiceUri.parse(uri);
        // Each lookup failure completes the task with an IllegalArgumentException instead of
        // returning null.
        if (uri1 == null || !UI_SCHEMA.equals(uri1.getScheme())) {
            completionSource.setException(new IllegalArgumentException("Invalid schema"));
            return completionSource.getTask();
        }
        ProtocolHandler handler = ServiceManager.getInstance().lookup(uri1.getModuleName());
        if (handler == null) {
            completionSource.setException(new IllegalArgumentException("Invalid module"));
            return completionSource.getTask();
        }
        com.huawei.hmf.services.ui.UIModule uiRegistry = handler.createUiModule(uri1.getServiceName());
        if (uiRegistry == null) {
            completionSource.setException(new IllegalArgumentException("Invalid service name"));
            return completionSource.getTask();
        }

        if (uri1.getQuery() != null) {
            bindResult(uiRegistry, uri1.getQuery().getData());
        }
        // Only an Activity context gets a result callback; with any other context the page starts
        // without one, and nothing here completes the returned task.
        if (context instanceof Activity) {
            com.huawei.hmf.services.ui.Launcher.getLauncher().startActivityForResult(context, uiRegistry, new FragmentLocator() {
                @Override
                public void onResult(int resultCode, Object result) {
                    // The raw result is wrapped first, and when the wrapper is a ResultBundle the
                    // result code is added under ActivityResultCode before the task completes.
                    ActivityResultStore resultStore = ObjectProxyHelper.wrap(result);
                    if (resultStore instanceof ResultBundle) {
                        ((ResultBundle) resultStore).set("ActivityResultCode", resultCode);
                    }
                    completionSource.setResult(resultStore);
                }
            });
        } else {
            com.huawei.hmf.services.ui.Launcher.getLauncher().startActivity(context, uiRegistry);
        }

        return completionSource.getTask();
    }

    private InvokeResult invokeService(ServiceUri uri, ParameterProvider provider) {
        // Checks run in a fixed order: scheme and action, then module, service class and action
        // method; the first failure names its stage in the IllegalArgumentException.
        if (uri == null || !API_SCHEMA.equals(uri.getScheme()) || uri.getAction() == null) {
            return new InvokeResult(new IllegalArgumentException("Invalid schema"));
        }
        RegistryEntry moduleService = TbisRegistryLoader.getRegistry(uri.getModuleName());
        if (moduleService == null) {
            return new InvokeResult(new IllegalArgumentException("Invalid module"));
        }
        Class cls = moduleService.getService(uri.getServiceName());
        if (cls == null) {
            return new InvokeResult(new IllegalArgumentException("Invalid service"));
        }
        MethodInvoker methodInvoker = MethodCache.getCachedMethod(cls, uri.getAction());
        if (methodInvoker == null) {
            return new InvokeResult(new IllegalArgumentException("Invalid action"));
        }
        try {
            // Service creation and the method call share one try, so an exception from either, or
            // a null service, comes back as an error result instead of propagating.
            Object service = getOrCreateService(moduleService, uri);
            if (service == null) {
                throw new IllegalArgumentException("Create service failed");
            }
            Object result = methodInvoker.invokeWithProvider(service, provider);
            return new InvokeResult(service, result);
        } catch (Exception ex) {
            return new InvokeResult(ex);
        }
    }

    private void bindResult(com.huawei.hmf.services.ui.UIModule registry, String queryData) {
        Object result = registry.getProtocol();
        // Binding needs both an existing protocol object and query text; the JSON is parsed into
        // the descriptor's protocol type, and its properties are copied onto that object.
        if (result != null && queryData != null) {
            Object queryDataObj = JsonConverter.getInstance().fromJson(queryData, registry.getDescriptor().getProtocolType());
            BeanPropertyCopier.copyProperties(queryDataObj, result);
        }
    }

    private Object getOrCreateService(RegistryEntry registryEntry, ServiceUri uri) {
        Object object;
        if (cacheProvider == null) {
            return registryEntry.create(uri.getServiceName());
        }
        // The key joins scheme, module and service, for example api/user/profile; it leaves out
        // the action, so every action of one service shares an instance.
        String cacheKey = uri.getScheme() + "/" + uri.getModuleName() + "/" + uri.getServiceName();
        // Once the cache reports populated, instances come only from it, and a missing entry
        // yields null; until then, each call creates an instance and stores it.
        if (cacheProvider.isPopulated()) {
            object = cacheProvider.get(cacheKey);
        } else {
            object = registryEntry.create(uri.getServiceName());
            cacheProvider.put(cacheKey, object);
        }
        return object;
    }

    /**
     * 获取单例对象
     * @return ServiceDispatcher instance
     */
    public static ServiceDispatcher getInstance() {
        return INSTANCE;
    }

    public static ServiceDispatcher createWithCache(ServiceCache cacheProvider) {
        // Returns a new dispatcher rather than the shared one, so the cache applies only to
        // callers holding this instance.
        ServiceDispatcher dispatcher = new ServiceDispatcher();
        dispatcher.cacheProvider = cacheProvider;
        return dispatcher;
    }
}
