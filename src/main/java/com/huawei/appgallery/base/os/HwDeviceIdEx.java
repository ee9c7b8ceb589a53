/*
 * Works out one identifier for the device by trying several sources in a fixed order, and keeps a
 * random UUID in a private SharedPreferences file as the last resort. getDeviceId first asks the
 * static provider, which every instance shares and which is set through setProvider. Without a
 * provider it calls getDeviceIdWithFallback, which tries the UDID, a stored VUDID, the phone IMEI
 * or MEID, the serial hash, then the UUID hash. getOrCreateUuid and getUuidHash may write a new
 * uuid into the file, and setUuid replaces it. Each result is wrapped in a DeviceId whose category
 * is derived from its type.
 */
package com.huawei.appgallery.base.os;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import unnamed.HexUtils;
import unnamed.HuaweiFlags;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import unnamed.Sha256Utils;

/**
 * 华为设备ID属性提取
 *
 */
public class HwDeviceIdEx {

    /**
     * Every key this class reads or writes lives in this one file, and the file is always opened
     * with MODE_PRIVATE.
     */
    private static final String PREFS_NAME = "com.huawei.appgallery.os.HwDeviceIdEx";

    /**
     * This key is only read, through getVudid. Nothing in this class writes it, so a VUDID is
     * found only when other code has stored one.
     */
    private static final String KEY_VUDID = "vudid";

    /**
     * Universal Unique Identifier.
     * 用于取不到其他ID时，生成替代ID使用
     */
    private static final String KEY_UUID = "uuid";
    /**
     * getUuidHash reads this key only when no uuid is stored, and setUuid removes it. No method
     * here writes it.
     */
    private static final String KEY_UUID_HASH = "uuid.hash";

    /**
     * 外部传入的DeviceId获取方式，全局共用一个
     */
    private static DeviceIdProvider provider;

    /**
     * Used by the instance methods getPhoneDeviceId, getDeviceId and getDeviceIdWithFallback.
     */
    private final Context context;

    public HwDeviceIdEx(@NonNull Context context) {
        // The @NonNull annotation is not checked at run time, so a null context is rejected here
        // rather than failing later inside a lookup.
        if (context == null) {
            throw new NullPointerException("context must not be null.");
        }
        this.context = context;
    }

    /**
     * 返回序列号的hash值，取不到时返回null
     */
    public static @Nullable String getUdidHash() {
        final String udid = HuaweiFlags.getSerial();
        // The result of getSerial is used without a null check. An empty serial gives null rather
        // than an empty string, and DefaultDeviceIdProvider and getDeviceIdWithFallback test for
        // that null.
        if (udid.isEmpty()) {
            return null;
        }
        // The hash bytes are hex-encoded so the result is a plain string that can serve as an id
        // value.
        final byte[] xorUdid = Sha256Utils.digest2(udid);
        return HexUtils.byteArrayToHex(xorUdid);
    }

