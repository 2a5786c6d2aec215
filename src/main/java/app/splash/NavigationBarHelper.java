/*
 * Enables navigation bar contrast enforcement; callers here invoke it only on API 31 and above.
 */
package app.splash;

import android.view.Window;

public final class NavigationBarHelper {
	public static void enforceContrast(Window window) {
		window.setNavigationBarContrastEnforced(true);
	}
}
