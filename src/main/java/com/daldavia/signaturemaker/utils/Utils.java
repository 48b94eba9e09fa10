/*
 * Provides two static helpers: loading every file under the assets folder "fonts" as a Typeface in
 * case-insensitive name order, and building a tiling two-color checkerboard drawable whose squares
 * are sized in dips.
 */
package com.daldavia.signaturemaker.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Utils {

    public static List<Typeface> getFontList(Context context) {

        AssetManager manager = context.getAssets();

        List<String> fonts = null;
        try {
            fonts = new ArrayList<>(Arrays.asList(manager.list("fonts")));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Ignoring case puts "alpha.ttf" before "Beta.ttf", so the list order matches what users
        // see.
        Collections.sort(fonts, new Comparator<String>() {
            public int compare(String object1, String object2) {
                return object1.compareToIgnoreCase(object2);
            }
        });

        List<Typeface> typefaces = new ArrayList<>();
        if (fonts.size() > 0) {
            for (String font : fonts) {
                // Each name from the listing is relative, so the folder prefix is added back to
                // form the asset path.
                typefaces.add(Typeface.createFromAsset(context.getAssets(), "fonts/" + font));
            }
        }

        return typefaces;
    }

    public static BitmapDrawable createCheckerBoard(Resources resources, int sizeDips) {
        // Converts dips to pixels, truncating; 8 dips at density 2.0 gives 16 pixels per square.
        int sizePixels = (int) (sizeDips * resources.getDisplayMetrics().density);

        // Row-major 2x2 pattern: white then light gray on the first row, swapped on the second,
        // giving a diagonal checker.
        int[] pixels = new int[]{Color.WHITE, Color.LTGRAY, Color.LTGRAY, Color.WHITE,};
        Bitmap bitmap = Bitmap.createBitmap(pixels, 2, 2, Bitmap.Config.RGB_565);
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        Matrix matrix = new Matrix();
        // Scaling the shader by sizePixels stretches each source pixel into one square of that
        // size.
        matrix.setScale(sizePixels, sizePixels);
        bitmapShader.setLocalMatrix(matrix);

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setShader(bitmapShader);

        // The bitmap holds exactly one 2x2 tile of squares, e.g. 32x32 pixels for 16-pixel
        // squares; RGB_565 is enough because no alpha is drawn.
        Bitmap checkerBoard = Bitmap.createBitmap(sizePixels * 2, sizePixels * 2, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(checkerBoard);
        canvas.drawPaint(paint);

        BitmapDrawable checkerBoardDrawable = new BitmapDrawable(resources, checkerBoard);
        // Repeat tiling lets the drawable fill any bounds with the same pattern.
        checkerBoardDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        return checkerBoardDrawable;
    }

}
