// Stand-in for the ad SDK's ad view delegate (ads are not rebuilt here).
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.VideoController;

public interface Gu {
    VideoController i();
}
