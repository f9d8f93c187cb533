/*
 * Stateless static helpers grouped in one class. They cover flag combining, code-to-name tables,
 * StringBuilder formatting, logging, map filling, releasing resources by their runtime type, and
 * parsing dot-separated Base64 tokens. Most helpers stand alone. buildMessage is reused by
 * parseWithOptions to word its version error.
 */
package app.util;

import android.content.ContentProviderClient;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.graphics.Color;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import clock.TimeSource;
import resource.Resource;
import token.MultiPartToken;
import token.SimpleToken;
import token.Token;
import token.TokenOption;
import errors.TokenException;
import codec.TokenData;
import codec.TokenField;
import logging.LogUtil;

import java.nio.channels.Channel;
import java.util.Base64;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

public abstract class CommonUtils {

    /**
     * ORs the three flags and always sets bit 128. For example, 1, 2 and 4 give 7 | 128 = 135.
     */
    public static int combineFlags(int flagA, int flagB, int flagC) {
        int value = flagA | flagB;
        value |= flagC;
        return value | 128;
    }

    /**
     * Codes 3, 4 and 6 are the ones networkConstraintName calls UNMETERED, NOT_ROAMING and
     * TEMPORARILY_UNMETERED.
     */
    public static boolean isUnmeteredType(int type) {
        return type == 3 || type == 4 || type == 6;
    }

    public static String networkConstraintName(int type) {
        switch (type) {
            case 1:
                return "NOT_REQUIRED";
            case 2:
                return "CONNECTED";
            case 3:
                return "UNMETERED";
            case 4:
                return "NOT_ROAMING";
            case 5:
                return "METERED";
            case 6:
                return "TEMPORARILY_UNMETERED";
            // Unknown codes return the four-letter text "null", not a null reference.
            default:
                return "null";
        }
    }

    /**
     * An identity mapping for codes 1 to 4. Any other code reaches throw null, which raises
     * NullPointerException.
     */
    public static int mapCodeForward(int code) {
        if (code == 1) return 1;
        if (code == 2) return 2;
        if (code == 3) return 3;
        if (code == 4) return 4;
        throw null;
    }

    /**
     * Not a plain inverse of mapCodeForward. 3 maps to 4, and 4 itself throws NullPointerException
     * like every other unknown code.
     */
    public static int mapCodeReverse(int code) {
        if (code == 1) return 1;
        if (code == 2) return 2;
        if (code == 3) return 4;
        throw null;
    }

    public static int addLength(int base, String s) {
        // String.valueOf turns a null string into "null", so addLength(3, null) returns 7 instead
        // of throwing.
        return base + String.valueOf(s).length();
    }

    public static String appendInt(int value, String s) {
        return new StringBuilder(s).append(value).toString();
    }

    public static String buildMessage(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    /**
     * Mutates the caller's builder and returns its whole contents, including anything appended
     * earlier.
     */
    public static String appendToBuilder(int value, String text, StringBuilder builder) {
        builder.append(text);
        builder.append(value);
        return builder.toString();
    }

    public static String concatBuilder(String prefix, StringBuilder builder) {
        return new StringBuilder(prefix).append((Object) builder).toString();
    }

    public static void logWithCode(int code, String text, String tag) {
        LogUtil.log(tag, new StringBuilder(text).append(code).toString());
    }

    public static void logConcat(String text, String builder, String tag) {
        LogUtil.log(tag, new StringBuilder(text).append(builder).toString());
    }

    public static void putColor(int red, int green, int blue, HashMap map, String key) {
        map.put(key, Color.rgb(red, green, blue));
    }

    public static String workStateName(int state) {
        switch (state) {
            case 1:
                return "ENQUEUED";
            case 2:
                return "RUNNING";
            case 3:
                return "SUCCEEDED";
            case 4:
                return "FAILED";
            case 5:
                return "BLOCKED";
            case 6:
                return "CANCELLED";
            default:
                return "null";
        }
    }

    /**
     * getClass() is called only to fail fast with NullPointerException on a null clock. The stored
     * time comes from System.currentTimeMillis, not from the clock.
     */
    public static void putCurrentTime(TimeSource clock, Bundle bundle, String key) {
        clock.getClass();
        bundle.putLong(key, System.currentTimeMillis());
    }

    /**
     * Picks the release call by the object's runtime type, testing AutoCloseable first, so an
     * object that is AutoCloseable is closed there even if it also matches a later type. A null or
     * unrecognised object ends in IllegalArgumentException.
     */
    public static void releaseResource(Resource serialPort) throws Exception {
        if (serialPort instanceof AutoCloseable) {
            serialPort.close();
        } else if (serialPort instanceof ExecutorService) {
            com.huawei.hms.ads.d_2.v((ExecutorService) serialPort);
        } else if (serialPort instanceof TypedArray) {
            ((TypedArray) serialPort).recycle();
        } else if (serialPort instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) serialPort).release();
        } else if ((Object) serialPort instanceof MediaDrm) {
            ((MediaDrm) (Object) serialPort).release();
        } else if (serialPort instanceof DrmManagerClient) {
            ((DrmManagerClient) serialPort).release();
        } else if (serialPort instanceof ContentProviderClient) {
            ((ContentProviderClient) serialPort).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Like appendToBuilder, this writes into the caller's builder, so repeated calls with the same
     * builder accumulate text.
     */
    public static String appendFormatted(StringBuilder builder, String prefix, int value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendFormattedPair(StringBuilder builder, String prefix, int first, String suffix, int second) {
        builder.append(prefix);
        builder.append(first);
        builder.append(suffix);
        builder.append(second);
        return builder.toString();
    }

    /**
     * Same as appendFormattedPair but returns nothing, for callers that keep building.
     */
    public static void appendPair(StringBuilder builder, String prefix, int first, String suffix, int second) {
        builder.append(prefix);
        builder.append(first);
        builder.append(suffix);
        builder.append(second);
    }

    public static void appendLong(StringBuilder builder, String prefix, long value, String suffix) {
        builder.append(prefix);
        builder.append(value);
        builder.append(suffix);
    }

    /**
     * Channel extends AutoCloseable in java.nio, so a non-null channel is closed by the first
     * branch. A null channel matches no instanceof test and throws IllegalArgumentException.
     */
    public static void releaseChannel(Channel channel) throws Exception {
        if (channel instanceof AutoCloseable) {
            ((AutoCloseable) channel).close();
        } else if (channel instanceof ExecutorService) {
            com.huawei.hms.ads.d_2.v((ExecutorService) channel);
        } else if (channel instanceof TypedArray) {
            ((TypedArray) channel).recycle();
        } else if (channel instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) channel).release();
        } else if ((Object) channel instanceof MediaDrm) {
            ((MediaDrm) (Object) channel).release();
        } else if (channel instanceof DrmManagerClient) {
            ((DrmManagerClient) channel).release();
        } else if (channel instanceof ContentProviderClient) {
            ((ContentProviderClient) channel).release();
        } else {
            throw new IllegalArgumentException();
        }
    }

