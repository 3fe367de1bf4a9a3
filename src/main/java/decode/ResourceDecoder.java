package decode;

import android.os.IBinder;
import android.os.RemoteException;

/** Calls a remote service through its binder. */
public interface ResourceDecoder {
    /**
     * Called on the given binder; remote failures surface as RemoteException.
     */
    Object zza(IBinder binder) throws RemoteException;
}
