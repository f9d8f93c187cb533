// Stand-in for a Huawei HMF Tasks type (a role that nothing constructs).
package executors;

import java.util.concurrent.Executor;

public class ConfiguredExecutor implements Executor {
    public ConfiguredExecutor(int kind) {
    }

    @Override
    public void execute(Runnable command) {
        throw new UnsupportedOperationException();
    }
}
