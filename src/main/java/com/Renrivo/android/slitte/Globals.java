/*
 * Holds the app's shared compile-time constants and has no state or methods: the string keys under
 * which settings are stored and read, bundle argument keys, broadcast and C2DM intent action
 * names, server URLs, build switches that gate logging, and enums for loading state, data
 * category, request codes, play service status, order type and payment method. Classes reach these
 * values by naming Globals or by implementing the interface. Every field is a constant expression,
 * so the compiler copies its value into each class that uses it, and a changed value only takes
 * effect once those classes are rebuilt. Keys are only strings, so each key needs a distinct value
 * or two settings would share one stored entry.
 */
package com.Renrivo.android.slitte;

public interface Globals
{
    /**
     * C2DM sender identifier kept next to the two C2DM action strings. Those actions are the ones
     * the C2DM service broadcasts for registration results and for incoming messages, so a
     * receiver that filters on them must use these exact values.
     */
    final public static String C2DM_GOOGLE_ACCOUNT_ID = "YOUR_C2DM_SENDER_ID";
    final public static String C2DM_REGISTRATION_INTENT = "com.google.android.c2dm.intent.REGISTRATION";
    final public static String C2DM_RECEIVE_INTENT = "com.google.android.c2dm.intent.RECEIVE";

    final public static String TKWY_OPEN_BOOKINGS_TAB = "Tapps4451";

    /**
     * A single fixed notification ID. On Android, a notification posted with the same ID and tag
     * replaces the earlier one instead of adding a second entry.
     */
    final public static int STATUS_BAR_NOTIFICATION_ID = 83276429;
    /**
     * The app's own broadcast actions begin with the package name, which keeps them apart from
     * other apps' actions. Sender and receiver must use the identical string, because an intent
     * filter matches the action exactly.
     */
    final public static String INTERCOM_INTENT = "com.Renrivo.android.slitte.broadcast_intercom";
    final public static String INPUT_BROADCAST_INTENT = "com.Renrivo.android.slitte.broadcast_input_intent";

    final public static int MAX_SUPPORTED_OS_VERSION = 20;

    // Release vs. debug configurations
    final public static boolean DEBUG_IS_RELEASE_VERSION = true;
    /**
     * Internal and release are separate switches; only DEBUG_IS_RELEASE_VERSION feeds the log
     * flags below.
     */
    final public static boolean DEBUG_IS_INTERNAL_VERSION = false;

    /**
     * DEBUG is a plain literal and does not depend on the release switch.
     */
    final public static boolean DEBUG = false;
    /**
     * Each DEBUG_LOG_* flag equals !DEBUG_IS_RELEASE_VERSION. With DEBUG_IS_RELEASE_VERSION true,
     * the ternary picks false, so all five log levels are off. Setting it to false turns all five
     * on together; no single level can be toggled without editing its own line.
     */
    final public static boolean DEBUG_LOG_E = DEBUG_IS_RELEASE_VERSION ? false : true;
    final public static boolean DEBUG_LOG_W = DEBUG_IS_RELEASE_VERSION ? false : true;
    final public static boolean DEBUG_LOG_I = DEBUG_IS_RELEASE_VERSION ? false : true;
    final public static boolean DEBUG_LOG_D = DEBUG_IS_RELEASE_VERSION ? false : true;
    final public static boolean DEBUG_LOG_V = DEBUG_IS_RELEASE_VERSION ? false : true;

