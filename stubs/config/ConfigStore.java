// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package config;

public interface ConfigStore {
}
