package com.braberia.framework.widget.image.compress;

import java.io.File;

/** The steps of one ImageCompressor run, told on the main thread. */
public interface CompressCallback {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
