// Stand-in for a Google Play services internal type (a role that nothing constructs).
package telemetry;

import gmsapi.BaseClient;

public abstract class TelemetryClient extends BaseClient {
}
