package com.Renrivo.android.slitte;

import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import com.Renrivo.android.DeviceIdentifierLibrary.DeviceIdentifier;
import com.Renrivo.android.helpers.Logger;
import com.Renrivo.android.slitte.data.model.Settings;
import com.Renrivo.android.slitte.events.OnWebViewDebuggingChanged;
import com.Renrivo.android.slitte.utils.Preferences;
import com.Renrivo.android.slitte.utils.events.EventBus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The application: starts before every screen and holds what the whole app shares.
 */
public class SlitteApp extends Application
{
    // Not a Globals key: the debug screen's "always show black card" switch.
    private static final String PREF_DEBUG_ALWAYS_SHOW_BLACK_CARD = "PREF_DEBUG_ALWAYS_SHOW_BLACK_CARD";

    /**
     * Filled by the debug screen with 5 MB blocks to test the app under memory pressure.
     */
    public static final ArrayList<byte[]> LIST_DEBUG_EXTRA_RAM = new ArrayList<byte[]>();

    /**
     * Set from the debug screen; lives only as long as the process.
     */
    public static boolean m_bUseSandboxPayPalURL = false;

    private static Context m_context = null;
    private static Settings m_settings = null;
    private static boolean m_bIsActivityInForground = false;

    @Override
    public void onCreate()
    {
        Logger.enter();
        super.onCreate();
        m_context = getApplicationContext();
        m_settings = loadSettings();
        onWebViewDebuggingChanged(null);
        EventBus.getInstance().register(this);
    }

    /**
     * The settings screen's WebView debugging box has changed (or the app starts): every WebView
     * of the app follows the stored value.
     */
    @Subscribe
    public void onWebViewDebuggingChanged(OnWebViewDebuggingChanged _event)
    {
        Logger.enter();
        WebView.setWebContentsDebuggingEnabled(Preferences.getPreference(m_context, Globals.PREF_WEBVIEW_DEBUGGING, false));
    }

    /**
     * The server settings stored by the last start, or the single values kept in the
     * preferences when none are stored.
     */
    private static Settings loadSettings()
    {
        Logger.enter();
        String strJson = Preferences.getPreference(m_context, Globals.PREF_SETTINGS, null);
        if (strJson != null)
        {
            try
            {
                return new Settings(new JSONObject(strJson));
            }
            catch (JSONException e)
            {
                Logger.e(e.getMessage());
            }
        }
        return new Settings();
    }

    public static Context getAppContext()
    {
        return m_context;
    }

    public static Settings getSettings()
    {
        return m_settings;
    }

    public static boolean isSlittePro()
    {
        return Preferences.getPreference(m_context, Globals.PREF_DEBUG_PRO_MODUS, false);
    }

    public static boolean isKioskMode()
    {
        return Preferences.getPreference(m_context, Globals.PREFERENCES_KIOSK_MODE_IS_ACTIVE, false);
    }

    /**
     * Only members of the developers' group are offered WebView debugging.
     */
    public static boolean canWebViewDebugging()
    {
        return m_settings != null && m_settings.isInUACGroup(-1, Globals.UAC_GROUP_DEVELOPERS);
    }

    public static String getSiteID()
    {
        return m_context.getString(R.string.site_id1) + "-" + m_context.getString(R.string.site_id2);
    }

    /**
     * The team's own devices, on which the settings screen takes its store screenshot.
     */
    public static boolean isProductDevice()
    {
        return Arrays.asList(Globals.PRODUCT_DEVICE_NEXUS1, Globals.PRODUCT_EMULATOR_NEXUS1, Globals.PRODUCT_DEVICE_NEXUS2,
                Globals.PRODUCT_DEVICE_NEXUS3, Globals.PRODUCT_DEVICE_NEXUS4).contains(DeviceIdentifier.getDeviceIdentifier(m_context));
    }

    public static boolean isEmulator()
    {
        return Globals.PRODUCT_EMULATOR_NEXUS1.equals(DeviceIdentifier.getDeviceIdentifier(m_context));
    }

    public static boolean isAlwaysShowBlackCardInfoText()
    {
        return Preferences.getPreference(m_context, PREF_DEBUG_ALWAYS_SHOW_BLACK_CARD, false);
    }

    public static void setAlwaysShowBlackCardInfoText(boolean _bAlwaysShow)
    {
        Preferences.setPreference(m_context, PREF_DEBUG_ALWAYS_SHOW_BLACK_CARD, _bAlwaysShow);
    }

    public static void setIsActivityInForground(boolean _bInForground)
    {
        m_bIsActivityInForground = _bInForground;
    }

    public static void setAppFromBackground(boolean _bFromBackground)
    {
        Preferences.setPreference(m_context, Globals.PREF_APP_APP_FROM_BACKGROUND, _bFromBackground);
    }

    /**
     * Raises an exception on purpose, so that crash reporting can be tried from the debug screen.
     */
    public static void createExeption()
    {
        Logger.enter();
        throw new RuntimeException("Debug-Exception");
    }
}
