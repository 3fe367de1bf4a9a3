/** Stand-in for a Play services base internal (b_2): the state of a composite API client, guarded by its lock. */
package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.ConnectionResult;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class b_2 {
    public Lock t = new ReentrantLock();
    public ConnectionResult r;
    public ConnectionResult q;
    public boolean s;
    public zabz b;
    public ConnectionCallbacks d;

    /** Called after a result is stored; the stand-in has nothing further to combine. */
    public static void d(b_2 client) {
    }
}
