/*
 * Fetches the subscription channel list from the server and rebuilds the local channel table from
 * it. querySubscribeChannel calls the request's fetch method and checks the return code. It then
 * submits a successful response to the task executor. There, handleChannelList reads the existing
 * channels, deletes them all and writes one row per server entry. findOldChannel matches server
 * entries to old rows so their selection survives, and fillChannelInfo sets each row's fields. The
 * success callback runs inside that task after every row is written.
 */
package unnamed;

import androidx.annotation.Keep;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.keyguard.magazine.hitop.QuerySubscriptionListResp;
import com.huawei.keyguard.magazine.hitop.RespChannelInfo;
import com.huawei.keyguard.support.magazine.ChannelInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * 订阅栏目工具类
 * 
 */
public class SubscribeChannelHelper {
    private static final String TAG = "SubscribeChannel";

    /**
     * 成功回调
     * 
     */
    public interface SuccessCallback {
        /**
         * onSuccess
         */
        void onSuccess();
    }

    /**
     * Searches in two passes. The first matches the entry's channel id, or its magazine id when
     * the channel id is empty. The second matches the magazine id alone. Returns null for a null
     * or empty list or when nothing matches. Example: for channel id c1 and magazine id m1, a row
     * with id c1 wins; a row with id m1 is used only if none has c1.
     */
    private static ChannelInfo findOldChannel(ArrayList<ChannelInfo> channelInfos, RespChannelInfo respChannelInfo) {
        String channelId = "";
        if (!TextUtils.isEmpty(respChannelInfo.getChannelId())) {
            channelId = respChannelInfo.getChannelId();
        } else {
            channelId = respChannelInfo.getMagazineId();
        }
        if (channelInfos != null && channelInfos.size() > 0) {
            Iterator iterator = channelInfos.iterator();
            ChannelInfo channelInfo;
            while (iterator.hasNext()) {
                channelInfo = (ChannelInfo) iterator.next();
                if (Objects.equals(channelInfo.getChannelId(), channelId)) {
                    Logger.info(TAG, "getOldDbInfo channelId = " + channelId);
                    return channelInfo;
                }
            }
            iterator = channelInfos.iterator();
            while (iterator.hasNext()) {
                channelInfo = (ChannelInfo) iterator.next();
                if (Objects.equals(channelInfo.getChannelId(), respChannelInfo.getMagazineId())) {
                    Logger.info(TAG, "getOldDbInfo magazineId = " + channelInfo.getChannelId());
                    return channelInfo;
                }
            }
        }
        Logger.info(TAG, "magazineId = " + respChannelInfo.getMagazineId() + ", oldDbInfo does not exist.");
        return null;
    }

