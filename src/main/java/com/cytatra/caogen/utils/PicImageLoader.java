/*
 * Banner image loader that hands each path to Glide; the cast means every path must be a String
 * URL.
 */
package com.cytatra.caogen.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载: the paths are String URLs.
 */
public class PicImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Glide.with(context).load((String) path).into(imageView);
    }
}
