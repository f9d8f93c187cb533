package json;

import failures.FailureFactory;

import outcomes.Failure;

import parsing.IntParsing;

public abstract class JsonPoolConfig {
    public static final int poolSize;

    static {
        Object parsed;
        try {
            String property = System.getProperty("kotlinx.serialization.json.pool.size");
            parsed = IntParsing.toIntOrNull(property);
        } catch (Throwable e) {
            // Reading the property can throw, for example under a security manager; that case also
            // uses the default.
            parsed = FailureFactory.create(e);
        }
        // Falls back to 2 MiB when the property cannot be read as a number
        Integer integer = (Integer) (parsed instanceof Failure ? null : parsed);
        poolSize = integer != null ? integer.intValue() : 2097152;
    }
}
