/*
 * A single process-wide instance lazily starts two SDK services, looked up by name from
 * ServiceManager, and caches ad-load tasks per slot. Each init method reuses its stored task only
 * after it has succeeded. Otherwise it looks the service up again, sets the user protocol status
 * to true and stores the new init task. requestAds keeps one task per slot id in a
 * ConcurrentHashMap, so repeated calls for a slot share one pending or successful load.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CommerceSdkManager {

    private static final String TAG = "CommerceSdkUtils";

    private static final CommerceSdkManager INSTANCE = new CommerceSdkManager();

    /**
     * Set by initCommerceAd; null until a first init attempt gets past lookup and init without
     * throwing.
     */
    public Task<Void> commerceAdTask;

    public Task<Void> nativeClientTask;

    public final Map<String, Task<Map<String, List<NativeAd>>>> slotTasks =
            new ConcurrentHashMap<>();

    public static CommerceSdkManager getInstance() {
        return INSTANCE;
    }

    /**
     * A task still running is not reused, so each call before success starts another init. If
     * lookup or init throws, the error is logged and the previous task is returned, which is null
     * on a first-call failure.
     */
    public Task<Void> initCommerceAd(Context context) {
        if (commerceAdTask != null && commerceAdTask.isSuccessful()) {
            Logger.info(TAG, "commerceAdTask is init");
            return commerceAdTask;
        }

        try {
            ProtocolService commerceProtocol = ServiceManager.getInstance().lookup("CommerceAds").create(
                    ProtocolService.class);
            commerceProtocol.setUserProtocolStatus(context, true);
            commerceAdTask = commerceProtocol.init(context);
        } catch (Exception e) {
            Logger.error(TAG, "IImCommerceAd init error " + e.getMessage());
        }

        return commerceAdTask;
    }

    /**
     * Same steps as initCommerceAd but for the native ad service, whose init also takes true as a
     * second argument.
     */
    public Task<Void> initNativeClient(Context context) {
        if (nativeClientTask != null && nativeClientTask.isSuccessful()) {
            Logger.info(TAG, "nativeClientTask is init");
            return nativeClientTask;
        }

        try {
            NativeAdService adService = ServiceManager.getInstance().lookup("CommerceNative").create(
                    NativeAdService.class);
            adService.setUserProtocolStatus(context, true);
            nativeClientTask = adService.init(context, true);
        } catch (Exception e) {
            Logger.error(TAG, "IImNativeClient init error " + e.getMessage());
        }

        return nativeClientTask;
    }

    /**
     * The cache is keyed by slotId only, ignoring count and context. A pending or successful task
     * is reused; a failed or cancelled task leads to a fresh load that replaces the entry.
     */
    public Task<Map<String, List<NativeAd>>> requestAds(Context context, String slotId, int count) {
        Task<Map<String, List<NativeAd>>> cached = slotTasks.get(slotId);
        if (cached != null && (!cached.isComplete() || cached.isSuccessful())) {
            Logger.info(TAG, "requestCommerceSdk is requested slotId:" + slotId);
            return cached;
        }
        Logger.info(TAG, "requestCommerceSdk slotId:" + slotId);

        // Unlike the init methods, exceptions from lookup or load here are not caught and reach
        // the caller.
        NativeAdService adService = ServiceManager.getInstance().lookup("CommerceNative").create(
                NativeAdService.class);
        AdRequestOptions.Builder optionsBuilder = new AdRequestOptions.Builder();
        optionsBuilder.setNeedCreativeParam(1);
        AdRequestOptions requestOptions = optionsBuilder.build();
        AdSlot adSlot = new AdSlot();
        adSlot.setSlotId(slotId);
        // count only matters on a fresh load; a cached task for the slot is returned whatever
        // count is asked for.
        adSlot.setCount(count);
        AdRequest adRequest =
                new AdRequest.AdRequestBuilder()
                        .setAdSlots(new AdSlot[]{adSlot})
                        .setRequestOptions(requestOptions)
                        .build();
        Task<Map<String, List<NativeAd>>> task = adService.getNativeAdLoader()
                .load(context, adRequest);

        slotTasks.put(slotId, task);
        return task;
    }
}
