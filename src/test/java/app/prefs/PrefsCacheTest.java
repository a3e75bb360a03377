/*
 * Checks that PrefsCache.instance treats keys differing only in letter case as one entry, and that
 * lookups fall back to the caller's default.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** PrefsCache: the app's "zaappdata" preferences, keys case-insensitive. */
@RunWith(RobolectricTestRunner.class)
public class PrefsCacheTest {

    @Test
    public void valuesRoundTripUnderCaseInsensitiveKeys() {
        PrefsCache.instance.putValue("Default_Build_Type", "anlan_tes");

        assertEquals("anlan_tes", PrefsCache.instance.getValue("default_build_type", "anlan_prd"));
        assertEquals("anlan_tes", PrefsCache.instance.getValue("DEFAULT_BUILD_TYPE", null));

        // Writing under another casing replaces the same entry.
        PrefsCache.instance.putValue("default_build_type", "baoa_tes");
        assertEquals("baoa_tes", PrefsCache.instance.getValue("Default_Build_Type", null));
    }

    @Test
    public void missingOrEmptyKeysGiveTheDefault() {
        assertEquals("fallback", PrefsCache.instance.getValue("never_stored_key", "fallback"));

        // Empty and null keys are not stored, so the empty-key lookup still returns the default.
        PrefsCache.instance.putValue("", "ignored");
        PrefsCache.instance.putValue(null, "ignored");
        assertEquals("fallback", PrefsCache.instance.getValue("", "fallback"));
    }
}
