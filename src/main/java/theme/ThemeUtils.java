package theme;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.TypedValue;

import com.solmevel.crossword_puzzle.R;

public final class ThemeUtils {
    // The app theme that matches the system's night mode
    public static int pickTheme(Activity activity) {
        final int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? R.style.AppTheme_Night : R.style.AppTheme_Day;
    }

    /**
     * Must run before the layout inflates. Returns the theme set, for recreateIfThemeChanged.
     */
    public static int applyTheme(Activity activity) {
        final int theme = pickTheme(activity);
        activity.setTheme(theme);
        return theme;
    }

    public static void recreateIfThemeChanged(int theme, Activity activity) {
        if (pickTheme(activity) != theme) {
            activity.recreate();
        }
    }

    // 1 for the day theme, 2 for the night theme
    public static int getThemeMode(Resources.Theme theme) {
        return resolveColor(theme, R.attr.swThemeMode);
    }

    public static int resolveColor(Resources.Theme theme, int attr) {
        final TypedValue value = new TypedValue();
        theme.resolveAttribute(attr, value, true);
        return value.data;
    }
}