    // Settings keys
    final public static String PREFERENCES_PERSONID = "person_id";
    /**
     * The two DEFAULT_PERSONDATA constants are values, not settings keys, unlike the PREFERENCES_
     * constants around them.
     */
    final public static String DEFAULT_PERSONDATA_PERSONID = "117-04452";
    final public static String DEFAULT_PERSONDATA_RFID = "DUMMY_BARVK123";
    final public static String PREFERENCES_PASSWORD = "password";
    final public static String PREFERENCES_USERNAMEORDERLOCATION = "user_usernameoderlocation";
    final public static String PREFERENCES_USERNAME = "user_name";
    final public static String PREFERENCES_USERADDRESS = "user_address";
    final public static String PREFERENCES_USERCITY = "user_city";
    final public static String PREFERENCES_TABLENUMBER = "tablenumber";
    final public static String PREFERENCES_TABLENUMBER_TIMESTAMP = "tablenumbertimestamp";
    final public static String PREFERENCES_LAST_TAB_ORDER = "last_tab_order";
    final public static String PREFERENCES_VIBRATION = "vibration";
    final public static String PREFERENCES_PUSH_EVENTS = "push_events";
    final public static String PREFERENCES_PUSH_NEWS = "push_news";
    final public static String PREFERENCES_PUSH_CONFIRM = "push_confirm";
    final public static String PREFERENCES_PUSH_INTERCOM = "push_intercom";
    /**
     * Some keys store a value equal to their constant name and others a lower-case string. Stored
     * settings are found by the value, not the name. Renaming a constant is harmless, but changing
     * its string leaves any value saved under the old string unreachable.
     */
    final public static String PREFERENCES_PUSH_CAT = "PREFERENCES_PUSH_CAT";
    final public static String PREFERENCES_FIRST_NEWS = "first_news";
    final public static String PREFERENCES_FIRST_ORDER = "first_order";
    final public static String PREFERENCES_FIRST_TICKER_LOAD = "PREFERENCES_FIRST_TICKER_LOAD";
    final public static String PREFERENCES_FACEBOOK_CONNECT = "facebook_connect";
    final public static String PREFERENCES_ORDER_MODE_ID = "order_mode_id";
    final public static String PREFERENCES_FIRST_START = "first_start";
    final public static String PREFERENCES_ABHOLDIENST = "abholdienst";
    final public static String PREFERENCES_NET_PAYMENT_ACTIVATED_FOR_KIOSK_MODE = "net_payment_activated_for_kiosk_mode";
    final public static String PREFERENCES_NET_PAYMENT_ACTIVATED = "net_payment_activated";
    final public static String PREFERENCES_KIOSK_MODE_IS_ACTIVE = "PREFERENCES_KIOSK_MODE_IS_ACTIVE";
    final public static String PREFERENCES_KIOSK_MODE_IS_SYSTEM_UI_VISIBLE = "PREFERENCES_KIOSK_MODE_IS_SYSTEM_UI_VISIBLE";
    final public static String PREFERENCES_KIOSK_MODE_PASSWORD = "PREFERENCES_KIOSK_MODE_PASSWORD";
    final public static String PREFERENCES_KIOSK_MODE_DEFAULT_TABLE_NUMBER = "PREFERENCES_KIOSK_MODE_DEFAULT_TABLE_NUMBER";
    final public static String PREFERENCES_KIOSK_MODE_AREA = "PREFERENCES_KIOSK_MODE_AREA";
    final public static String PREFERENCES_ORDER_TYPE_ID = "order_type_id";
    final public static String PREFERENCES_COVER_WIDTH = "cover_width";
    final public static String PREFERENCES_COVER_HEIGHT = "cover_height";
    final public static String PREFERENCES_COVER_Y_OFFSET = "cover_y_offset";
    final public static String PREFERENCES_BACKGROUND_PICTURE_TIMESTAMP = "background_picture_timestamp";
    final public static String PREFERENCES_TKWY_OPTIONS = "tkwy_options";
    final public static String PREFERENCES_TKWY_NAME = "tkwy_name";
    final public static String PREFERENCES_SLITTE_PRO = "slitte_pro";
    final public static String PREFERENCES_DB_VERSION_GLOBAL = "dbversion_global";
    final public static String PREFERENCES_DB_VERSION_EVENTS = "dbversion_events";
    final public static String PREFERENCES_DB_VERSION_ALBUMS = "dbversion_albums";
    final public static String PREFERENCES_DB_VERSION_TICKER = "dbversion_ticker";
    final public static String PREFERENCES_DB_VERSION_ARTICLES = "dbversion_articles";
    final public static String PREFERENCES_DB_VERSION_ETICKETS = "dbversion_etickets";
    final public static String PREFERENCES_ACCEPT_TOBIT_CARD = "accept_tobit_card";
    final public static String PREFERENCES_SLITTE_PRO_INT = "slitte_pro_int";
    final public static String PREFERENCES_SKIP_ACCOUNT_CHECK = "skip_account_check";
    final public static String PREFERENCES_FAVORITES = "favorites";
    final public static String PREFERENCES_FAVORITES_COUNT = "favoritesCount";
    /**
     * This field has no public modifier, but interface fields are always implicitly public static
     * final, so its visibility matches the others. It is an int limit, not a key, even though it
     * sits among the favorites keys.
     */
    final static int PREFERENCES_FAVORITES_MAX_COUNT = 20;
    final public static String PREFERENCES_SPLASHSCREEN_PICTURE_TIMESTAMP = "splashscreen_picture_timestamp";

