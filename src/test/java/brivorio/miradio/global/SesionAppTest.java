package brivorio.miradio.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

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
        assertTrue(RuntimeEnvironment.getApplication() instanceof SesionApp);
        assertEquals(MediaKeyCodes.USER_AGENT, System.getProperty("http.agent"));
        assertNotSame(SSLSocketFactory.getDefault(), HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
