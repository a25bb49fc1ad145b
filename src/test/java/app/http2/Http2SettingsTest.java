/*
 * Checks Settings' defaults, set, merge and clear, and that the default Http2Listener accepts
 * frames and consumes the data it is told about.
 */
package app.http2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import okio.Buffer;

import org.junit.Test;

public class Http2SettingsTest {

    @Test
    public void unsetValuesFallBackAndMergeOverwritesOnlySetIds() {
        Settings settings = new Settings();
        // An unset header table size reads as -1 and the initial window size falls back to 65535;
        // other getters return the default they are passed.
        assertEquals(-1, settings.getHeaderTableSize());
        assertEquals(65535, settings.getInitialWindowSize());
        assertEquals(7, settings.getMaxFrameSize(7));
        // Only ids 1 and 7 are stored; 10 and -1 are ignored, so size is 2.
        settings.set(1, 4096).set(7, 100).set(10, 5).set(-1, 5);
        assertEquals(2, settings.size());
        assertEquals(4096, settings.getHeaderTableSize());
        assertEquals(100, settings.getInitialWindowSize());

        Settings other = new Settings().set(7, 200).set(4, 9);
        // merge overwrites id 7 with 200, adds id 4 and keeps id 1, which gives three ids.
        settings.merge(other);
        assertEquals(3, settings.size());
        assertEquals(200, settings.getInitialWindowSize());
        assertEquals(4096, settings.getHeaderTableSize());
        assertEquals(9, settings.getMaxConcurrentStreams(1));
        settings.clear();
        // clear drops every id, so id 7 is no longer set.
        assertFalse(settings.isSet(7));
        assertEquals(0, settings.size());
    }

    @Test
    public void defaultListenerAcceptsAndSkipsTheData() throws Exception {
        Buffer source = new Buffer().writeUtf8("abcdef");
        assertTrue(Http2Listener.DEFAULT.onData(1, source, 4, false));
        // onData with a length of 4 skips exactly four bytes, leaving "ef" in the buffer.
        assertEquals("ef", source.readUtf8());
        assertTrue(Http2Listener.DEFAULT.onHeaders(1, null));
    }
}