    // Tapp Tickerband
    final public static String PREFERENCES_TICKER_TEXT_COLOR_READ = "PREFERENCES_TICKER_TEXT_COLOR_READ";
    final public static String PREFERENCES_ACCEPT_PAYPAL = "PREFERENCES_ACCEPT_PAYPAL";
    final public static String PREFERENCES_TICKER_TEXT_COLOR = "PREFERENCES_TICKER_TEXT_COLOR";
    final public static String PREFERENCES_TICKER_HEADER_TEXT_COLOR = "PREFERENCES_TICKER_HEADER_TEXT_COLOR";

    // Notification-Einstellungen
    final public static String PREFERENCES_NOTIFICATION_MESSAGES = "PREFERENCES_NOTIFICATION_MESSAGES";
    final public static String PREFERENCES_NOTIFICATION_INTERCOM_MESSAGES = "PREFERENCES_NOTIFICATION_INTERCOM_MESSAGES";

    // Sonstige
    final public static String PRODUCT_DEVICE_NEXUS1 = "f1b125f1ff77ad0c";
    final public static String PRODUCT_EMULATOR_NEXUS1 = "3e60a972c6b1f52a";
    final public static String PRODUCT_DEVICE_NEXUS2 = "53d7bd2622ba5996";
    final public static String PRODUCT_DEVICE_NEXUS3 = "50fc926a8d25661d";
    final public static String PRODUCT_DEVICE_NEXUS4 = "fcd53a4eac697e16";

    // Bundle argument keys for the image views
    final public static String BUNDLE_ARGS_IMAGE_VIEW_INDEX = "image_view_index";
    /**
     * Bundle writers and readers must both go through these constants, because several string
     * values do not match their constant names. A literal typed from the name would miss the
     * entry.
     */
    final public static String BUNDLE_ARGS_IMAGE_SOURCE = "image_scource";
    final public static String BUNDLE_ARGS_IMAGE_SHOW_AFTER_ADD = "BUNDLE_ARGS_IMAGE_SHOW_AFTER_ADD";
    /**
     * The value joins two copies of the same literal. The compiler folds this into one constant
     * string, and that doubled string, not the constant's name, is the bundle key.
     */
    final public static String BUNDLE_ARGS_IMAGE_SINGLE_TOUCH = "BUNDLE_ARGS_IMAGE_NO_SINGLE_TOUCH"
            + "BUNDLE_ARGS_IMAGE_NO_SINGLE_TOUCH";
    final public static String BUNDLE_ARGS_IMAGE_DESCRIPTION = "image_description";
    final public static String BUNDLE_ARGS_IMAGE_SHOW_DESCRIPTION = "image_view_show_description";

    // Abholdienst Bestellungen
    final public static String ORDER_TKWY_PLZ = "48683";
    /**
     * Together with ORDER_TKWY_PLZ, this is a fixed literal rather than a settings key, so it is
     * the same on every install.
     */
    final public static String ORDER_TKWY_CITY = "Ahaus";

    // All Enums
    public enum eLoadingTypes {Unloaded, Loading, Loaded}

