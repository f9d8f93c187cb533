// Stand-in for an ExoPlayer support type under another name (a role that nothing constructs).
package support;

public interface IterationEvent {
    void bindCallback(Object listener, EventFlags flags);
}
