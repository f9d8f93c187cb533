// Stand-in for an IAB TCF consent-string decoder type (a role that nothing constructs).
package token;

import codec.TokenData;

public class SimpleToken implements Token {
    public SimpleToken(TokenData core) {
    }
}
