package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.huawei.keyguard.magazine.interested.bean.InterestedChannelInfo;

import org.json.JSONObject;

import java.util.HashSet;

/**
 * The consent card for the personal recommendation, which the main page slides in among the
 * pictures until the user agrees. The card comes in levels taken from the show rules
 * (MagazinePreferences): at each level it is offered once the level's waiting days have passed,
 * and stays on offer for the level's display days after it was first shown; when the user puts it
 * off after those days, the next level starts. Agreeing turns the personal recommendation on and
 * ends the offers. Also keeps the interests the user picks after agreeing, and where the last
 * picture was opened from.
 */
public final class ProtocolManager {
    /**
     * The preference, in magazine_preferences, of when the card was first shown at this level;
     * the protocol cards read it too.
     */
    public static final String KEY_DISPLAY_TIME = "protocol_page_delay_display_time_key";

    private static final String TAG = "ProtocolManager";

    private static final String PREFS_NAME = "magazine_preferences";

    private static final String KEY_LEVEL = "protocol_show_level";

    private static final String KEY_LEVEL_START = "protocol_level_start_time";

    private static final String KEY_AGREED = "protocol_agreed";

    private static final long ONE_DAY_MS = 24 * 3600 * 1000L;

    /**
     * The card comes in this many styles; later levels keep the last one.
     */
    private static final int STYLE_COUNT = 3;

    private static final int DEFAULT_SHOW_KEY = 1;

    private static final int DEFAULT_SHOW_VALUE = 3;

    private static final ProtocolManager INSTANCE = new ProtocolManager();

    private final HashSet<InterestedChannelInfo> interestedSet = new HashSet<>();

    private volatile int showKey = DEFAULT_SHOW_KEY;

    private volatile int showValue = DEFAULT_SHOW_VALUE;

    private volatile boolean initialized;

    private volatile boolean jumpFromCard;

    private volatile boolean jumpFromPush;

    private ProtocolManager() {
    }

    public static ProtocolManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences getPreferences() {
        Context context = AppContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * @return the current level of the card, from 1
     */
    public int getProtocolType() {
        SharedPreferences prefs = getPreferences();
        return prefs == null ? 1 : Math.max(1, prefs.getInt(KEY_LEVEL, 1));
    }

    /**
     * @param days the days the current level waits before the card is offered
     */
    public void setProtocolShowKey(int days) {
        this.showKey = Math.max(0, days);
    }

    /**
     * @param days the days the card stays on offer at the current level
     */
    public void setProtocolShowValue(int days) {
        this.showValue = Math.max(0, days);
    }

    /**
     * @return the days the card stays on offer after it was first shown at this level
     */
    public int getDelayDays() {
        return showValue;
    }

    /**
     * @return the card's style for the current level, from 1 to 3
     */
    public int getStyle() {
        return Math.min(getProtocolType(), STYLE_COUNT);
    }

    /**
     * @return the card's data when the card is to be offered now; null otherwise
     */
    public JSONObject getProtocolInfo() {
        Context context = AppContext.getContext();
        if (context == null || !shouldOfferProtocol(context, System.currentTimeMillis())) {
            return null;
        }
        return ProtocolCardUtils.getInstance().getProtocolCardData(context);
    }

    /**
     * The card is offered while the user has neither agreed nor turned the personal
     * recommendation on, the levels of the rules are not used up, and the current level has
     * waited its days.
     */
    private boolean shouldOfferProtocol(Context context, long now) {
        SharedPreferences prefs = getPreferences();
        if (prefs == null || prefs.getBoolean(KEY_AGREED, false)) {
            return false;
        }
        if (MagazineUtils2.isPersonalRecommendEnabled(context) || MagazineUtils2.isPersonalRecommendHidden()) {
            return false;
        }
        if (getProtocolType() > MagazinePreferences.getProtocolShowSize(context)) {
            Logger.i(TAG, "all levels used");
            return false;
        }
        long levelStart = prefs.getLong(KEY_LEVEL_START, 0L);
        if (levelStart <= 0L) {
            // The first level starts when the magazine first asks.
            prefs.edit().putLong(KEY_LEVEL_START, now).apply();
            levelStart = now;
        }
        return now >= levelStart + showKey * ONE_DAY_MS;
    }

    /**
     * Notes when the card was first shown at this level.
     */
    public void onProtocolPageShow() {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return;
        }
        long levelStart = prefs.getLong(KEY_LEVEL_START, 0L);
        long displayTime = prefs.getLong(KEY_DISPLAY_TIME, 0L);
        if (displayTime <= 0L || displayTime < levelStart) {
            prefs.edit().putLong(KEY_DISPLAY_TIME, System.currentTimeMillis()).apply();
        }
    }

    /**
     * The user put the card off after its display days: the next level starts now.
     */
    public void onDelayExpired() {
        SharedPreferences prefs = getPreferences();
        if (prefs == null) {
            return;
        }
        int level = getProtocolType() + 1;
        Logger.i(TAG, "protocol level " + level);
        prefs.edit()
                .putInt(KEY_LEVEL, level)
                .putLong(KEY_LEVEL_START, System.currentTimeMillis())
                .putLong(KEY_DISPLAY_TIME, 0L)
                .apply();
    }

    /**
     * The user agreed through the card: the personal recommendation is turned on, and the ads
     * are personalised as the user chose (left as they are when the choice is null).
     *
     * @param personalizedAd the user's choice for personalised ads
     */
    public void agreeProtocol(Boolean personalizedAd) {
        Context context = AppContext.getContext();
        SharedPreferences prefs = getPreferences();
        if (context == null || prefs == null) {
            Logger.w(TAG, "agreeProtocol, no context");
            return;
        }
        prefs.edit().putBoolean(KEY_AGREED, true).apply();
        MagazineUtils2.setPersonalRecommendEnable(context, true);
        if (personalizedAd != null) {
            MagazineUtils2.setPersonalizedAdSwitchState(context, personalizedAd);
        }
    }

    /**
     * @param initialized whether the interests page was opened after the agreement
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * @return the interests picked on the interests page, kept until it saves them
     */
    public HashSet<InterestedChannelInfo> getInterestedSet() {
        return interestedSet;
    }

    /**
     * Same as getInterestedSet.
     *
     * @return the interests picked
     */
    public HashSet<InterestedChannelInfo> getInterestedChannelSet() {
        return interestedSet;
    }

    public boolean isJumpFromCard() {
        return jumpFromCard;
    }

    public void setJumpFromCard(boolean jumpFromCard) {
        this.jumpFromCard = jumpFromCard;
    }

    public boolean isJumpFromPush() {
        return jumpFromPush;
    }

    public void setJumpFromPush(boolean jumpFromPush) {
        this.jumpFromPush = jumpFromPush;
    }
}
