package com.umeng.socialize.media;

import android.content.Context;

/**
 * Stand-in for UMeng share (not rebuilt): an image to share, given by its URL.
 */
public class UMImage {

    public final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
