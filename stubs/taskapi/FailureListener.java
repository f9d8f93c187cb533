// Stand-in for a Huawei HMF Tasks type (a role that nothing constructs).
package taskapi;

public interface FailureListener {
    void onFailure(Exception exception);
}
