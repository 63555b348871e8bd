/*
 * Checks how report URLs for a pre-roll media file are built. For a "start" event, each tracking
 * URL keeps its fragment. It loses its "a" pair and gets "v=1&e=" plus the Base64 of the
 * AES-encrypted payload: the original query, then the device pairs, then the status. Other events
 * pass URLs through unchanged. Empty and malformed URLs are dropped, and a missing context or URL
 * list gives null. All tests run against the same Robolectric application.
 */
package com.alimm.ad.mobile.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alimm.ad.mobile.open.crypto.AesEncryptor;
import com.alimm.ad.mobile.open.model.MediaFile;
import com.alimm.ad.mobile.open.tools.IAdLogger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Provider;
import java.security.Security;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class AdLogicTest {
    /**
     * Has an "a" pair, which the rebuilt URL drops, and a fragment, which it keeps.
     */
    private static final String TRACKING = "http://stats.adtrack.example/v?a=1&stage=2&pid=3#top";

    /**
     * Expected back unchanged in every test that passes it.
     */
    private static final String OTHER = "http://other.example/x?stage=2";

    /**
     * Its package name and brand appear in every expected payload below.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Copies the varargs into a mutable ArrayList because MediaFile takes that type; no URLs gives
     * an empty list.
     */
    private static MediaFile mediaFile(String status, String... urls) {
        return new MediaFile(new ArrayList<String>(Arrays.asList(urls)), status);
    }

    @Test
    public void buildsPreRollReportUrls() {
        ArrayList urls = AdLogic.getPreRollStaticUrl(context, mediaFile("start", TRACKING, "", OTHER));

        // no permission granted: imei and mac are empty
        String expected = "a=1&stage=2&pid=3&pkn=org.robolectric.default&os=android&imei="
                + "&brand=robolectric&mac=&status=start";
        // Encrypts the same plaintext the code under test should build, so this only holds if the
        // encryption is deterministic.
        String e = Base64.getEncoder().encodeToString(AesEncryptor.encrypt(expected));
        assertEquals(Arrays.asList("http://stats.adtrack.example/v?stage=2&pid=3&v=1&e=" + e + "#top", OTHER),
                urls);
    }

    @Test
    public void trackingUrlWithoutQueryIsStillReported() {
        // With no query, the payload starts with "&", because the device pairs are still joined to
        // an empty query.
        String e = Base64.getEncoder().encodeToString(AesEncryptor.encrypt("&pkn=org.robolectric.default"
                + "&os=android&imei=&brand=robolectric&mac=&status=start"));
        assertEquals(Arrays.asList("http://stats.adtrack.example/v?v=1&e=" + e),
                AdLogic.getPreRollStaticUrl(context, mediaFile("start", "http://stats.adtrack.example/v")));
    }

    @Test
    public void trackingUrlIsKeptWhenTheCipherIsUnavailable() {
        // Removing the provider makes encryption fail. The URL is still rebuilt, but with an empty
        // "e" value.
        Provider bc = Security.getProvider("BC");
        Security.removeProvider("BC");
        try {
            assertEquals(Arrays.asList("http://stats.adtrack.example/v?stage=2&pid=3&v=1&e=#top"),
                    AdLogic.getPreRollStaticUrl(context, mediaFile("start", TRACKING)));
        } finally {
            // Restored in finally so the later tests still encrypt even if the assertion fails.
            Security.addProvider(bc);
        }
    }

    @Test
    public void impressionAndClickLeaveTrackingUrlsAsTheyAre() {
        for (String status : new String[] { "impression", "CLICK" }) {
            assertEquals(Arrays.asList(TRACKING),
                    AdLogic.getPreRollStaticUrl(context, mediaFile(status, TRACKING)));
        }
    }

    @Test
    public void nothingToReportGivesNull() {
        assertNull(AdLogic.getPreRollStaticUrl(null, mediaFile("start", TRACKING)));
        assertNull(AdLogic.getPreRollStaticUrl(context, null));
        assertNull(AdLogic.getPreRollStaticUrl(context, mediaFile("start")));
        assertNull(AdLogic.getPreRollStaticUrl(context, new MediaFile(null, "start")));
    }

    @Test
    public void errorsReachTheLoggerSet() {
        final ArrayList<String> errors = new ArrayList<String>();
        // The logger is set through an instance but reached by the static call, so it is held in
        // shared state.
        new AdLogic().setAdLogger(new IAdLogger() {
            @Override
            public void i(String tag, String log) {
            }

            @Override
            public void e(String tag, String log) {
                errors.add(tag + ": " + log);
            }
        });

        assertEquals(Arrays.asList(OTHER),
                AdLogic.getPreRollStaticUrl(context, mediaFile("start", "not a url", OTHER)));
        assertEquals(Arrays.asList("alimm_video_ad: java.net.MalformedURLException: no protocol: not a url"),
                errors);
    }
}
