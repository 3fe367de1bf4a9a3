/** Stand-in for the tree's DeferredLifecycleHelper with readable state (MH:467-476): a the delegate, b the saved bundle, c the queued actions. */
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class OpenDeferredLifecycleHelper extends DeferredLifecycleHelper<LifecycleDelegate> {
    public LifecycleDelegate a;
    public Bundle b;
    public LinkedList c = new LinkedList();
}
