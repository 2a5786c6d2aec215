/*
 * Handles the platform splash screen's exit. It sizes the in-app placeholder icon to match the
 * platform icon, removes the platform splash, and restores opaque system bars once the host's
 * content view is present.
 */
package app.splash;

import android.view.View;
import android.window.SplashScreen;
import android.window.SplashScreenView;

import androidx.activity.ComponentActivity;

import com.solmevel.crossword_puzzle.R;

public final class SplashExitListener implements SplashScreen.OnExitAnimationListener {
	public final ComponentActivity activity;
	public final SplashScreenController controller;

	public SplashExitListener(ComponentActivity activity, SplashScreenController controller) {
		this.activity = activity;
		this.controller = controller;
	}

	@Override
	public final void onSplashScreenExit(SplashScreenView splashScreenView) {
		ComponentActivity act = this.activity;
		SplashScreenController ctrl = this.controller;
		View icon = act.findViewById(R.id.splashscreen_app_icon);
		// The icon is absent once SplashViewAttacher has replaced the placeholder with content,
		// and then no resizing happens.
		if (icon != null) {
			View platformSplashIcon = splashScreenView.getIconView();
			if (platformSplashIcon != null) {
				// The width sets both sides, which keeps the placeholder square.
				int size = platformSplashIcon.getWidth();
				icon.getLayoutParams().width = size;
				icon.getLayoutParams().height = size;
				icon.requestLayout();
			}
		}
		splashScreenView.remove();
		SplashHost host = ctrl.host;
		if (host != null) {
			ComponentActivity hostAct = host.getActivity();
			View includedSplash = hostAct.findViewById(ctrl.splashViewId);
			// Bars are restored only after content is attached; while the placeholder shows, the
			// edge-to-edge bars set by show stay in place.
			if (includedSplash != null) {
				SplashHost host2 = ctrl.host;
				ComponentActivity actToConfigure = host2.getActivity();
				SystemBarsConfigurator.setupSystemBars(actToConfigure);
			}
		}
	}
}
