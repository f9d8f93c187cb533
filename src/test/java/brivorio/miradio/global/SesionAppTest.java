/*
 * Checks that the application object sets the HTTP user agent property and, in onCreate, replaces
 * the default HTTPS socket factory.
 */
package brivorio.miradio.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import media.MediaKeyCodes;

@RunWith(RobolectricTestRunner.class)
public class SesionAppTest {

    @Test
    public void onCreateSetsTheUserAgentAndTheDefaultTlsFactory() {
        // The property is read before onCreate is called again here, so it was set when
        // Robolectric created the application for this test.
        assertEquals(MediaKeyCodes.USER_AGENT, System.getProperty("http.agent"));
        final SSLSocketFactory before = (SSLSocketFactory) SSLSocketFactory.getDefault();
        // Setting a known factory first means any different object afterwards proves onCreate
        // installed its own.
        HttpsURLConnection.setDefaultSSLSocketFactory(before);
        ((SesionApp) RuntimeEnvironment.getApplication()).onCreate();
        assertNotSame(before, HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
