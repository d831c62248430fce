/*
 * Checks, under Robolectric, that identity lookup falls through when the settings value is absent,
 * then returns and keeps the first value found.
 */
package com.pribetra.plugin.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.provider.Settings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class IdentityResolverTest {

    @Test
    public void triesSourcesInOrderAndCachesTheFirstFound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // With no ANDROID_ID stored, lookup is expected to reach a later source and fail with
        // SecurityException.
        assertThrows(SecurityException.class, () -> IdentityResolver.getIdentity(context, false));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "first");
        assertEquals("first", IdentityResolver.getIdentity(context, false));
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "second");
        // Still "first" because the earlier result is cached, so changing the setting has no
        // effect.
        assertEquals("first", IdentityResolver.getIdentity(context, false));
    }
}
