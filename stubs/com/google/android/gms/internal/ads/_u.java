// Stand-in for the ad SDK's wrapper of video lifecycle callbacks (ads are not rebuilt here).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

public final class _u {
    public _u(VideoController.VideoLifecycleCallbacks callbacks) {
    }
}
