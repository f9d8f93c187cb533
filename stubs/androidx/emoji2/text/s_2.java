// Stand-in for Google Play Billing acknowledge params (a: purchase token).
package androidx.emoji2.text;

public class s_2 {
    public String a;
}
