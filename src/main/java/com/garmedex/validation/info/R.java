package com.garmedex.validation.info;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010006;
        public static final int adSizes = 0x7f010007;
        public static final int adUnitId = 0x7f010008;
        public static final int buttonSize = 0x7f010003;
        public static final int circleCrop = 0x7f010002;
        public static final int colorScheme = 0x7f010004;
        public static final int imageAspectRatio = 0x7f010001;
        public static final int imageAspectRatioAdjust = 0x7f010000;
        public static final int scopeUris = 0x7f010005;
    }
    public static final class bool {
        public static final int ga_autoActivityTracking = 0x7f060000;
        public static final int ga_reportUncaughtExceptions = 0x7f060001;
    }
    public static final class color {
        public static final int background_grey = 0x7f080008;
        public static final int background_orange = 0x7f080009;
        public static final int color_no = 0x7f08000a;
        public static final int color_yes = 0x7f08000b;
        public static final int common_google_signin_btn_text_dark = 0x7f08000c;
        public static final int common_google_signin_btn_text_dark_default = 0x7f080000;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f080001;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f080002;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f080003;
        public static final int common_google_signin_btn_text_light = 0x7f08000d;
        public static final int common_google_signin_btn_text_light_default = 0x7f080004;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f080005;
        public static final int common_google_signin_btn_text_light_focused = 0x7f080006;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f080007;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f0a0007;
        public static final int activity_vertical_margin = 0x7f0a0008;
        public static final int default_margin = 0x7f0a0000;
        public static final int default_marginDouble = 0x7f0a0001;
        public static final int default_marginHalf = 0x7f0a0002;
        public static final int default_padding = 0x7f0a0003;
        public static final int default_paddingHalf = 0x7f0a0004;
        public static final int padding_close_button = 0x7f0a0006;
        public static final int progressbar_size = 0x7f0a0005;
    }
    public static final class drawable {
        public static final int app_icon = 0x7f020000;
        public static final int common_full_open_on_phone = 0x7f020001;
        public static final int common_google_signin_btn_icon_dark = 0x7f020002;
        public static final int common_google_signin_btn_icon_dark_disabled = 0x7f020003;
        public static final int common_google_signin_btn_icon_dark_focused = 0x7f020004;
        public static final int common_google_signin_btn_icon_dark_normal = 0x7f020005;
        public static final int common_google_signin_btn_icon_dark_pressed = 0x7f020006;
        public static final int common_google_signin_btn_icon_light = 0x7f020007;
        public static final int common_google_signin_btn_icon_light_disabled = 0x7f020008;
        public static final int common_google_signin_btn_icon_light_focused = 0x7f020009;
        public static final int common_google_signin_btn_icon_light_normal = 0x7f02000a;
        public static final int common_google_signin_btn_icon_light_pressed = 0x7f02000b;
        public static final int common_google_signin_btn_text_dark = 0x7f02000c;
        public static final int common_google_signin_btn_text_dark_disabled = 0x7f02000d;
        public static final int common_google_signin_btn_text_dark_focused = 0x7f02000e;
        public static final int common_google_signin_btn_text_dark_normal = 0x7f02000f;
        public static final int common_google_signin_btn_text_dark_pressed = 0x7f020010;
        public static final int common_google_signin_btn_text_light = 0x7f020011;
        public static final int common_google_signin_btn_text_light_disabled = 0x7f020012;
        public static final int common_google_signin_btn_text_light_focused = 0x7f020013;
        public static final int common_google_signin_btn_text_light_normal = 0x7f020014;
        public static final int common_google_signin_btn_text_light_pressed = 0x7f020015;
        public static final int ic_ads_close = 0x7f020016;
        public static final int ic_launcher = 0x7f020017;
        public static final int ic_plusone_medium_off_client = 0x7f020018;
        public static final int ic_plusone_small_off_client = 0x7f020019;
        public static final int ic_plusone_standard_off_client = 0x7f02001a;
        public static final int ic_plusone_tall_off_client = 0x7f02001b;
        public static final int icon192x192 = 0x7f02001c;
        public static final int silueta = 0x7f02001d;
        public static final int unity_static_splash = 0x7f02001e;
    }
    public static final class id {
        public static final int action_settings = 0x7f0c0023;
        public static final int adjust_height = 0x7f0c0000;
        public static final int adjust_width = 0x7f0c0001;
        public static final int auto = 0x7f0c0006;
        public static final int available = 0x7f0c0015;
        public static final int banner = 0x7f0c0019;
        public static final int button_clear = 0x7f0c0011;
        public static final int button_fetch = 0x7f0c000b;
        public static final int button_init = 0x7f0c000a;
        public static final int button_up = 0x7f0c0010;
        public static final int close = 0x7f0c0020;
        public static final int dark = 0x7f0c0007;
        public static final int dashboardInfo = 0x7f0c0016;
        public static final int fetch = 0x7f0c001e;
        public static final int gps_popup = 0x7f0c0012;
        public static final int icon_only = 0x7f0c0003;
        public static final int interstitial = 0x7f0c001a;
        public static final int layout_toolbox = 0x7f0c001d;
        public static final int layout_types = 0x7f0c0018;
        public static final int light = 0x7f0c0008;
        public static final int listView = 0x7f0c000d;
        public static final int name = 0x7f0c0013;
        public static final int none = 0x7f0c0002;
        public static final int premium = 0x7f0c0017;
        public static final int progressBar = 0x7f0c0022;
        public static final int progressbar_fetch = 0x7f0c000c;
        public static final int rewarded = 0x7f0c001c;
        public static final int root = 0x7f0c001f;
        public static final int scroll_console = 0x7f0c000e;
        public static final int standard = 0x7f0c0004;
        public static final int text_console = 0x7f0c000f;
        public static final int text_title = 0x7f0c0009;
        public static final int version = 0x7f0c0014;
        public static final int video = 0x7f0c001b;
        public static final int webView = 0x7f0c0021;
        public static final int wide = 0x7f0c0005;
    }
    public static final class integer {
        public static final int console_maxLines = 0x7f070001;
        public static final int google_play_services_version = 0x7f070000;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int activity_test = 0x7f030001;
        public static final int an_google_play_layouts = 0x7f030002;
        public static final int item_test = 0x7f030003;
        public static final int layout_ads_interstitial = 0x7f030004;
        public static final int layout_ads_video = 0x7f030005;
    }
    public static final class menu {
        public static final int main = 0x7f0b0000;
    }
    public static final class string {
        public static final int LCThirdparties = 0x7f05002c;
        public static final int LCUnityVersion = 0x7f05002d;
        public static final int achievement_fast = 0x7f050005;
        public static final int achievement_faster = 0x7f050006;
        public static final int achievement_regular = 0x7f050004;
        public static final int achievement_slow = 0x7f050003;
        public static final int achievement_the_fastest = 0x7f050007;
        public static final int action_settings = 0x7f050029;
        public static final int app_id = 0x7f050001;
        public static final int app_name = 0x7f05002a;
        public static final int common_google_play_services_enable_button = 0x7f05000b;
        public static final int common_google_play_services_enable_text = 0x7f05000c;
        public static final int common_google_play_services_enable_title = 0x7f05000d;
        public static final int common_google_play_services_install_button = 0x7f05000e;
        public static final int common_google_play_services_install_text = 0x7f05000f;
        public static final int common_google_play_services_install_title = 0x7f050010;
        public static final int common_google_play_services_notification_ticker = 0x7f050011;
        public static final int common_google_play_services_unknown_issue = 0x7f05000a;
        public static final int common_google_play_services_unsupported_text = 0x7f050012;
        public static final int common_google_play_services_update_button = 0x7f050013;
        public static final int common_google_play_services_update_text = 0x7f050014;
        public static final int common_google_play_services_update_title = 0x7f050015;
        public static final int common_google_play_services_updating_text = 0x7f050016;
        public static final int common_google_play_services_wear_update_text = 0x7f050017;
        public static final int common_open_on_phone = 0x7f050018;
        public static final int common_signin_button_text = 0x7f050019;
        public static final int common_signin_button_text_long = 0x7f05001a;
        public static final int console_clear = 0x7f05001b;
        public static final int console_initText = 0x7f05001c;
        public static final int console_up = 0x7f05001d;
        public static final int ga_trackingId = 0x7f050000;
        public static final int hello_world = 0x7f05002b;
        public static final int leaderboard_high_score = 0x7f050008;
        public static final int package_name = 0x7f050002;
        public static final int show_banner = 0x7f05001e;
        public static final int show_inter = 0x7f05001f;
        public static final int show_rewarded = 0x7f050020;
        public static final int show_video = 0x7f050021;
        public static final int text_available = 0x7f050022;
        public static final int text_dashboard = 0x7f050023;
        public static final int text_fetch = 0x7f050024;
        public static final int text_fetchAll = 0x7f050025;
        public static final int text_init = 0x7f050026;
        public static final int text_log = 0x7f050027;
        public static final int text_premium = 0x7f050028;
        public static final int title = 0x7f050009;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090003;
        public static final int AppTheme = 0x7f090004;
        public static final int Theme_AppInvite_Preview = 0x7f090000;
        public static final int Theme_AppInvite_Preview_Base = 0x7f090001;
        public static final int Theme_IAPTheme = 0x7f090002;
        public static final int UnityThemeSelector = 0x7f090005;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010006, 0x7f010007, 0x7f010008 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] LoadingImageView = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int LoadingImageView_circleCrop = 2;
        public static final int LoadingImageView_imageAspectRatio = 1;
        public static final int LoadingImageView_imageAspectRatioAdjust = 0;
        public static final int[] SignInButton = { 0x7f010003, 0x7f010004, 0x7f010005 };
        public static final int SignInButton_buttonSize = 0;
        public static final int SignInButton_colorScheme = 1;
        public static final int SignInButton_scopeUris = 2;
    };
    public static final class xml {
        public static final int file_paths = 0x7f040000;
    };
}
