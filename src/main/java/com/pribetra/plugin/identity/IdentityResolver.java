package com.pribetra.plugin.identity;

import android.content.Context;
import android.content.pm.PackageManager;
import com.pribetra.plugin.exception.IdentityUnavailableException;

/**
 * Resolves the device identity from the available sources and caches the first one found.
 */
public class IdentityResolver {

    /**
     * Volatile so the unlocked read below sees a value another thread published.
     */
    private static volatile String cachedId;

    /**
     * Resolve identity by trying each source in turn.
     *
     * @param context    Application context
     * @param useEncrypt not used
     * @return Device identity string
     * @throws IdentityUnavailableException when no source yields an identity
     */
    public static String getIdentity(Context context, boolean useEncrypt) throws IdentityUnavailableException {
        String result = cachedId;
        if (result != null) {
            return result;
        }
        synchronized (IdentityResolver.class) {
            // Re-read under the lock so a thread that waited returns the value just resolved
            // instead of fetching again.
            result = cachedId;
            if (result != null) {
                return result;
            }
            for (IdentitySource source : IdentitySource.all()) {
                try {
                    result = source.fetch(context);
                    // A null result stores null, leaving the cache empty so the next source is
                    // tried.
                    cachedId = result;
                } catch (IdentityUnavailableException ignored) {
                    result = null;
                }
                if (result != null) {
                    return result;
                }
            }
            // Nothing is cached on failure, so later calls retry every source.
            throw new IdentityUnavailableException();
        }
    }

    // Throws if the app has not been granted the given permission.
    static void enforcePermission(Context context, String permission) {
        if (context.getPackageManager().checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Permission " + permission + " is required");
        }
    }
}
