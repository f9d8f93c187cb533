/*
 * Names the ad format an error belongs to and keys error deduplication.
 */
package ads;

public enum AdType{

    Banner,
    Interstitial
}
