/*
 * Loads two Roboto fonts from the app's assets once and shares them through a static instance; the
 * default typeface is the regular one.
 */
package app.alvolia;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class TypefaceCache {
    public static TypefaceCache instance;

    public final Typeface defaultTypeface;
    public final Typeface mediumTypeface;
    public final Typeface regularTypeface;

    /**
     * The Context only matters on the first call, when the fonts are loaded.
     */
    public static TypefaceCache getInstance(Context context) {
        if (instance == null) {
            instance = new TypefaceCache(context);
        }
        return instance;
    }

    public TypefaceCache(Context context) {
        final AssetManager assets = context.getAssets();

        mediumTypeface = Typeface.createFromAsset(assets, "Roboto-Medium.ttf");
        regularTypeface = Typeface.createFromAsset(assets, "Roboto-Regular.ttf");
        // The same object as regularTypeface, not a separate load.
        defaultTypeface = regularTypeface;
    }
}