    /**
     * Enum constants get ordinals in declaration order. Here All is 0 and None is 7, and valueOf
     * accepts only these exact, case-sensitive names.
     */
    public enum eDataTypes {All, Tabs, Ticker, Events, PushRegistration, Album, Articles, None}

    /**
     * Ordinals run in declaration order from Unknown at 0 to MaxValue as the last one. Inserting a
     * constant anywhere but just before MaxValue shifts the ordinal of every later constant,
     * including MaxValue, so any stored or compared ordinal would then point at a different code.
     */
    public enum eRequestCodes {Unknown,
        Preferences,
        Facebook,
        InterComNoti,
        NoConnection,
        NoConnectionCallService,
        NoConnectionFacebook,
        NoConnectionFacebookLogin,
        NoConnectionGetSlitteDataAll,
        NoConnectionGetSlitteDataTabs,
        NoConnectionGetSlitteDataPushRegistration,
        NoConnectionGetSlitteDataTicker,
        NoConnectionGetSlitteDataEvents,
        NoConnectionSend,
        NoConnectionSendOrder,
        NoConnectionVersionCheck,
        NoConnectionGetUnpaidArticles,
        NoConnectionSetArticlePayment,
        NoConnectionGetActiveCards,
        // Tkwy
        NoConnectionTKWYAddPickUpTimes,
        NoConnectionTKWYCancelOrder,
        NoConnectionTKWYGetPlaces,
        NoConnectionTKWYSetDeliveryAddress,
        NoConnectionTKWYCancelOrderFromTicker,

        NoConnectionGetLinkedAccounts,
        NoConnectionLinkAccountWithFacebook,
        NoConnectionUseVoucher,
        NoConnectionGetETickets,
        Scanner,
        SendOrder,
        CallService,
        TobitNetLogin,
        OkDialog,
        PushMessage,
        PushRegistration,
        MaxValue
    }

    /**
     * Unlike the other enums, these names are upper case. valueOf is case-sensitive, so the string
     * "Connected" would throw instead of matching CONNECTED.
     */
    public enum ePlayServiceStatus {DISCONNECTED, CONNECTED, FAILED}

    /**
     * Three order types with ordinals 0, 1 and 2 in the order shown.
     */
    public enum eTKWYOrderTypes {Pickup, Service, Delivery}


    /**
     * A bare file name with no directory part. Whoever opens it decides where it is resolved.
     */
    final public static String ORDER_COMMENT_FILENAME = "orderComments.txt";

    // Account Urls
    final public static String URL_ACCOUNT_BOOKING = "https://portal.example/login/NETApp/AccountBooking.aspx";
    final public static String URL_TRANSFER_MONEY = "https://portal.example/login/NETApp/Ueberweisung.aspx";
    /**
     * The debug and release account data URLs both end with "?", so a caller appends query
     * parameters directly without adding its own separator.
     */
    final public static String URL_GET_ACCOUNT_DATA_DEBUG = "https://portal.example/login/NETAppDev/GetAccountData.aspx?";
    final public static String URL_GET_ACCOUNT_DATA = "https://portal.example/login/NETApp/GetAccountData.aspx?";

    // UserAdministration Constants
    final public static int UAC_GROUP_CUSTOMER = 3;
    /**
     * UAC_GROUP_CUSTOMER is an int, while the administrator, developer and accounting groups are
     * strings. A check against a group must use the type that group's constant has.
     */
    final public static String UAC_GROUP_ADMINISTRATOR = "Administratoren";
    final public static String UAC_GROUP_DEVELOPERS = "Developers";

    // push notifications
    final public static String URL_REGISTER_FOR_PUSH = "https://portal.example/iphonerep/versioncheck/AndroidPushUpdate.aspx";

    final public static String UAC_GROUP_ACCOUNTING = "Accounting";
    /**
     * Two payment methods. valueOf on a stored name must match DEBIT or PAYPAL exactly.
     */
    public enum PayMethod {DEBIT, PAYPAL;}


