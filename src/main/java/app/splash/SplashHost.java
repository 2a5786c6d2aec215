package app.splash;

import androidx.activity.ComponentActivity;

/**
 * The activity that shows the splash placeholder and then its content layout.
 */
public interface SplashHost {
	ComponentActivity getActivity();

	int getContentLayoutId();

	void onContentReady(StartupGate gate);
}
