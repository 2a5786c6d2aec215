/*
 * Runs on the UI thread to swap the placeholder icon for the host's content layout, optionally
 * fading it in over 100 ms. It then tells the host the content is ready.
 */
package app.splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;

import com.solmevel.crossword_puzzle.R;

public final class SplashViewAttacher implements Runnable {
	public final SplashScreenController controller;
	public final ComponentActivity activity;
	/**
	 * True when the gate attaches content late, and false when show attaches it at once.
	 */
	public final boolean animateIn;

	public SplashViewAttacher(SplashScreenController controller, ComponentActivity activity, boolean animateIn) {
		this.controller = controller;
		this.activity = activity;
		this.animateIn = animateIn;
	}

	@Override
	public final void run() {
		SplashScreenController ctrl = this.controller;
		ctrl.getClass();
		ComponentActivity act = this.activity;
		ViewGroup root = act.findViewById(R.id.activity_root);
		View icon = act.findViewById(R.id.splashscreen_app_icon);
		if (icon != null) {
			root.removeView(icon);
		}
		// If the root still has a child, content is already attached, so a second run adds
		// nothing.
		if (root.getChildCount() <= 0) {
			SystemBarsConfigurator.setupSystemBars(act);
			View splashView = act.getLayoutInflater().inflate(ctrl.host.getContentLayoutId(), root, false);
			root.addView(splashView);
			if (this.animateIn) {
				splashView.setAlpha(0.0f);
				int duration = 100;
				splashView.animate()
						.alpha(1.0f)
						.setDuration(duration)
						.setListener(null);
			}
			ctrl.host.onContentReady(ctrl.app.startupGate);
		}
	}
}
