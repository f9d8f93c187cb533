// Stand-in for a Kotlin function type (a role that nothing constructs).
package functions;

public interface BinaryFunction {
    Object invoke(Object p0, Object p1);
}
