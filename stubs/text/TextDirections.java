// Stand-in for the androidx text direction heuristics.
package text;

import app.analytics.AnalyticsReporter;

public class TextDirections {
    public static AnalyticsReporter DEFAULT = new AnalyticsReporter((DirectionAlgorithm) null, false);
}
