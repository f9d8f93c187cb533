// Stand-in for a datastore protobuf default instance (a role that nothing constructs).
package support;

public class DefaultInstance {
}
