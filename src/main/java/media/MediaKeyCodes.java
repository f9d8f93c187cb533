/*
 * Holds the User-Agent sent with requests and the media key codes the media session handles.
 */
package media;

import java.util.Arrays;
import java.util.Collection;

/**
 * Constants shared by the player and the network code: the User-Agent sent with every request
 * and the media key codes the media session handles.
 */
public final class MediaKeyCodes {
    /**
     * A fixed string shared by all network code.
     */
    public static final String USER_AGENT = "miRadio/1.0 (Linux; Android)";

    /**
     * Headset hook, play/pause, stop, next, previous, play and pause.
     */
    public static final Collection<Integer> codes = Arrays.asList(79, 85, 86, 87, 88, 126, 127);

    private MediaKeyCodes() {
    }
}
