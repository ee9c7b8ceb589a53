/*
 * Collects string constants used as keys; code that stores a value and code that reads it must use
 * the same constant, or the lookup finds nothing.
 */
package unnamed;

public final class IntentKeys {
    public static final String ENTER_MODE_KEY = "key_enter_mode";
    public static final String FAKE_ID_KEY = "fake_id";
    public static final String ID_TYPE_KEY = "idType";
    public static final String IS_CUSTOM_KEY = "is_custom";
    public static final String LOAD_TYPE_KEY = "key_load_type";
    /**
     * PIC_IDS_KEY and PIC_ID_KEY differ in their text, not just in plurality, so they name
     * separate entries.
     */
    public static final String PIC_IDS_KEY = "key_pic_ids";
    public static final String PIC_ID_KEY = "picId";
    public static final String PIC_PATH_KEY = "pic_path";
    public static final String START_TIME_KEY = "start_time";
    public static final String SUPER_WALLPAPER_ID_KEY = "super_wallpaper_id";
    public static final String TOOLBOX_COLOR_KEY = "toolbox_color";
    public static final String TOP_MASK_COLOR_KEY = "top_mask_color";
    public static final String WALLPAPER_URI_KEY = "wallpaper_uri";
}