    public static String jsonTokenName(int code) {
        switch (code) {
            case 1:
                return "BEGIN_ARRAY";
            case 2:
                return "END_ARRAY";
            case 3:
                return "BEGIN_OBJECT";
            case 4:
                return "END_OBJECT";
            case 5:
                return "NAME";
            case 6:
                return "STRING";
            case 7:
                return "NUMBER";
            case 8:
                return "BOOLEAN";
            case 9:
                return "NULL";
            case 10:
                return "END_DOCUMENT";
            default:
                return "null";
        }
    }

    /**
     * The second value is autoboxed. If both keys are equal, the second put replaces the first
     * value.
     */
    public static void putIntegerAndInt(HashMap map, String key1, Integer value1, int value2, String key2) {
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /**
     * Option order and duplicates make no difference, because options are folded into an EnumSet.
     */
    public static Token parseWithOptions(String rawToken, TokenOption... options) {
        EnumSet<TokenOption> set = EnumSet.noneOf(TokenOption.class);
        for (TokenOption option : options) {
            set.add(option);
        }
        // The dot is escaped because split takes a regex. Trailing empty segments are dropped, so
        // "A." yields a single part.
        String[] parts = rawToken.split("\\.");
        String firstPart = parts[0];
        // The URL-safe Base64 decoder throws IllegalArgumentException on characters outside its
        // alphabet.
        byte[] decoded = Base64.getUrlDecoder().decode(firstPart);
        TokenData token = new TokenData(decoded);
        // The version byte read from the first segment decides the token shape. Version 1 gives a
        // SimpleToken that ignores any further segments. Version 2 gives a MultiPartToken. Any
        // other version is rejected.
        byte version = token.getByte(TokenField.CORE_VERSION);
        if (version == 1) {
            return new SimpleToken(token);
        } else if (version != 2) {
            // The byte widens to int, so version 3 produces the message "Version 3 is unsupported
            // yet".
            throw new TokenException(
                    buildMessage(version, "Version ", " is unsupported yet"));
        } else {
            int i;
            TokenData[] signatureParts;
            if (parts.length > 1) {
                // Each segment after the first becomes one signature part at index i - 1. For
                // "A.B.C" this gives two parts, with B in slot 0 and C in slot 1.
                signatureParts = new TokenData[parts.length - 1];
                for (i = 1; i < parts.length; i++) {
                    byte[] bytes = Base64.getUrlDecoder().decode(parts[i]);
                    signatureParts[i - 1] = new TokenData(bytes);
                }
                MultiPartToken multiToken = new MultiPartToken(token, signatureParts);
                if (!set.contains(TokenOption.LAZY)) {
                    // Without LAZY, hashCode() is invoked right away and its result discarded, so
                    // any work it does happens during parsing instead of on first use.
                    multiToken.hashCode();
                }
                return multiToken;
            } else {
                // A version-2 token with no further segments still gets a MultiPartToken, built
                // with an empty signature array rather than null.
                signatureParts = new TokenData[0];
                MultiPartToken multiToken = new MultiPartToken(token, signatureParts);
                if (!set.contains(TokenOption.LAZY)) {
                    multiToken.hashCode();
                }
                return multiToken;
            }
        }
    }
}
