/*
 * Loads a picture into an ImageView with Glide while a Lottie animation plays in its place.
 * loadpropic makes the animation visible and starts it. The RequestListener then stops and hides
 * it when the load succeeds or fails.
 */
package com.cytatra.caogen.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 商品图加载: the Lottie loading animation plays until Glide has the picture (or gives up).
 */
public class GlideUtils {

    public static void loadpropic(Context context, ImageView imageView, String url, final LottieAnimationView loading) {
        loading.setVisibility(View.VISIBLE);
        loading.playAnimation();
        Glide.with(context).load(url).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                stop(loading);
                // Returning false lets Glide go on with its normal failure handling.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                           boolean isFromMemoryCache, boolean isFirstResource) {
                stop(loading);
                // Returning false lets Glide still put the drawable into the ImageView.
                return false;
            }
        }).into(imageView);
    }

    private static void stop(LottieAnimationView loading) {
        // The animation is cancelled as well as hidden, so it stops running.
        loading.cancelAnimation();
        loading.setVisibility(View.GONE);
    }
}