    /**
     * 从服务端查询的结果处理栏目内容并插入到数据库
     *
     * @param resp resp
     * @param context context
     * @param successCallback successCallback
     */
    private static void handleChannelList(QuerySubscriptionListResp resp, final Context context, final SuccessCallback successCallback) {
        if (resp == null) {
            Logger.warn(TAG, "handleSubscribeChannelList resp is empty");
            return;
        }
        Logger.debug(TAG, "handleSubscribeChannelList resp : " + resp);
        final List<RespChannelInfo> respList = resp.getMagazines();
        // A null or empty magazine list leaves the table untouched and skips the callback, as does
        // a null response above.
        if (respList != null && respList.size() >= 1) {
            // 插入栏目
            MagazineDbHelper dbHelper = MagazineDbHelper.getInstance();
            ArrayList<ChannelInfo> oldDbInfoList = dbHelper.queryAllChannels(context, false);
            // When the database holds no channels, the helper's channelList field serves as the
            // old list, so its selection states can still carry over.
            if (oldDbInfoList.size() < 1) {
                oldDbInfoList = dbHelper.channelList;
            }
            Logger.debug(TAG, "queryAllChannels = " + oldDbInfoList);
            // The old rows were read before this delete so they can still be matched below. Every
            // server entry is then written back through insertOrUpdateChannel.
            dbHelper.deleteAllChannels(context);
            // New channels start subscribed when any old channel was selected, or when the old
            // list is empty.
            boolean hasSubscribed = containsSubscribed(oldDbInfoList);
            ChannelInfo channelColumn = new ChannelInfo();
            // The flag is cleared before the loop, so this branch runs only on the first request.
            // Unlike later runs, it takes the server's cover even for known channels. It also
            // subscribes an unmatched entry that has no channel id.
            if (MagazineUtils2.isFirstRequest(context)) {
                MagazineUtils2.setIsFirstRequest(context, false);
                Logger.info(TAG, "first request channel");
                for (RespChannelInfo respChannelInfo : respList) {
                    Logger.info(TAG,
                            "resp magazineId : " + respChannelInfo.getMagazineId() + ", name : " + respChannelInfo.getMagazineName());
                    ChannelInfo oldDbInfo = findOldChannel(oldDbInfoList, respChannelInfo);
                    if (!TextUtils.isEmpty(respChannelInfo.getChannelId())) {
                        // Matched rows are updated in place with the magazine id as their channel
                        // id. For example, a row found under c1 is rewritten under m1.
                        if (oldDbInfo != null) {
                            // 修改老用户栏目id
                            channelColumn = fillChannelInfo(oldDbInfo, respChannelInfo.getMagazineId(), respChannelInfo.getMagazineName(),
                                    respChannelInfo.getChMagazineName(), respChannelInfo.getEnMagazineName(), false, oldDbInfo.isSelected(),
                                    respChannelInfo.getCoverImage());
                            Logger.debug(TAG, "getChannelId, insert old channelInfo = " + oldDbInfo.toString());
                        } else {
                            channelColumn = fillChannelInfo(new ChannelInfo(), respChannelInfo.getMagazineId(), respChannelInfo.getMagazineName(),
                                    respChannelInfo.getChMagazineName(), respChannelInfo.getEnMagazineName(), true, hasSubscribed,
                                    respChannelInfo.getCoverImage());
                            Logger.debug(TAG, "getChannelId, insert new channelInfo = " + channelColumn.toString());
                        }
                    } else if (oldDbInfo != null) {
                        channelColumn = fillChannelInfo(oldDbInfo, respChannelInfo.getMagazineId(), respChannelInfo.getMagazineName(),
                                respChannelInfo.getChMagazineName(), respChannelInfo.getEnMagazineName(), false, oldDbInfo.isSelected(),
                                respChannelInfo.getCoverImage());
                        Logger.debug(TAG, "channelId is empty, insert old channelInfo = " + oldDbInfo.toString());
                    } else {
                        // An entry with neither a channel id nor a matching old row is stored as
                        // new and subscribed, regardless of hasSubscribed.
                        channelColumn = fillChannelInfo(new ChannelInfo(), respChannelInfo.getMagazineId(), respChannelInfo.getMagazineName(),
                                respChannelInfo.getChMagazineName(), respChannelInfo.getEnMagazineName(), true, true,
                                respChannelInfo.getCoverImage());
                        Logger.debug(TAG, "channelId is empty, insert new channelInfo = " + channelColumn.toString());
                    }
                    // The new-channel flag is set once any written row is new; nothing here clears
                    // it again.
                    if (channelColumn.isNew() && !MagazineUtils2.isSubGetNewChannel(context)) {
                        MagazineUtils2.setSubGetNewChannel(context, true);
                    }
                    dbHelper.insertOrUpdateChannel(context, ChannelInfo.getQueryColumns(), channelColumn, true);

                }
            } else {
                for (RespChannelInfo respChannelInfo : respList) {
                    Logger.info(TAG,
                            "respInfo magazineId : " + respChannelInfo.getMagazineId() + ", name : " + respChannelInfo.getMagazineName());
                    ChannelInfo oldDbInfo = findOldChannel(oldDbInfoList, respChannelInfo);
                    if (oldDbInfo != null) {
                        // Later runs keep the old row's stored cover and selection rather than the
                        // server's cover.
                        channelColumn = fillChannelInfo(oldDbInfo, respChannelInfo.getMagazineId(), respChannelInfo.getMagazineName(),
                                respChannelInfo.getChMagazineName(), respChannelInfo.getEnMagazineName(), false, oldDbInfo.isSelected(),
                                oldDbInfo.getCoverUrl());
                        Logger.debug(TAG, "insert old channelInfo = " + oldDbInfo.toString());
                    } else {
                        channelColumn = fillChannelInfo(new ChannelInfo(), respChannelInfo.getMagazineId(), respChannelInfo.getMagazineName(),
                                respChannelInfo.getChMagazineName(), respChannelInfo.getEnMagazineName(), true, hasSubscribed,
                                respChannelInfo.getCoverImage());
                        Logger.debug(TAG, "insert new channelInfo = " + channelColumn.toString());
                    }
                    if (channelColumn.isNew() && !MagazineUtils2.isSubGetNewChannel(context)) {
                        MagazineUtils2.setSubGetNewChannel(context, true);
                    }
                    dbHelper.insertOrUpdateChannel(context, ChannelInfo.getQueryColumns(), channelColumn, true);
                }
            }
            // Reached only after all rows are written. successCallback is called without a null
            // check, so a null callback throws here.
            successCallback.onSuccess();
        } else {
            Logger.warn(TAG, "handleSubscribeChannelList respList is empty");
        }
    }

