// Stand-in for Google Play services' task result (stubs/: Play services are not available here).
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    /** The result; throws the failure when it is an X, else wraps it in a RuntimeException. */
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
