// Stand-in for the androidx text direction algorithm (a role of AnalyticsReporter that nothing constructs).
package text;

public interface DirectionAlgorithm {
}
