/*
 * Checks small utility classes: text encryption with hex output, manifest version lookup, code
 * format rules, percent formatting and a WebView client's answer to TLS errors.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.http.SslError;
import android.webkit.SslErrorHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void aesHexRoundTripsTextAndAnswersEmptyOnBadInput() {
        // The 32 lowercase hex digits are 16 bytes of ciphertext for a 14-byte UTF-8 input.
        String hex = AesHexCipher.encrypt("包裹 ABC-123");
        assertTrue(hex.matches("[0-9a-f]{32}"));
        assertEquals("包裹 ABC-123", AesHexCipher.decrypt(hex));
        // Non-hex input to decrypt and empty input to encrypt both give an empty string instead of
        // throwing; an odd-length hex string gives null bytes.
        assertEquals("", AesHexCipher.decrypt("zz"));
        assertEquals("", AesHexCipher.encrypt(""));
        assertNull(AesHexCipher.hexToBytes("abc"));
    }

    @Test
    public void appInfoReadsTheManifestVersion() {
        assertEquals("1.0", AppInfoUtils.getAppVersionName());
        assertEquals(1, AppInfoUtils.getAppVersionCode());
    }

    @Test
    public void codeRules() {
        // Ten to thirty letters, digits and hyphens pass; nine characters, thirty-one characters
        // or an underscore fail.
        assertTrue(CodeValidator.isValidCode("AB-12345cd"));
        assertTrue(CodeValidator.isValidCode("A23456789012345678901234567890"));
        assertFalse(CodeValidator.isValidCode("AB-12345c"));
        assertFalse(CodeValidator.isValidCode("A234567890123456789012345678901"));
        assertFalse(CodeValidator.isValidCode("AB_12345cd"));
        assertTrue(CodeValidator.isEightDigits("01234567"));
        assertFalse(CodeValidator.isEightDigits("0123456a"));
        // A pattern that cannot be compiled makes matches answer false rather than throw.
        assertFalse(CodeValidator.matches("x", "("));
    }

    @Test
    public void percentRoundsToWholePercent() {
        // 0.256 is 25.6%, rounded to a whole 26%.
        assertEquals("26%", NumberFormatUtils.formatPercent(0.256));
        assertEquals("0%", NumberFormatUtils.formatPercent(0));
    }

    @Test
    public void webViewClientCancelsOnSslError() {
        boolean[] cancelled = {false};
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void cancel() {
                cancelled[0] = true;
            }
        };
        // Null view and error are passed; only the handler matters, and it must be cancelled.
        new SslIgnoreWebViewClient().onReceivedSslError(null, handler, null);
        assertTrue(cancelled[0]);
    }
}
