/*
 * Checks two small Glide adapters. SizedTarget reports the fixed size it was built with, and
 * FileModelLoader accepts a File and decodes it to that same object.
 */
package app.fileload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

import org.junit.Test;

import request.target.SizedTarget;

public class GlideGlueTest {

    private static SizedTarget<String> target(int width, int height) {
        return new SizedTarget<String>(width, height) {
            @Override
            public void onResourceReady(String resource, Transition<? super String> transition) {
            }
        };
    }

    @Test
    public void sizedTargetReportsItsSizeOrRejectsAnInvalidOne() {
        int[] size = new int[2];
        // The callback must receive the width and height given to the constructor.
        target(5, 7).getSize((w, h) -> { size[0] = w; size[1] = h; });
        assertArrayEquals(new int[]{5, 7}, size);
        // Integer.MIN_VALUE, Glide's value for the original size, is accepted and passed through.
        target(Integer.MIN_VALUE, Integer.MIN_VALUE).getSize((w, h) -> size[0] = w);
        assertEquals(Integer.MIN_VALUE, size[0]);
        try {
            // A zero width must raise IllegalArgumentException without calling the callback;
            // reaching the fail after it fails the test.
            target(0, 7).getSize((w, h) -> fail());
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void fileDecoderHandsBackTheSameFile() throws Exception {
        File file = new File("parcel.jpg");
        FileModelLoader decoder = new FileModelLoader();
        assertTrue(decoder.handles(file, new Options()));
        // The decoded resource is the very same File instance, not a copy.
        assertSame(file, decoder.decode(file, 10, 10, new Options()).get());
    }
}
