// Stand-in for Google Play services' completed-task factory (stubs/: Play services are not available here).
package com.google.android.gms.tasks;

public final class Tasks {
    private Tasks() {
    }

    public static <T> Task<T> forResult(T result) {
        return done(result, null);
    }

    public static <T> Task<T> forException(Exception e) {
        return done(null, e);
    }

    private static <T> Task<T> done(final T result, final Exception failure) {
        return new Task<T>() {
            @Override
            public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
                if (failure == null) {
                    return result;
                }
                if (exceptionType.isInstance(failure)) {
                    throw exceptionType.cast(failure);
                }
                // Plain RuntimeException here; Play services throws RuntimeExecutionException, its
                // subclass.
                throw new RuntimeException(failure);
            }
        };
    }
}
