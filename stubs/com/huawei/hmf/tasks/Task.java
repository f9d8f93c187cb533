// Stand-in for a Huawei HMF Tasks type (a role that nothing constructs).
package com.huawei.hmf.tasks;

import java.util.concurrent.Executor;

import taskapi.CompleteListener;
import taskapi.FailureListener;
import taskapi.SuccessListener;

public abstract class Task {
    public abstract Task a(Executor executor, CompleteListener listener);

    public abstract Task b(Executor executor, FailureListener listener);

    public abstract Task c(FailureListener listener);

    public abstract Task d(Executor executor, SuccessListener listener);

    public abstract Task e(SuccessListener listener);

    public abstract Exception getException();

    public abstract Object getResult();

    public abstract boolean h();

    public abstract boolean i();
}
