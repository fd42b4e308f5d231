// Stand-in for UMeng's share SDK (outside service): an image attached to a share, from a resource.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    final int resourceId;

    public UMImage(Context context, int resourceId) {
        this.resourceId = resourceId;
    }
}
