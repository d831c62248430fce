package com.pribetra.plugin.identity;

import android.Manifest;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import com.pribetra.plugin.exception.IdentityUnavailableException;

/**
 * A source of the device identity; returns null when it has none.
 */
interface IdentitySource {

    String fetch(Context context) throws IdentityUnavailableException;

    /**
     * The sources in the order they are tried.
     */
    static IdentitySource[] all() {
        return new IdentitySource[] {
            context -> Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID),
            context -> {
                IdentityResolver.enforcePermission(context, Manifest.permission.READ_PHONE_STATE);
                return context.getSystemService(TelephonyManager.class).getDeviceId();
            }
        };
    }
}
