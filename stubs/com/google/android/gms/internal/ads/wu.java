// Stand-in for the ad SDK's video controller (ads are not rebuilt here).
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface wu {
    void a(_u callbacks) throws RemoteException;
}
