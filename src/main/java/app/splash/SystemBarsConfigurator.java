package app.splash;

import android.content.res.Resources;
import android.os.Build;
import android.view.Window;

import com.solmevel.crossword_puzzle.theme.ThemeUtils;

import k0.k1_2;
import k0.l1_2;

public final class SystemBarsConfigurator {
	public static void setupSystemBars(e.h_2 activity) {
		Window window = activity.getWindow();
		int sdk = Build.VERSION.SDK_INT;
		// Passes true here, where the placeholder path passes false. API 30 and above uses one
		// helper, older versions another.
		if (sdk >= 30) {
			l1_2.a(window, true);
		} else {
			k1_2.a(window, true);
		}
		if (sdk >= 31) {
			window.setStatusBarColor(-16777216);
			Resources.Theme theme = activity.getTheme();
			int barAttr = 16843858;
			int navColor = ThemeUtils.getColor(barAttr, theme);
			window.setNavigationBarColor(navColor);
			NavigationBarHelper.enforceContrast(window);
		}
	}
}
