/*
 * Test subclass of MediaBrowserServiceCompat.Result that records in sent the value passed to
 * onResultSent.
 */
package androidx.media;

/** A browse result that keeps what the service sends (the Result constructor is package-private). */
public final class SentResult<T> extends MediaBrowserServiceCompat.Result<T> {
    /**
     * Stays null until a result is sent.
     */
    public T sent;

    public SentResult() {
        super("test");
    }

    @Override
    void onResultSent(T result) {
        sent = result;
    }
}