    /**
     * Returns true if any old channel is selected and false if none is. An empty list also returns
     * true, so with no old channels new ones start subscribed; a null list throws.
     */
    private static boolean containsSubscribed(ArrayList<ChannelInfo> oldDbInfoList) {
        if (oldDbInfoList.size() > 0) {
            for (ChannelInfo channelInfo : oldDbInfoList) {
                if (channelInfo.isSelected()) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Runs inside the executor task and only forwards to handleChannelList.
     */
    private static void handleQueryResult(QuerySubscriptionListResp resp, Context context, SuccessCallback successCallback) {
        handleChannelList(resp, context, successCallback);
    }

    /**
     * Overwrites the given object's fields in place and returns that same object, so passing an
     * old row mutates it. The English magazine name goes into the local title.
     */
    private static ChannelInfo fillChannelInfo(ChannelInfo channelInfo, String channelId, String name, String chMagazineName,
            String enMagazineName, boolean isNew, boolean isSubscribed, String coverImage) {
        channelInfo.setChannelId(channelId);
        channelInfo.setTitle(name);
        channelInfo.setCnTitle(chMagazineName);
        channelInfo.setLocalTitle(enMagazineName);
        channelInfo.setNew(isNew);
        channelInfo.setSelected(isSubscribed);
        channelInfo.setCoverUrl(coverImage);
        return channelInfo;
    }

    /**
     * 查询订阅栏目
     *
     * @param context context
     * @param successCallback successCallback
     */
    @Keep
    public static void querySubscribeChannel(Context context, SuccessCallback successCallback) {
        // The request uses the application context, while the caller's context is kept for the
        // database work.
        Context appContext = AppContext.getContext();
        SubscriptionListRequest mRequest = new SubscriptionListRequest();
        QuerySubscriptionListResp resp = mRequest.fetchSubscriptionList(appContext);
        if (resp == null) {
            Logger.error(TAG, "querySubscribeChannelFromServer fail resp is null");
            return;
        }
        // parseInt throws NumberFormatException for a null or non-numeric return code; only code 0
        // leads to the table rebuild.
        int respCode = Integer.parseInt(resp.getRtnCode());
        if (respCode == 0) {
            // The rebuild is submitted to the task executor under the name insertChannelTable, so
            // this method returns before any row is written.
            AppContext.getTaskExecutor().execute("insertChannelTable", () -> handleQueryResult(resp, context, successCallback));
        } else {
            Logger.error(TAG, "querySubscribeChannelFromServer fail errorCode: " + resp.getRtnCode() + ", RtnDesc: " + resp.getRtnDesc());
        }
    }
}