    /**
     * An int value, not a settings key. Writing static final public or public static final gives
     * the same constant.
     */
    public static final int SPLASHSCREEN_SCALE_DURATION = 2000;

    // Splashscreen
    final public static String PREF_APP_START_COUNT = "PREF_APP_START_COUNT";
    final public static String PREF_APP_APP_FROM_BACKGROUND = "PREF_APP_APP_FROM_BACKGROUND";
    final public static String PREF_APP_START_SOUND_ENABLED = "PREF_APP_START_SOUND_ENABLED";
    final public static String PREF_BEACON_TIMESTAMP = "PREF_BEACON_TIMESTAMP";

    /**
     * These branding keys parallel the cover and background keys declared earlier but use
     * different string values, so branding and normal layouts are stored separately.
     */
    final public static String PREFERENCES_SPLASHSCREEN_PICTURE_BRANDING_TIMESTAMP = "PREFERENCES_SPLASHSCREEN_PICTURE_BRANDING_TIMESTAMP";
    final public static String PREFERENCES_COVER_Y_BRANDING_OFFSET = "PREFERENCES_COVER_Y_BRANDING_OFFSET";
    final public static String PREFERENCES_COVER_BRANDING_HEIGHT = "PREFERENCES_COVER_BRANDING_HEIGHT";
    final public static String PREFERENCES_COVER_BRANDING_WIDTH = "PREFERENCES_COVER_BRANDING_WIDTH";
    final public static String PREFERENCES_BACKGROUND_PICTURE_BRANDING_TIMESTAMP = "PREFERENCES_BACKGROUND_PICTURE_BRANDING_TIMESTAMP";

    /**
     * From here on, each PREF_ key's string value equals its constant name, except
     * PREF_PROMODUS_STAFF_PERSONID, whose value ends in mixed case.
     */
    final public static String PREF_ARTICLES_TAPPIMAGE_TIMESTAMP = "PREF_ARTICLES_TAPPIMAGE_TIMESTAMP";
    final public static String PREF_FB_LOGIN_TEXT = "PREF_FB_LOGIN_TEXT";
    final public static String PREF_FB_LOGIN_BUTTON = "PREF_FB_LOGIN_BUTTON";
    final public static String PREF_PLAYBACK_BUTTON_VISIBLE = "PREF_PLAYBACK_BUTTON_VISIBLE";
    final public static String PREF_PLAYBACK_CONTROL_STREAMURL = "PREF_PLAYBACK_CONTROL_STREAMURL";
    final public static String PREF_KEY_SLIDING_MENU_BOUNCER = "PREF_KEY_SLIDING_MENU_BOUNCER";
    final public static String PREF_ORDER_NOSUFFICIENT = "PREF_ORDER_NOSUFFICIENT";
    final public static String PREF_MARKET_VERSION = "PREF_MARKET_VERSION";
    final public static String PREF_MARKET_URL = "PREF_MARKET_URL";

    // Tapp Payment
    final public static String PREF_PAY_METHOD = "PREF_PAY_METHOD";

    // Debug
    final public static String PREF_DEBUG_PRO_MODUS = "PREF_DEBUG_PRO_MODUS";
    final public static String PREF_WEBVIEW_DEBUGGING = "PREF_WEBVIEW_DEBUGGING";
    final public static String PREF_DEBUG_TEST_SERVICE = "PREF_DEBUG_TEST_SERVICE";

    final public static String PREF_SETTINGS = "PREF_SETTINGS";

    final public static String PREF_ORDER_ADDRESS = "PREF_ORDER_ADDRESS";

    final public static String PREF_PROMODUS_STAFF_FBID = "PREF_PROMODUS_STAFF_FBID";
    final public static String PREF_PROMODUS_STAFF_FBNAME = "PREF_PROMODUS_STAFF_FBNAME";
    final public static String PREF_PROMODUS_STAFF_PERSONID = "PREF_PROMODUS_STAFF_PersonID";
    final public static String PREF_PROMODUS_STAFF_RESTART = "PREF_PROMODUS_STAFF_RESTART";

