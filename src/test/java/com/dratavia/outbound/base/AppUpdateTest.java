/*
 * Tests the in-app update flow against a local backend started per test: a version check that
 * shows an update dialog only for a newer server version, a download that reports progress in a
 * dialog fragment, saves the package under Download and starts an installer intent, and the
 * rejection of a package signed with another key. signedApk builds real signed packages with the
 * JDK's keytool and jarsigner and makes the app's recorded signature match the key called app.
 * await pumps the main looper one task at a time while the download runs elsewhere, so progress
 * texts can be sampled between tasks.
 */
package com.dratavia.outbound.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.Signature;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.common.UploadState;
import backend.BackendServer;

import com.dratavia.outbound.main.HomeActivity;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.lang.ProcessBuilder.Redirect;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import j3.DownloadDialog;
import u3.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server pick a free port; the app is pointed at it through the static
        // base URL.
        server = new BackendServer(0).start();
        AppConfig.baseUrl = server.baseUrl();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A copy of the app's compiled package signed by alias; the running app is signed by "app". */
    private File signedApk(String alias) throws Exception {
        Properties config = new Properties();
        // The properties file names the compiled resource package that is copied and signed.
        config.load(getClass().getResourceAsStream("/com/android/tools/test_config.properties"));
        File ks = new File(tmp.getRoot(), "keys.p12"), apk = new File(tmp.getRoot(), alias + ".apk");
        // The set keeps app first and drops the duplicate when alias is app, so keytool is never
        // asked to create the same alias twice, which it rejects.
        for (String name : new LinkedHashSet<>(List.of("app", alias))) {
            run("keytool", "-genkeypair", "-keystore", ks.getPath(), "-storepass", "secret", "-alias", name,
                    "-dname", "CN=" + name, "-keyalg", "RSA", "-validity", "365");
        }
        Files.copy(new File(config.getProperty("android_resource_apk")).toPath(), apk.toPath());
        // Only the copy is signed, with the alias key; the app key sits in the same store.
        run("jarsigner", "-keystore", ks.getPath(), "-storepass", "secret", apk.getPath(), alias);
        byte[] appCert = KeyStore.getInstance(ks, "secret".toCharArray()).getCertificate("app").getEncoded();
        // The shadow package manager now reports the app key's certificate as the app's signature,
        // so a package signed with alias app matches the running app and any other alias does not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dratavia.outbound").signatures = new Signature[] {new Signature(appCert)};
        return apk;
    }

    private static void run(String tool, String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(args));
        // Tools come from the running JDK, so no PATH setup is needed.
        cmd.add(0, System.getProperty("java.home") + "/bin/" + tool);
        // Tool output is discarded and the exit code must be 0.
        assertEquals(0, new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(Redirect.DISCARD).start().waitFor());
    }

    /** Runs the main looper one task at a time until done holds, collecting the download dialog's texts. */
    private static void await(BooleanSupplier done, BaseVersionActivity activity, Set<String> texts) throws Exception {
        // At most 1000 rounds; when the looper is idle the loop sleeps 10 ms so background threads
        // can post work.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Sampling after every task catches short-lived texts such as intermediate progress
            // steps.
            texts.add(downloadText(activity));
        }
        // Fails if done never held within the round limit.
        assertTrue(done.getAsBoolean());
    }

    private static String downloadText(BaseVersionActivity activity) {
        DownloadDialog d = (DownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("");
        // Null when the fragment or its view is absent; await adds that null to the set as well.
        return d == null || d.getView() == null ? null : ((TextView) d.getView()).getText().toString();
    }

    private static TextView find(View view, String text) {
        // Depth-first search for the first TextView with exactly this text; the loop stops at the
        // first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        TextView found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void newerStationVersionOffersDownloadThatIsCheckedAndInstalled() throws Exception {
        // Signed with the app key, so the downloaded package passes the signature comparison.
        File apk = signedApk("app");
        server.setApk(apk);
        // Version 2 is newer than the manifest's version code 1.
        server.setVersionCode(2);
        UploadState.getInstance().saveToken(RuntimeEnvironment.getApplication(), "tk-5f1c2a9e-station-1");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        await(() -> home.updateDialog != null, home, new HashSet<>());
        View dialog = home.updateDialog.getWindow().getDecorView();
        assertNotNull(find(dialog, "检测到您的App需要升级，点击确定下载最新客户端"));
        // Confirming starts the download; the first wait ends when the installer intent is queued,
        // the second when the success text shows.
        find(dialog, "确定").performClick();
        Set<String> texts = new HashSet<>();
        await(() -> shadowOf(home).peekNextStartedActivity() != null, home, texts);
        await(() -> "下载成功，即将安装app".equals(downloadText(home)), home, texts);

        // The sampled texts are printed on failure to show which progress steps were seen.
        assertTrue(texts.toString(), texts.contains("下载 100%"));
        Intent install = shadowOf(home).getNextStartedActivity();
        // The installer intent carries the package MIME type and a content URI from the app's file
        // provider.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dratavia.outbound.fileprovider", install.getData().getAuthority());
        File saved = new File(Environment.getExternalStorageDirectory(), "Download/app.apk");
        // The saved file is byte-for-byte the served package.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void apkOfAnotherSignerIsDeletedAndNotInstalled() throws Exception {
        server.setApk(signedApk("other"));
        BaseVersionActivity activity = Robolectric.setupActivity(BaseVersionActivity.class);

        // The URL is absolute here, unlike the relative path given to checkUpdate.
        activity.downloadApk(server.baseUrl() + "download/app.apk");
        await(() -> "下载失败，请稍候再试".equals(downloadText(activity)), activity, new HashSet<>());

        // No installer intent is started and the saved file is gone.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Download/app.apk").exists());
    }

    @Test
    public void onlyNewerServerVersionPromptsUpdate() {
        BaseVersionActivity activity = Robolectric.setupActivity(BaseVersionActivity.class);
        // The same version, an older version and a missing version all leave the dialog unset;
        // only 2 opens it.
        activity.checkUpdate(1L, "download/app.apk");
        activity.checkUpdate(0L, "download/app.apk");
        activity.checkUpdate(null, "download/app.apk");
        assertNull(activity.updateDialog);
        activity.checkUpdate(2L, "download/app.apk");
        assertTrue(activity.updateDialog.isShowing());
    }

    @Test
    public void backCancelsRunningDownload() throws Exception {
        // A socket that accepts but never answers keeps the download hanging until it is
        // cancelled.
        try (ServerSocket stalled = new ServerSocket(0)) {
            BaseVersionActivity activity = Robolectric.setupActivity(BaseVersionActivity.class);
            activity.downloadApk("http://127.0.0.1:" + stalled.getLocalPort() + "/app.apk");
            try (Socket request = stalled.accept()) {
                // Back is pressed while the request is in flight.
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                request.setSoTimeout(5000); // less than OkHttp's 10 s read timeout
                // A return of -1 shows the cancel reached the socket; if it never comes, the read
                // times out and throws.
                while (request.getInputStream().read() != -1) {
                    // the request's bytes, until the app closes the connection
                }
            }
            // A cancelled download ends in the failure text.
            await(() -> "下载失败，请稍候再试".equals(downloadText(activity)), activity, new HashSet<>());
        }
    }
}
