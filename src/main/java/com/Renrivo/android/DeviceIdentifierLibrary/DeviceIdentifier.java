/*
 * Returns the device's Android id as read from the secure settings through the given context's
 * content resolver; the class has no instances.
 */
package com.Renrivo.android.DeviceIdentifierLibrary;

import android.content.Context;
import android.provider.Settings;

/**
 * Identifies this device by its Android id.
 */
public final class DeviceIdentifier
{
    private DeviceIdentifier()
    {
    }

    public static String getDeviceIdentifier(Context _context)
    {
        return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
