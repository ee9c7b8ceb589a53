/*
 * Answers device queries about Ark ROM support and its bytecode version range, caching each answer
 * in static maps so the system lookup and log line run once per process. `isArkRom` gates both
 * version getters: on a non-Ark device they return 0 without querying or caching anything. The
 * caches are shared by all instances and are never cleared.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

@RuntimeTypeMarker
@ServiceRegistration(uri = ArkDevicesInfo.class)
public class ArkDeviceInfoImpl implements ArkDevicesInfo {
    private static final String TAG = "ArkAppDevicesInfoImp";

    /**
     * Keyed by the `KEY_` constants below; a stored value is unboxed on read, so only non-null
     * values may be put here.
     */
    private static final Map<String, Boolean> booleanCache = new HashMap<>();

    private static final Map<String, Long> longCache = new HashMap<>();

    private static final String KEY_BC_VERSION = "arkBCVersion";

    private static final String KEY_BC_MIN_VERSION = "arkBCMinVersion";

    private static final String KEY_IS_ARK_ROM = "isArkRom";

    @Override
    public long getArkBcVersion() {
        // A non-Ark ROM short-circuits to 0 and leaves the version cache untouched, so a later
        // call checks again through the cached `isArkRom` result.
        if (!isArkRom()) {
            return 0L;
        }
        long bcVersion;
        if (longCache.containsKey(KEY_BC_VERSION)) {
            bcVersion = longCache.get(KEY_BC_VERSION);
        } else {
            String arkMaxVersion = ArkUtils.getArkBcVersion();
            DeviceKit.LOG.i(TAG, "arkMaxVersion is: " + arkMaxVersion);
            // The raw version string is logged before parsing, and the parsed number is the value
            // cached for later calls.
            bcVersion = ArkUtils.parseVersionCode(arkMaxVersion);
            longCache.put(KEY_BC_VERSION, bcVersion);
        }
        return bcVersion;
    }

    @Override
    public boolean isArkRom() {
        boolean isArkRom;
        // `containsKey` rather than a null check, so a cached false is reused instead of
        // triggering a new `ArkUtils.isArkSupported` call.
        if (booleanCache.containsKey(KEY_IS_ARK_ROM)) {
            isArkRom = booleanCache.get(KEY_IS_ARK_ROM);
        } else {
            isArkRom = ArkUtils.isArkSupported();
            DeviceKit.LOG.i(TAG, "is ark rom: " + isArkRom);
            booleanCache.put(KEY_IS_ARK_ROM, isArkRom);
        }
        return isArkRom;
    }

    @Override
    public long getArkBcMinVersion() {
        if (!isArkRom()) {
            return 0L;
        }
        long bcArkMinVersion;
        if (longCache.containsKey(KEY_BC_MIN_VERSION)) {
            bcArkMinVersion = longCache.get(KEY_BC_MIN_VERSION);
        } else {
            String arkMinVersion = ArkUtils.getArkBcMinVersion();
            DeviceKit.LOG.i(TAG, "arkMinVersion is: " + arkMinVersion);
            // Same lookup, parse and cache pattern as `getArkBcVersion`, under its own key, so the
            // two values are cached independently.
            bcArkMinVersion = ArkUtils.parseVersionCode(arkMinVersion);
            longCache.put(KEY_BC_MIN_VERSION, bcArkMinVersion);
        }
        return bcArkMinVersion;
    }
}
