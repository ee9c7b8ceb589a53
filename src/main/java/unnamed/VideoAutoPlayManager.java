/*
 * Tracks the device's network type for video auto-play and tells registered listeners when it
 * changes. The single instance computes the initial status when it is created. Once
 * registerNetworkListener is called, a ConnectivityManager callback recomputes the status on each
 * capability change. It notifies listeners only when a network is available and the status differs
 * from the cached value. canAutoPlay answers from stored preferences and live network checks, not
 * from the cached status. Listeners sit in a copy-on-write list, so notification loops iterate a
 * snapshot while listeners are added or removed.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoAutoPlayManager {
    private static final String TAG = "VideoAutoPlayManager";
    /**
     * Set true when traffic first switches to mobile, which keeps notifyAutoPlayStart from firing
     * again until traffic leaves mobile.
     */
    private boolean mobileConnected;
    /**
     * Cached NetworkStatus value. It is written by the constructor, handleNetworkChange and
     * onLost, and read by isMeteredWifi.
     */
    private int networkStatus;
    private final CopyOnWriteArrayList<NetworkChangeListener> listeners=new CopyOnWriteArrayList<>();
    /**
     * Created when the class is initialized, so the first status is computed from
     * AppContext.getContext() at that point.
     */
    private static final VideoAutoPlayManager INSTANCE =new VideoAutoPlayManager();
    /**
     * Starts true and changes only through enableAutoPlay and disableAutoPlay.
     */
    private boolean autoPlayEnabled =true;
    private VideoAutoPlayManager(){
        initNetworkStatus();
    }
    public static VideoAutoPlayManager getInstance(){
        return INSTANCE;
    }
    /**
     * No network gives STATUS_NO_NETWORK, and Wi-Fi gives the metered or unmetered Wi-Fi status by
     * isMeteredWifi. Otherwise isNetworkDisconnected picks metered Wi-Fi. For example, available,
     * not on Wi-Fi and not disconnected gives STATUS_MOBILE_NETWORK, 4.
     */
    private int computeNetworkStatus(){
        boolean isNetworkAvailable=ActiveNetworkUtils.INSTANCE.isNetworkAvailable(AppContext.getContext());
        boolean isWifiMetered=ActiveNetworkUtils.INSTANCE.isMeteredWifi(AppContext.getContext());
        boolean isNetDisconnected=ActiveNetworkUtils.INSTANCE.isNetworkDisconnected(AppContext.getContext());
        int currentStatus;
        if(isNetworkAvailable){
            boolean isWifiConnected=ActiveNetworkUtils.INSTANCE.isWifiConnected(AppContext.getContext());
            if(isWifiConnected){
                currentStatus=isWifiMetered?NetworkStatus.STATUS_METERED_WIFI:NetworkStatus.STATUS_UNMETERED_WIFI;
            } else {
                currentStatus=isNetDisconnected?NetworkStatus.STATUS_METERED_WIFI:NetworkStatus.STATUS_MOBILE_NETWORK;
            }
        } else{
            currentStatus=NetworkStatus.STATUS_NO_NETWORK;
        }
        return currentStatus;
    }
    private void initNetworkStatus(){
        networkStatus =computeNetworkStatus();
    }
    /**
     * Duplicates are ignored by the contains check, so a listener hears each event at most once; a
     * null can be added but is skipped when notifying.
     */
    public void addListener(NetworkChangeListener listener){
        if(!this.listeners.contains(listener)){
            this.listeners.add(listener);
        }
    }
    public boolean isAutoPlayEnabled(){
        return autoPlayEnabled;
    }
    /**
     * Reads the cached networkStatus, not live network state, so it reflects only the last
     * computed or reset value.
     */
    public boolean isMeteredWifi(){
        return NetworkStatus.STATUS_METERED_WIFI==networkStatus;
    }
    /**
     * Checks run in a fixed order: a null reference or cleared context gives false, then "off"
     * wins over "always", which wins over "Wi-Fi only". With none set the answer is false. Live
     * ActiveNetworkUtils state is read rather than the cached networkStatus, and autoPlayEnabled is not
     * consulted.
     */
    public boolean canAutoPlay(WeakReference<Context> weakContext){
        if(weakContext==null){
            Logger.warn(TAG,"needAutoPlay","weak context is null");
            return false;
        }
        Context context=weakContext.get();
        if(context==null){
            Logger.warn(TAG,"needAutoPlay","context is null");
            return false;
        }
        boolean autoPlayOff= MagazinePreferences.isAutoPlayOff(context);
        if(autoPlayOff){
            Logger.info(TAG,"needAutoPlay","autoplay close");
            return false;
        }
        boolean autoPlayAlways= MagazinePreferences.isAutoPlayAlways(context);
        if(autoPlayAlways){
            boolean netAvailable=ActiveNetworkUtils.INSTANCE.isNetworkAvailable(context);
            Logger.info(TAG,"needAutoPlay","autoplay open networkAvailable:"+netAvailable);
            return netAvailable;
        }
        boolean autoPlayWifiOnly= MagazinePreferences.isAutoPlayWifiOnly(context);
        if(autoPlayWifiOnly){
            // Under Wi-Fi only, a connected but metered Wi-Fi returns false, and no Wi-Fi is
            // logged and falls through to the final false.
            boolean isWifiConnected=ActiveNetworkUtils.INSTANCE.isWifiConnected(context);
            if(isWifiConnected){
                boolean isMeteredWifi=ActiveNetworkUtils.INSTANCE.isMeteredWifi(context);
                boolean netNotMetered=!isMeteredWifi;
                Logger.info(TAG,"needAutoPlay","autoplay only wifi, wifi connected, current net is not metered:"+netNotMetered);
                return netNotMetered;
            } else {
                Logger.info(TAG,"needAutoPlay","autoplay only wifi, wifi no connect");
            }
        }
        return false;
    }
    /**
     * Passes the flag to every non-null listener in list order; handleNetworkChange calls this on
     * each accepted status change.
     */
    public void notifyMobileChanged(boolean isMobileConnect){
        for(NetworkChangeListener listener:listeners){
            if(listener!=null){
                listener.onNetChanged(isMobileConnect);
            }
        }
    }
    /**
     * Calls onChangedFromWifiToMobile on each listener; handleNetworkChange calls it only on the
     * step from non-mobile to mobile traffic.
     */
    public void notifyAutoPlayStart(){
        for(NetworkChangeListener listener:listeners){
            if(listener!=null){
                listener.onChangedFromWifiToMobile();
            }
        }
    }
    public void notifyNetworkLost(){
        for(NetworkChangeListener listener:listeners) {
            if(listener!=null){
                listener.onNetLost();
            }
        }
    }
    /**
     * The callback is not stored, so each call adds a further registration, and all of them update
     * the same networkStatus and mobileConnected.
     */
    public void registerNetworkListener(){
        NetworkRequest networkRequest=new NetworkRequest.Builder().build();
        ConnectivityManager connectivityManager=(ConnectivityManager)AppContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback networkCallback=new ConnectivityManager.NetworkCallback(){
            // Synchronized on the anonymous callback object, so it orders calls within one
            // registration only. For example, with cached status 1 and new status 4, mobile
            // traffic and mobileConnected false, listeners get onNetChanged(true), then
            // mobileConnected becomes true and notifyAutoPlayStart runs.
            private synchronized void handleNetworkChange(boolean isNetworkAvailable,boolean isMobileTraffic,int newNetworkStatus){
                if(isNetworkAvailable&&networkStatus!=newNetworkStatus){
                    Logger.debug(TAG,"notifyNetworkChanged networkStatus:"+networkStatus+" newNetworkStatus:"+newNetworkStatus);
                    networkStatus =newNetworkStatus;
                    notifyMobileChanged(isMobileTraffic);
                    if(isMobileTraffic&&!mobileConnected){
                        mobileConnected=true;
                        notifyAutoPlayStart();
                    } else{
                        mobileConnected=isMobileTraffic;
                    }
                }
            }
            @Override
            public void onCapabilitiesChanged(@NonNullParam Network network, @NonNullParam NetworkCapabilities networkCapabilities){
                super.onCapabilitiesChanged(network,networkCapabilities);
                boolean isNetworkAvailable=ActiveNetworkUtils.INSTANCE.isNetworkAvailable(AppContext.getContext());
                boolean isWifiMetered=ActiveNetworkUtils.INSTANCE.isMeteredWifi(AppContext.getContext());
                boolean isNetDisconnected=ActiveNetworkUtils.INSTANCE.isNetworkDisconnected(AppContext.getContext());
                // Traffic counts as mobile when the network reports disconnected or Wi-Fi is
                // metered; availability is read separately and decides whether any update happens.
                boolean isMobileTraffic=isNetDisconnected||isWifiMetered;
                // The status is recomputed from AppContext through the ActiveNetworkUtils checks,
                // not from the networkCapabilities passed in.
                int newNetworkStatus=computeNetworkStatus();
                Logger.debug(TAG,"onCapabilitiesChanged networkAvailable:"+isNetworkAvailable+" lastNetworkStatus:"+networkStatus+" newNetworkStatus:"+newNetworkStatus+" isMeteredWifi:"+isWifiMetered+" isMobileTraffic:"+isMobileTraffic+" curMobileConnected:"+mobileConnected);
                handleNetworkChange(isNetworkAvailable,isMobileTraffic,newNetworkStatus);
            }
            @Override
            public void onLost(@NonNullParam Network network){
                super.onLost(network);
                Logger.info(TAG,"networkStatus","onLost");
                // Listeners are notified before the cache is reset. The reset bypasses
                // handleNetworkChange, so mobileConnected keeps its previous value.
                notifyNetworkLost();
                networkStatus=NetworkStatus.STATUS_NO_NETWORK;
            }
        };
        connectivityManager.registerNetworkCallback(networkRequest,networkCallback);
    }
    public void clearListeners(){
        // Emptying the list does not undo registerNetworkListener; the system callback keeps
        // updating networkStatus.
        if(!listeners.isEmpty()){
            listeners.clear();
        }
    }
    /**
     * Returns true only if the listener was present; since addListener blocks duplicates, one
     * removal is enough.
     */
    public boolean removeListener(NetworkChangeListener listener){
        return listeners.remove(listener);
    }
    public void enableAutoPlay(){
        autoPlayEnabled=true;
    }
    public void disableAutoPlay(){
        autoPlayEnabled=false;
    }
    /**
     * Source-retained, so it is not kept at runtime; its four constants are the values held in
     * networkStatus.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetworkStatus{
        int STATUS_UNMETERED_WIFI=1;
        int STATUS_METERED_WIFI=2;
        int STATUS_NO_NETWORK=3;
        int STATUS_MOBILE_NETWORK=4;
    }
}
