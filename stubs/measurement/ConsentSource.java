// Stand-in for a Google measurement internal type (a role that nothing constructs).
package measurement;

public enum ConsentSource {
    UNSET,
    TCF,
    API,
    MANIFEST,
    INITIALIZATION;

    public char code;
}
