// Stand-in for a Huawei HMF Tasks type (a role that nothing constructs).
package taskapi;

import tasks.TaskImpl;

public interface CompleteListener {
    void onComplete(TaskImpl task);
}
