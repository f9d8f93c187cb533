/*
 * Provides one shared instance that has no state or behaviour.
 */
package json;

public final class JsonEmpty {
    public static final JsonEmpty INSTANCE = new JsonEmpty();
}
