/*
 * Stand-in for Android's APK signature reader, which Robolectric can't run on the JVM (its jar reader needs the
 * platform's native zip): getPackageArchiveInfo parses the archive as Robolectric does, and with GET_SIGNATURES
 * verifies the v1 (jar) signature with the JDK and reports its signer certificates, or null when any entry is
 * unsigned, tampered with or signed by another set of signers.
 */
package shadows;

import android.app.ApplicationPackageManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplicationPackageManager;

@Implements(value = ApplicationPackageManager.class, isInAndroidSdk = false)
public class ShadowApkArchives extends ShadowApplicationPackageManager {

    @Implementation
    protected PackageInfo getPackageArchiveInfo(String path, int flags) {
        PackageInfo info = super.getPackageArchiveInfo(path, 0);
        if (info == null || (flags & PackageManager.GET_SIGNATURES) == 0) {
            return info;
        }
        try (JarFile jar = new JarFile(path, true)) {
            Set<Signature> signers = null;
            for (JarEntry entry : Collections.list(jar.entries())) {
                if (entry.isDirectory() || entry.getName().startsWith("META-INF/")) {
                    continue;
                }
                jar.getInputStream(entry).readAllBytes();
                Set<Signature> these = new HashSet<>();
                for (Certificate c : entry.getCertificates() == null ? new Certificate[0] : entry.getCertificates()) {
                    these.add(new Signature(c.getEncoded()));
                }
                if (these.isEmpty() || signers != null && !signers.equals(these)) {
                    return null;
                }
                signers = these;
            }
            info.signatures = signers == null ? null : signers.toArray(new Signature[0]);
            return info;
        } catch (Exception e) {
            return null;
        }
    }
}
