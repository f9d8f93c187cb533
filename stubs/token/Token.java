// Stand-in for an IAB TCF consent-string decoder type (a role that nothing constructs).
package token;

public interface Token {
}
