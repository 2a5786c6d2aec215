/*
 * Decodes six theme-dependent bitmaps (backspace key, four coloured cells and a help-used mark)
 * and keeps them on one shared instance. getInstance creates that instance on its first call and
 * then calls loadBitmaps on every call. loadBitmaps decodes only when the theme id differs from
 * the one last loaded, so repeated calls with the same theme cost a single comparison. Callers
 * read the public bitmap fields, which are replaced in place when the theme changes.
 */
package app.alvolia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.solmevel.crossword_puzzle.R;

public final class BitmapCache {
    /**
     * Assigned lazily by getInstance; later theme changes reuse this same object instead of
     * creating a new one.
     */
    public static BitmapCache instance;

    // Sentinel so that the first load always happens
    public int themeMode = -13331;

    public Bitmap backspaceKey = null;
    public Bitmap blueCell = null;
    public Bitmap greenCell = null;
    public Bitmap helpUsedMark = null;
    public Bitmap orangeCell = null;
    public Bitmap redCell = null;

    /**
     * The Context is only used for decoding and is not kept, so any Context with the app's
     * resources works here.
     */
    public static BitmapCache getInstance(Context context, int themeId) {
        if (instance == null) {
            instance = new BitmapCache(context, themeId);
        }
        // On the very first call this returns at once, because the constructor has just set
        // themeMode to the same themeId.
        instance.loadBitmaps(context, themeId);
        return instance;
    }

    public BitmapCache(Context context, int themeId) {
        loadBitmaps(context, themeId);
    }

    public final void loadBitmaps(Context context, int themeId) {
        // Two calls in a row with theme 1 decode once; a switch from 1 to 2 and back decodes all
        // six bitmaps each time.
        if (themeId == themeMode) {
            return;
        }
        // Recorded before the decodes, and every bitmap field below is overwritten regardless of
        // which theme it held before.
        themeMode = themeId;

        // Theme 1 uses the day bitmaps, any other value the night ones
        if (themeId == 1) {
            backspaceKey = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_backspace);
            greenCell = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_cell);
            redCell = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_cell);
            blueCell = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_cell);
            orangeCell = BitmapFactory.decodeResource(context.getResources(), R.drawable.orange_cell);
            helpUsedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.help_used_mark);
        } else {
            backspaceKey = BitmapFactory.decodeResource(context.getResources(), R.drawable.key_backspace_night);
            greenCell = BitmapFactory.decodeResource(context.getResources(), R.drawable.green_cell_night);
            redCell = BitmapFactory.decodeResource(context.getResources(), R.drawable.red_cell_night);
            blueCell = BitmapFactory.decodeResource(context.getResources(), R.drawable.blue_cell_night);
            orangeCell = BitmapFactory.decodeResource(context.getResources(), R.drawable.orange_cell_night);
            helpUsedMark = BitmapFactory.decodeResource(context.getResources(), R.drawable.help_used_mark_night);
        }
    }
}
