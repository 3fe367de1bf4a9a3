/** Stand-in for a Play services base internal: the state of a composite API client, guarded by its lock. */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CompositeClient {
    public Lock lock = new ReentrantLock();
    public ConnectionResult result;
    public ConnectionResult otherResult;
    public boolean suspended;
    public zabz otherCallbacks;
    public ConnectionCallbacks callbacks;

    /** Called after a result is stored; the stand-in has nothing further to combine. */
    public static void combineResults(CompositeClient client) {
    }
}