    /**
     * The kiosk payment and card flags are separate keys, each read and written on its own.
     */
    final public static String PREFERENCES_KISOK_MODE_CASH_PAYMENT_ACTIVE = "PREFERENCES_KISOK_MODE_CASH_PAYMENT_ACTIVE";
    final public static String PREFERENCES_KIOSK_MODE_CHARGE_CARD_ACTIVE = "PREFERENCES_KIOSK_MODE_CHARGE_CARD_ACTIVE";
    final public static String PREFERENCES_KIOSK_MODE_DISCHARGE_CARD_ACTIVE = "PREFERENCES_KIOSK_MODE_DISCHARGE_CARD_ACTIVE";
    final public static String PREFERENCES_KIOSK_MODE_DEVICE_NAME = "PREFERENCES_KIOSK_MODE_DEVICE_NAME";
    final public static String PREFERENCES_KIOSK_MODE_WAKE_UP_ON_MOTION_EVENT = "PREFERENCES_KIOSK_MODE_WAKE_UP_ON_MOTION_EVENT";

    final public static String PREF_ENABLE_BLUETOOTH = "PREF_ENABLE_BLUETOOTH";
    final public static String PREF_TAPP_TIMESTAMP = "PREF_TAPP_TIMESTAMP";

    final public static String PREF_DB_BANNER_RESET = "PREF_DB_BANNER_RESET";

    // Push preferences
    final public static String PREFERENCES_PUSH_SETTINGS_EVENTS = "PREFERENCES_PUSH_SETTINGS_EVENTS";
    /**
     * Push settings are grouped by category. Each category has a main key plus _VIBRATE and _SOUND
     * keys, and only GOAL and INTERCOM also have a _TEXT2SPEECH key. A new category needs every
     * suffix added to match.
     */
    final public static String PREFERENCES_PUSH_SETTINGS_EVENTS_VIBRATE = "PREFERENCES_PUSH_SETTINGS_EVENTS_VIBRATE";
    final public static String PREFERENCES_PUSH_SETTINGS_EVENTS_SOUND = "PREFERENCES_PUSH_SETTINGS_EVENTS_SOUND";
    final public static String PREFERENCES_PUSH_SETTINGS_GOAL = "PREFERENCES_PUSH_SETTINGS_GOAL";
    final public static String PREFERENCES_PUSH_SETTINGS_GOAL_VIBRATE = "PREFERENCES_PUSH_SETTINGS_GOAL_VIBRATE";
    final public static String PREFERENCES_PUSH_SETTINGS_GOAL_SOUND = "PREFERENCES_PUSH_SETTINGS_GOAL_SOUND";
    final public static String PREFERENCES_PUSH_SETTINGS_GOAL_TEXT2SPEECH = "PREFERENCES_PUSH_SETTINGS_GOAL_TEXT2SPEECH";
    final public static String PREFERENCES_PUSH_SETTINGS_ORDER = "PREFERENCES_PUSH_SETTINGS_ORDER";
    final public static String PREFERENCES_PUSH_SETTINGS_ORDER_VIBRATE = "PREFERENCES_PUSH_SETTINGS_ORDER_VIBRATE";
    final public static String PREFERENCES_PUSH_SETTINGS_ORDER_SOUND = "PREFERENCES_PUSH_SETTINGS_ORDER_SOUND";
    final public static String PREFERENCES_PUSH_SETTINGS_NEWS = "PREFERENCES_PUSH_SETTINGS_NEWS";
    final public static String PREFERENCES_PUSH_SETTINGS_NEWS_VIBRATE = "PREFERENCES_PUSH_SETTINGS_NEWS_VIBRATE";
    final public static String PREFERENCES_PUSH_SETTINGS_NEWS_SOUND = "PREFERENCES_PUSH_SETTINGS_NEWS_SOUND";
    final public static String PREFERENCES_PUSH_SETTINGS_INTERCOM = "PREFERENCES_PUSH_SETTINGS_INTERCOM";
    final public static String PREFERENCES_PUSH_SETTINGS_INTERCOM_VIBRATE = "PREFERENCES_PUSH_SETTINGS_INTERCOM_VIBRATE";
    final public static String PREFERENCES_PUSH_SETTINGS_INTERCOM_SOUND = "PREFERENCES_PUSH_SETTINGS_INTERCOM_SOUND";
    final public static String PREFERENCES_PUSH_SETTINGS_INTERCOM_TEXT2SPEECH = "PREFERENCES_PUSH_SETTINGS_INTERCOM_TEXT2SPEECH";

