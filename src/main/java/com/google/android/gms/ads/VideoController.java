/*
 * Pairs a video controller with lifecycle callbacks that may arrive in either order. Both fields
 * are read and written only under one lock. setVideoLifecycleCallbacks stores the callbacks and
 * forwards them in a new _u whenever a controller exists, and a(wu) installs a controller and
 * replays any stored callbacks through that same method. The end state is the latest callbacks
 * registered on the latest non-null controller.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.La;
import com.google.android.gms.internal.ads.Nf;
import com.google.android.gms.internal.ads._u;
import com.google.android.gms.internal.ads.wu;

/**
 * Holds the video controller and lifecycle callbacks under one lock. Callbacks set before a
 * controller arrives are applied when it does.
 */
@La
public final class VideoController {

    private wu controller;
    private VideoLifecycleCallbacks callbacks;
    private final Object lock = new Object();

    /**
     * Returns the current controller, possibly null, read under the lock so that a value set on
     * another thread is seen.
     */
    public final wu a() {
        synchronized (lock) {
            return controller;
        }
    }

    // Stores the callbacks and forwards them to the controller once one is set
    public final void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        // Null callbacks are rejected before the lock is taken. A RemoteException is logged, not
        // thrown, and the callbacks stay stored for a later controller.
        Preconditions.checkNotNull(callbacks, "VideoLifecycleCallbacks may not be null.");
        synchronized (lock) {
            this.callbacks = callbacks;
            if (controller == null) {
                return;
            }
            try {
                // A fresh wrapper is built on every forward, so a replay from a(wu) registers a
                // new one on the new controller.
                controller.a(new _u(callbacks));
            } catch (RemoteException e) {
                Nf.b("Unable to call setVideoLifecycleCallbacks on video controller.", e);
            }
        }
    }

    /**
     * A null controller keeps the stored callbacks. The nested setVideoLifecycleCallbacks call
     * re-enters the same monitor, which Java allows.
     */
    public final void a(wu controller) {
        synchronized (lock) {
            this.controller = controller;
            if (callbacks != null) {
                setVideoLifecycleCallbacks(callbacks);
            }
        }
    }

    /**
     * Every method throws NullPointerException, so subclasses must override each one that can be
     * called.
     */
    public static class VideoLifecycleCallbacks {
        public void a() {
            throw null;
        }

        public void a(boolean z) {
            throw null;
        }

        public void b() {
            throw null;
        }

        public void c() {
            throw null;
        }

        public void d() {
            throw null;
        }
    }
}
