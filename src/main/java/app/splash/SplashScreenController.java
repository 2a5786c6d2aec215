/*
 * Puts a full-screen root layout into the host activity and decides what goes in it. If the
 * StartupGate already has prepared and dataLoaded set, the content is attached at once without a
 * fade. Otherwise the controller registers itself as the gate's pending splash, draws an
 * edge-to-edge placeholder icon and leaves the gate to attach the content later with a fade.
 * restoreSplash re-registers the controller when the content view has gone.
 */
package app.splash;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;

import com.solmevel.crossword_puzzle.GlobalApp;
import com.solmevel.crossword_puzzle.R;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.WindowCompat;

public final class SplashScreenController {
	public final int splashViewId;
	/**
	 * Both fields stay null until show runs, so restoreSplash does nothing before then.
	 */
	public SplashHost host = null;
	public GlobalApp app = null;

	public SplashScreenController(int splashViewId) {
		this.splashViewId = splashViewId;
	}

	public final void show(SplashHost host, GlobalApp app) {
		this.host = host;
		this.app = app;
		ComponentActivity act = host.getActivity();
		FrameLayout view = new FrameLayout(act);
		view.setId(R.id.activity_root);
		view.setLayoutParams(new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		Resources resources = app.getResources();
		view.setBackgroundColor(Build.VERSION.SDK_INT >= 23
				? ResourcesCompat.getColor(resources, R.color.appBackgroundColor, null)
				: resources.getColor(R.color.appBackgroundColor));
		act.setContentView(view);
		StartupGate gate = app.startupGate;
		boolean ready;
		// The check and the pendingSplash update share one lock, so the gate cannot finish loading
		// between them without seeing this controller.
		synchronized (gate) {
			ready = gate.prepared && gate.dataLoaded;
			if (ready) {
				gate.pendingSplash = null;
			} else {
				gate.pendingSplash = this;
			}
		}
		int sdk = Build.VERSION.SDK_INT;
		if (ready) {
			ComponentActivity current = host.getActivity();
			current.runOnUiThread(new SplashViewAttacher(this, current, false));
		} else {
			ComponentActivity current = host.getActivity();
			ViewGroup root = current.findViewById(R.id.activity_root);
			if (root.getChildCount() <= 0) {
				Window window = current.getWindow();
				WindowCompat.setDecorFitsSystemWindows(window, false);
				// Transparent bars with decor fitting turned off let the placeholder draw behind
				// the status and navigation bars.
				if (sdk >= 31) {
					window.setStatusBarColor(Color.TRANSPARENT);
					window.setNavigationBarColor(Color.TRANSPARENT);
					SplashBarsHelper.configure(window);
				}
				// Below API 23 no icon is added.
				if (sdk >= 23) {
					// Placeholder app icon shown until the data is loaded
					ImageView icon = new ImageView(current);
					icon.setId(R.id.splashscreen_app_icon);
					float sizeDp = 128.0f;
					// At a density of 2.0 the 128 dp icon becomes 256 px square.
					int sizePx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, current.getResources().getDisplayMetrics());
					icon.setLayoutParams(new FrameLayout.LayoutParams(sizePx, sizePx, Gravity.CENTER));
					icon.setPadding(0, 0, 0, 0);
					icon.setBackground(null);
					if (sdk >= 31) {
						// On API 31 and above the launcher icon is loaded at xxxhdpi density;
						// older versions use a separate drawable.
						Drawable d = ResourcesCompat.getDrawableForDensity(current.getResources(), R.mipmap.ic_launcher, DisplayMetrics.DENSITY_XXXHIGH, null);
						icon.setImageDrawable(d);
					} else {
						Drawable d = ResourcesCompat.getDrawable(current.getResources(), R.drawable.splashscreen_app_icon, null);
						icon.setImageDrawable(d);
					}
					root.addView(icon);
				}
			}
			// This covers loading that finished after the lock above; if nothing is ready yet, the
			// gate attaches the content later.
			gate.showIfReady();
		}
	}

	public final void restoreSplash() {
		SplashHost current = this.host;
		if (current != null) {
			ComponentActivity act = current.getActivity();
			// Runs only when the content view is gone; re-registering makes the next successful
			// showIfReady attach it again.
			if (act.findViewById(this.splashViewId) == null) {
				GlobalApp globalApp = this.app;
				StartupGate gate = globalApp.startupGate;
				synchronized (gate) {
					gate.pendingSplash = this;
				}
				gate.showIfReady();
			}
		}
	}
}
