/*
 * Draws a local picture captcha. createBitmap picks four characters, stores them in the shared
 * instance and draws them on a 200x70 bitmap, each with a random colour, boldness and vertical
 * offset, then adds four random lines. getCode returns the text of the most recent createBitmap,
 * so a check must use the image currently on screen; before the first call it returns null.
 */
package com.cytatra.caogen.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地图片验证码: createBitmap draws four random characters, getCode returns them.
 */
public class CodeUtil {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;

    private static CodeUtil instance;

    private final Random random = new Random();
    private String code;

    public static CodeUtil getInstance() {
        if (instance == null) {
            instance = new CodeUtil();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(0xFFEEEEEE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The text is 70 * 0.6 = 42 px tall.
        paint.setTextSize(HEIGHT * 0.6f);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setFakeBoldText(random.nextBoolean());
            // Characters start at x = 15, 60, 105 and 150. Each baseline is 45.5 plus 0 to 14, so
            // it falls between 45.5 and 59.5 inside the 70 px height.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * 45, HEIGHT * 0.65f + random.nextInt(15), paint);
        }
        // 干扰线
        paint.setStrokeWidth(2);
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, keeping text and lines dark against the light grey
        // background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
