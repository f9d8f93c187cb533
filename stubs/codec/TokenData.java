// Stand-in for an IAB TCF consent-string decoder type (a role that nothing constructs).
package codec;

public class TokenData {
    public TokenData(byte[] bytes) {
    }

    public byte getByte(TokenField field) {
        throw new UnsupportedOperationException();
    }
}
