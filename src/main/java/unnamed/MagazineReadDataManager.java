/*
 * Singleton that gives ReadPictureManager the magazine log tag and the current and legacy
 * shared-preference keys. markRead also passes some ids to KeyguardReadDataManager before
 * recording them here.
 */
package unnamed;

public class MagazineReadDataManager extends ReadPictureManager {
    private static final String TAG = "MagazineReadDataManager";
    
    private MagazineReadDataManager() {
    }
    
    public static MagazineReadDataManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    
    @NonNullValue
    @Override
    String getLogTag() {
        return TAG;
    }
    
    @NonNullValue
    @Override
    String getSpKey() {
        return "read_picture_keyid_v1";
    }
    
    @NonNullValue
    @Override
    String getLegacySpKey() {
        return "read_picture_keyid";
    }
    
    @Override
    public void markRead(int keyid) {
        // Integer division sets the cutoff: 399999999 / 4 = 99999999 is forwarded, while 400000000
        // / 4 = 100000000 is not. Negative ids are also forwarded.
        if (keyid / 4 < 100000000) {
            KeyguardReadDataManager.getInstance().markRead(keyid);
        }
        super.markRead(keyid);
    }
    
    private static class SingletonHolder {
        /**
         * The holder class is loaded on first getInstance call, so the instance is created lazily
         * and only once.
         */
        private static final MagazineReadDataManager INSTANCE = new MagazineReadDataManager();
    }
}
