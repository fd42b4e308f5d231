// Stand-in for UMeng's share SDK (outside service): an image attached to a share, from a resource.
// The stand-in shares text only, so the image is not kept.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, int resourceId) {
    }
}
