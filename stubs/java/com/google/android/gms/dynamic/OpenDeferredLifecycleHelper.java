/** Stand-in for DeferredLifecycleHelper with readable state: the delegate, the saved bundle and the queued actions. */
package com.google.android.gms.dynamic;

import android.os.Bundle;

import java.util.LinkedList;

public abstract class OpenDeferredLifecycleHelper extends DeferredLifecycleHelper<LifecycleDelegate> {
    public LifecycleDelegate delegate;
    public Bundle savedState;
    public LinkedList pendingActions = new LinkedList();
}
