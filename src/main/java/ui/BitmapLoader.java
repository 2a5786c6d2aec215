package ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.HashMap;

import app.alvolia.TypefaceCache;

/**
 * Key labels drawn once in the medium typeface and kept, one square bitmap per label.
 */
public final class BitmapLoader {
    public final HashMap<String, Bitmap> bitmaps = new HashMap<>();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int size;

    public BitmapLoader(int size) {
        this.size = size;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.7f);
    }

    // A key is about a tenth of the view's width.
    public static BitmapLoader create(int viewWidth, TypefaceCache typefaces, int color) {
        final BitmapLoader loader = new BitmapLoader(Math.max(1, viewWidth / 10));
        loader.paint.setTypeface(typefaces.mediumTypeface);
        loader.paint.setColor(color);
        return loader;
    }

    public final Bitmap getBitmap(String label) {
        Bitmap bitmap = bitmaps.get(label);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            // The baseline is set so that the text's box is centred vertically.
            final float baseline = (size - paint.ascent() - paint.descent()) / 2.0f;
            new Canvas(bitmap).drawText(label, size / 2.0f, baseline, paint);
            bitmaps.put(label, bitmap);
        }
        return bitmap;
    }
}
