/*
 * Checks the rules of OuidHelper's init. getOuid before init throws; init marks the helper
 * initialized and gives a stable id; a later init re-reads the enabled flag from the library's
 * preferences. The test first resets the static OuidState flag, which may have been set by earlier
 * tests in the same process.
 */
package ouid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import y4.OuidLibrary;
import y4.OuidState;

@RunWith(RobolectricTestRunner.class)
public class OuidHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void callsBeforeInitFailAndInitCachesTheServiceState() {
        OuidState.initialized = false;
        try {
            OuidHelper.getOuid(context);
            fail();
        } catch (RuntimeException e) {
            assertEquals("SDK Need Init First!", e.getMessage());
        }
        OuidHelper.init(context);
        assertTrue(OuidHelper.isInitialized());
        String ouid = OuidHelper.getOuid(context);
        assertNotNull(ouid);
        // A second read returns the same id.
        assertEquals(ouid, OuidHelper.getOuid(context));

        // Turns the service off in the library's preferences; commit writes synchronously before
        // the next check.
        context.getSharedPreferences(OuidLibrary.PREFS, Context.MODE_PRIVATE).edit().putBoolean("enabled", false).commit();
        // The state is cached, so changing the preference alone leaves isInitialized true; only
        // the next init re-reads it and reports false.
        assertTrue(OuidHelper.isInitialized());
        OuidHelper.init(context);
        assertFalse(OuidHelper.isInitialized());
    }
}