    final public static String PREF_PLAY_FIRST_START_AUDIO = "PREF_PLAY_FIRST_START_AUDIO";
    final public static String PREF_AUDIO_ONLY_ON_WIFI = "PREF_AUDIO_ONLY_ON_WIFI";
    final public static String PREF_AUDIO_PLAY_IN_BACKGROUND = "PREF_AUDIO_PLAY_IN_BACKGROUND";
    final public static String PREF_AUDIO_PLAY_ON_START = "PREF_AUDIO_PLAY_ON_START";

    final public static String PREF_TESTPUSH_LAST_VERSION = "PREF_TESTPUSH_LAST_VERSION";
    final public static String PREFERENCES_LAST_CHECKIN_DIALOG_SHOW = "PREFERENCES_LAST_CHECKIN_DIALOG_SHOW";
    final public static String PREFERENCES_LAST_CHECKIN_TIMESTAMP = "PREFERENCES_LAST_CHECKIN_TIMESTAMP";

    final public static String PREF_LOCATION_LAT = "PREF_LOCATION_LAT";
    final public static String PREF_LOCATION_LONG = "PREF_LOCATION_LONG";
    /**
     * Latitude and longitude are stored under two separate keys, so a reader needs both together
     * with PREF_LOCATION_ID to rebuild one saved location.
     */
    final public static String PREF_LOCATION_ID = "PREF_LOCATION_ID";

    final public static String PREF_ALBUM_SORT_TYPE = "PREF_ALBUM_SORT_TYPE";

    final public static String PREF_INTERCOM_TAPP_WAS_VISIBLE = "PREF_INTERCOM_TAPP_WAS_VISIBLE";
    final public static String PREF_ACCOUNT_TAPP_WAS_VISIBLE = "PREF_ACCOUNT_TAPP_WAS_VISIBLE";


    /**
     * The enabled flag and the animation setting are separate keys, so the setting can keep its
     * value while the flag is off.
     */
    final public static String PREF_TICKER_IMAGE_ANIMATION_ENABLED = "PREF_TICKER_IMAGE_ANIMATION_ENABLED";
    final public static String PREF_TICKER_IMAGE_ANIMATION = "PREF_TICKER_IMAGE_ANIMATION";
    final public static String PREFERENCES_TICKER_BACKGROUND_IMAGE_URL_TIMESTAMP = "PREFERENCES_TICKER_BACKGROUND_IMAGE_URL_TIMESTAMP";
    final public static String PREFERENCES_USER_IS_PAGE_ADMIN = "PREFERENCES_USER_IS_PAGE_ADMIN";
    final public static String PREF_TOBIT_USER_ID = "PREF_TOBIT_USER_ID";
    final public static String PREF_NTP_SERVERDIFF = "PREF_NTP_SERVERDIFF";

    /**
     * Three of these four flags are named DISABLE and one ENABLE, so a true value means turning a
     * feature off for the first three and on for the last.
     */
    final public static String PREFERENCES_DISABLE_TRANSFER = "PREFERENCES_DISABLE_TRANSFER";
    final public static String PREFERENCES_DISABLE_COUPON_CODE = "PREFERENCES_DISABLE_COUPON_CODE";
    final public static String PREFERENCES_DISABLE_BANK_DATA = "PREFERENCES_DISABLE_BANK_DATA";
    final public static String PREFERENCES_ENABLE_COLLECT_FROM_OTHER_CARDS = "PREFERENCES_ENABLE_COLLECT_FROM_OTHER_CARDS";
}
