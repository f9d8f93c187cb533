/*
 * Contract for turning an oc1 response into a root object, storing that root for a ResultListener,
 * and exposing a ConfigStore.
 */
package app.parsing;

import com.google.android.gms.internal.ads.oc1;

import result.ResultListener;

import config.ConfigStore;

public interface ResponseHandler {
    public Object parseResponse( oc1 response );

    public void store( ResultListener listener, Object root );

    public ConfigStore getDelegate();
}
