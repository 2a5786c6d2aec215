package app.splash;

import android.view.Window;

public final class SplashBarsHelper {
	/**
	 * Called only on API 31 and above. The placeholder draws edge to edge, so the bar gets no
	 * contrast scrim; NavigationBarHelper turns it back on with the content.
	 */
	public static void configure(Window window) {
		window.setNavigationBarContrastEnforced(false);
	}
}
