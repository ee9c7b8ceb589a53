package com.huawei.android.hms.base;

public final class R {
    private R() {}

    public static final class color {
        public static final int emui_color_gray_1 = 2131099964;
        public static final int emui_color_gray_10 = 2131099965;
        public static final int emui_color_gray_7 = 2131099971;
            
        private color() {}
    }

    public static final class id {
        public static final int enable_service_text = 2131427704;
            
        private id() {}
    }

    public static final class layout {
        public static final int activity_endisable_service = 2131623971;
            
        private layout() {}
    }

    public static final class string {
        public static final int hms_apk_not_installed_hints = 2131821164;
        public static final int hms_bindfaildlg_message = 2131821165;
        public static final int hms_bindfaildlg_title = 2131821166;
        public static final int hms_confirm = 2131821167;
        public static final int hms_is_spoof = 2131821168;
        public static final int hms_spoof_hints = 2131821169;
            
        private string() {}
    }

    public static final class style {
        public static final int Base_Translucent = 2132017388;
            
        private style() {}
    }
}
