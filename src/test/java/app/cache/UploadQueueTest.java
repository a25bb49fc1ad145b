/*
 * Runs UploadQueue against a local BackendServer under Robolectric, using photos written to a
 * folder with chosen ages. The first test checks which files a pass sends, in what order, and
 * which files it leaves behind. The second checks that a pass already marked as running does
 * nothing, and that a refused token sends nothing. Before each test the folder is emptied,
 * AppConfig.baseUrl is pointed at the server and the uploading flag is cleared; after each test
 * the folder is emptied again.
 */
package app.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.common.UploadState;
import backend.BackendServer;

import com.dratavia.outbound.base.FEApp;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import u3.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class UploadQueueTest {

    private static final File DIR = new File("/sdcard/exampleshots");
    private static final long DAY = 24 * 3600_000L;

    private BackendServer server;

    private static void clean() {
        // A missing folder gives an empty loop, so listFiles is only called when the folder
        // exists.
        for (File f : DIR.exists() ? DIR.listFiles() : new File[0]) {
            f.delete();
        }
    }

    @Before
    public void setUp() throws Exception {
        clean();
        DIR.mkdirs();
        server = new BackendServer(0).start();
        // ApiClient reads AppConfig.baseUrl each time it builds a service, so the pass's requests
        // go to this server.
        AppConfig.baseUrl = server.baseUrl();
        // A flag left set by an earlier test would make startUploading skip the pass.
        UploadState.getInstance().setUploading(false);
    }

    @After
    public void tearDown() {
        server.stop();
        clean();
    }

    private static void photo(String name, long age) throws Exception {
        File f = new File(DIR, name);
        // Each file holds its own name, which the first test compares with the uploaded bytes.
        Files.write(f.toPath(), name.getBytes());
        // age counts milliseconds before now, so a larger age means an older file.
        f.setLastModified(System.currentTimeMillis() - age);
    }

    private static void awaitPassEnd() throws InterruptedException {
        // Waits for up to 500 rounds of 20 ms, about ten seconds, running queued main-looper tasks
        // each round because API callbacks are posted to the main thread. It fails if the flag is
        // still set afterwards.
        for (int i = 0; i < 500 && UploadState.getInstance().isUploading(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(false, UploadState.getInstance().isUploading());
    }

    private static TreeSet<String> left() {
        return new TreeSet<>(Arrays.asList(DIR.list()));
    }

    @Test
    public void passUploadsValidPhotosOldestFirstAndKeepsRefusedOnes() throws Exception {
        UploadState.getInstance().saveToken(FEApp.getContext(), "tk-5f1c2a9e-station-1");
        photo("SF3000000000004.jpg", 3000);
        photo("YT1000000000001.jpg", 5000);
        photo("JD4000000000007.jpg", 4000); // the server refuses this upload
        photo("ZT2000000000003.jpg", 8 * DAY);
        photo("bad.jpg", 2000);
        photo("YT1000000000002.png", 1000);

        UploadQueue.startUploading();
        awaitPassEnd();

        List<String> received = new ArrayList<>();
        for (BackendServer.Upload u : server.uploads()) {
            received.add(u.key);
            assertArrayEquals(u.name.getBytes(), u.bytes);
        }
        // Only the two valid .jpg files arrive, oldest first: YT1000000000001 at 5000 ms old comes
        // before SF3000000000004 at 3000 ms old.
        assertEquals(Arrays.asList("outbound/YT1000000000001.jpg", "outbound/SF3000000000004.jpg"), received);
        // The refused file and bad.jpg stay. The uploaded files, the eight-day-old file and the
        // .png are all gone.
        assertEquals(new TreeSet<>(Arrays.asList("JD4000000000007.jpg", "bad.jpg")), left());
    }

    @Test
    public void runningPassOrRefusedSignatureKeepsFiles() throws Exception {
        photo("YT1000000000001.jpg", 1000);
        photo("YT1000000000002.png", 1000);

        UploadState.getInstance().setUploading(true);
        UploadQueue.startUploading();
        // With the flag already set, no pass starts, so both files remain.
        assertEquals(new TreeSet<>(Arrays.asList("YT1000000000001.jpg", "YT1000000000002.png")), left());

        UploadState.getInstance().setUploading(false);
        UploadState.getInstance().saveToken(FEApp.getContext(), "unknown-token");
        UploadQueue.startUploading();
        awaitPassEnd();

        assertEquals(0, server.uploads().size());
        // A refused signature sent nothing, yet the .png was still removed while the .jpg was
        // kept.
        assertEquals(new TreeSet<>(Arrays.asList("YT1000000000001.jpg")), left());
    }
}