    /**
     * 生成或者返回 uuid，并存储在 {@link #PREFS_NAME} 里。
     *
     * @see #getUuidHash(Context)
     * @see #setUuid(Context, String)
     */
    public static @NonNull String getOrCreateUuid(@NonNull Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        /* 没有uuid时生成并存储 */
        String uuid = sp.getString(KEY_UUID, "");
        // A missing key comes back as the "" default, so a missing uuid and a stored empty uuid
        // both lead to a new random UUID.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            {
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(KEY_UUID, uuid);
                // apply writes to disk in the background but updates the shared in-memory
                // preferences at once, so a following getUuidHash call in this process already
                // sees this uuid.
                editor.apply();
            }
        }
        return uuid;
    }

    /**
     * 返回已存储uuid的hash值；没有uuid时返回已存储的uuid.hash；
     * 两者都没有时生成新的uuid并存储在 {@link #PREFS_NAME} 里，返回其hash值。
     *
     * @see #getOrCreateUuid(Context)
     * @see #setUuid(Context, String)
     */
    public static @NonNull String getUuidHash(@NonNull Context context) {
        String result;
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, "");

        // With a stored uuid, its hash is returned. Otherwise a stored uuid.hash is returned as it
        // is, since it is already a hash. A uuid is created only when both are missing.
        if (!TextUtils.isEmpty(uuid)) {
            uuid = HexUtils.byteArrayToHex(Sha256Utils.digest2(uuid));

            // 已有uuid时直接返回其hash值
            result = uuid;
        } else {
            uuid = sp.getString(KEY_UUID_HASH, "");
            if (TextUtils.isEmpty(uuid)) {
                uuid = UUID.randomUUID().toString();
                // 只存储uuid，返回其hash值
                sp.edit().putString(KEY_UUID, uuid).apply();

                // Example: on an empty file the first call stores a random uuid U and returns
                // hex(digest2(U)). A second call finds U in the first branch and returns the same
                // string, so the value stays stable across calls.
                result = HexUtils.byteArrayToHex(Sha256Utils.digest2(uuid));
            } else {
                result = uuid;
            }
        }
        return result;
    }

    /**
     * 只读取已存储的VUDID，不会创建。
     */
    private static String getVudid(@NonNull Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        // Returns "" when nothing is stored, which getDeviceIdWithFallback treats as having no
        // VUDID.
        String vUdid = sp.getString(KEY_VUDID, "");
        return vUdid;
    }

    /**
     * 用户定制获取自有方式获取DeviceId
     *
     * @return 用户自定义的获取DeviceId处理器
     */
    public static DeviceIdProvider getProvider() {
        return provider;
    }


    /**
     * 设置 uuid，修改的是 {@link #KEY_UUID}。
     * 注意，该方法 <b>不能</b> 设置 uuid.hash。
     *
     * @see #getOrCreateUuid(Context)
     * @see #getUuidHash(Context)
     */
    public static void setUuid(@NonNull Context context, String uuid) {
        // A null or empty uuid is ignored and leaves both stored keys untouched.
        if (!TextUtils.isEmpty(uuid)) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME,
                    Context.MODE_PRIVATE);
            // Both changes go through one editor, so the new uuid and the removal of uuid.hash are
            // applied together. getUuidHash would prefer the uuid anyway; dropping the old hash
            // keeps the file from holding one that no longer matches it.
            SharedPreferences.Editor editor = sp.edit();
            // 移除旧的uuid.hash
            editor.remove(KEY_UUID_HASH);
            editor.putString(KEY_UUID, uuid);
            editor.apply();
        }
    }

    /**
     * 用户定制获取自有方式获取DeviceId
     *
     * @param provider 用户自定义的获取DeviceId处理器
     */
    public static void setProvider(DeviceIdProvider provider) {
        // The field is static and unsynchronized, so this replaces the provider for every
        // instance. Passing null sends getDeviceId back to the fallback chain.
        HwDeviceIdEx.provider = provider;
    }

    /**
     * 返回手机的IMEI或MEID，类型是 {@link DeviceId#TYPE_IMEI}。
     * 没有电话服务、无权限或取不到时返回null。
     *
     * @return 对应的DeviceId。
     */
    public @Nullable DeviceId getPhoneDeviceId() {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSystemService returns null when the telephony service is unavailable.
        if (tm == null) {
            return null;
        }

        String imei = "";   // imei or meid
        try {
            // Without permission this call throws SecurityException, which is caught below. A null
            // or empty return is also treated as having no id.
            imei = tm.getDeviceId();
        } catch (SecurityException e) {
            // 无权限时按取不到处理
        }
        if (TextUtils.isEmpty(imei)) {
            return null;
        }
        // categoryOf maps TYPE_IMEI to CATEGORY_IMEI (0).
        return new DeviceId(DeviceId.TYPE_IMEI, imei);
    }

    /**
     * 提供一种方式去外部提供 device id
     *
     * @see HwDeviceIdEx#getDeviceId()
     * @see HwDeviceIdEx#setProvider(DeviceIdProvider)
     */
    public interface DeviceIdProvider {

        /**
         * 获得 device id，定制接口。
         *
         * @return device id
         */
        String getId(@NonNull Context context);
    }

    /**
     * 默认实现：优先返回 {@link #getUdidHash()}，取不到时返回 {@link #getUuidHash(Context)}。
     */
    public static final class DefaultDeviceIdProvider implements DeviceIdProvider {

        @Override
        public String getId(@NonNull Context context) {
            String result = getUdidHash();
            // getUdidHash returns null when the serial is empty, and TextUtils.isEmpty covers both
            // null and "" before falling back to the UUID hash.
            if (TextUtils.isEmpty(result)) {
                result = getUuidHash(context);
            }
            return result;
        }
    }

    /**
     * A saved device id with id type.
     */
    public static class DeviceId {
        /**
         * 上层按类型区分
         * 0: IMEI和MEID合并成IMEI
         * 9: 不好分类，统一归到其他
         */
        public static final int CATEGORY_IMEI = 0;
        public static final int CATEGORY_OTHER = 9;

        /**
         * Type codes are stored in type and mapped to a category by categoryOf. The numbers do not
         * run in order; for example, VUDID is 11.
         */
        public static final int TYPE_UDID = 1;

        /**
         * Hardware ID of mobile phone.
         * IMEI or MEID
         */
        public static final int TYPE_IMEI = 2;

        /**
         * 虚拟设备ID
         */
        public static final int TYPE_VUDID = 11;

        /**
         * 序列号的hash值
         */
        public static final int TYPE_SERIAL = 3;

        /**
         * AppGallery generated uuid hash.
         */
        public static final int TYPE_UUID_HASH = 4;

        /**
         * Id factory
         */
        public static final int TYPE_ID_FACTORY = 5;

        /**
         * device id type.
         *
         * @see #TYPE_UDID
         * @see #TYPE_IMEI
         * @see #TYPE_SERIAL
         * @see #TYPE_UUID_HASH
         * @see #TYPE_ID_FACTORY
         * @see #TYPE_VUDID
         */
        public final int type;

        /**
         * 建议调用方使用, 0: IMEI和MEID合并成IMEI, 9: 不好分类，统一归到其他, 11: VUDID
         *
         * @see #CATEGORY_IMEI
         * @see #CATEGORY_OTHER
         * @see #CATEGORY_VUDID
         */
        public final int category;

        /**
         * 设备ID值
         */
        public final String value;

        /**
         * The constructor is private, so only HwDeviceIdEx builds DeviceId values. category is
         * computed from type here, so the two cannot disagree.
         */
        private DeviceId(int type, String value) {
            this.type = type;
            category = categoryOf(type);
            this.value = value;
        }

        /**
         * Used only by toString. An unrecognized type prints as "unknown".
         */
        private static String typeName(int type) {
            switch (type) {
                case TYPE_UDID: return "udid";
                case TYPE_IMEI: return "imei|meid";
                case TYPE_SERIAL: return "serial_hash";
                case TYPE_UUID_HASH: return "uuid_hash";
                case TYPE_ID_FACTORY: return "id_factory";
                case TYPE_VUDID: return "vudid";
                default:
                    return "unknown";
            }
        }

        private int categoryOf(int type) {
            int result;
            // Only IMEI and VUDID get their own category. Example: TYPE_SERIAL (3) and TYPE_UDID
            // (1) both map to CATEGORY_OTHER (9), while TYPE_VUDID (11) maps to CATEGORY_VUDID
            // (11).
            switch(type) {
                case TYPE_IMEI:
                    result = CATEGORY_IMEI;
                    break;

                case TYPE_VUDID:
                    result = CATEGORY_VUDID;
                    break;
                default:
                    result = CATEGORY_OTHER;
                    break;
            }

            return result;
        }


        /**
         * {@link DeviceId#TYPE_VUDID} 对应的类别
         */
        public static final int CATEGORY_VUDID = 11;

        @Override
        public String toString() {
            // Example: an IMEI id prints as "imei|meid/0: " followed by the value.
            return typeName(type) + "/" + category + ": " + value;
        }
    }

    /**
     * Returns the current device id:
     * <li>by provider if exists, or uuid hash if the provider returns nothing.</li>
     * <li>by {@link #getDeviceIdWithFallback()} if no provider.</li>
     *
     * @see DefaultDeviceIdProvider
     * @see #setProvider(DeviceIdProvider)
     */
    public @NonNull DeviceId getDeviceId() {
        DeviceId result;
        // The static field is copied to a local, so a concurrent setProvider(null) between the
        // null check and the call cannot cause a NullPointerException.
        DeviceIdProvider currentProvider = provider;
        if (currentProvider != null) {
            String id = currentProvider.getId(context);
            // An empty answer from the provider falls back to the UUID hash and is typed
            // TYPE_UUID_HASH. Any non-empty answer is typed TYPE_ID_FACTORY, whatever its source.
            if (TextUtils.isEmpty(id)) {
                result = new DeviceId(DeviceId.TYPE_UUID_HASH, getUuidHash(context));
            } else {
                result = new DeviceId(DeviceId.TYPE_ID_FACTORY, id);
            }
        } else {
            result = getDeviceIdWithFallback();
        }
        return result;
    }

    /**
     * 当前优先级： UDID --> VUDID --> IMEI（仅当UDID为null时） --> 序列号hash --> UUID hash
     */
    public @NonNull DeviceId getDeviceIdWithFallback() {
        DeviceId result;
        String udid = HuaweiFlags.getUdid();
        if (!TextUtils.isEmpty(udid)) {
            result =  new DeviceId(DeviceId.TYPE_UDID, udid);
        } else {
            // VUDID 优先于 IMEI
            String vUdid = getVudid(context);
            if (!TextUtils.isEmpty(vUdid)) {
                result =  new DeviceId(DeviceId.TYPE_VUDID, vUdid);
            } else {
                DeviceId phoneId = null;
                // The IMEI is read only when udid is null. An empty but non-null udid skips the
                // phone id and goes straight to the serial hash.
                if (udid == null) {
                    phoneId = getPhoneDeviceId();
                }
                if (phoneId != null) {
                    result = phoneId;
                } else {
                    String uidHash = getUdidHash();
                    // Both null and "" are checked here. The UUID hash is the last source, reached
                    // only when every other one is missing.
                    if (null == uidHash || uidHash.isEmpty()) {
                        result = new DeviceId(DeviceId.TYPE_UUID_HASH, getUuidHash(context));
                    } else {
                        result = new DeviceId(DeviceId.TYPE_SERIAL, uidHash);
                    }
                }
            }
        }
        return result;
    }
}
