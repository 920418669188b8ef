/*
 * Chooses the wheel's background drawable from the skin. Common and Holo get drawables built with
 * the wheel size and item height, and any other skin gets a WheelDrawable built from size and
 * style alone.
 */
package com.cytatra.caogen.widget.wheelview.graphics;

import android.graphics.drawable.Drawable;

import com.cytatra.caogen.widget.wheelview.widget.WheelView;

/**
 * 工厂类 根据皮肤生成相应drawable
 * Drawable factory
 */
public class DrawableFactory {

    public static Drawable createDrawable(WheelView.Skin skin,
                                          int w,
                                          int h,
                                          WheelView.WheelViewStyle style,
                                          int wheelSize,
                                          int itemHeight
                                          ){
        // equals is called on skin, so a null skin throws a NullPointerException.
        if(skin.equals(WheelView.Skin.Common))
            return new CommonDrawable(w,h,style,wheelSize,itemHeight);
        else if (skin.equals(WheelView.Skin.Holo))
            return new HoloDrawable(w,h,style,wheelSize,itemHeight);
        else
            return new WheelDrawable(w,h,style);
    }


}
