/*
 * Returns the host window to normal system bars once content is shown. The layout fits the bars
 * again, and on API 31 and above the status bar turns black and the navigation bar takes the
 * theme's color with contrast enforced.
 */
package app.splash;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;

import androidx.activity.ComponentActivity;
import androidx.core.view.WindowCompat;

import theme.ThemeUtils;

public final class SystemBarsConfigurator {
	public static void setupSystemBars(ComponentActivity activity) {
		Window window = activity.getWindow();
		int sdk = Build.VERSION.SDK_INT;
		// Passes true here, where the placeholder path passes false.
		WindowCompat.setDecorFitsSystemWindows(window, true);
		if (sdk >= 31) {
			window.setStatusBarColor(Color.BLACK);
			Resources.Theme theme = activity.getTheme();
			int navColor = ThemeUtils.resolveColor(theme, android.R.attr.navigationBarColor);
			window.setNavigationBarColor(navColor);
			NavigationBarHelper.enforceContrast(window);
		}
	}
}
