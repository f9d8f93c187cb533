// Stand-in for a collection library's int source.
package collect;

public interface IntSource {
}
