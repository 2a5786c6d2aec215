/*
 * Applies the theme and shows the splash placeholder through a SplashScreenController built for
 * the game screen id. On API 31 and above it also hands the system splash's exit to
 * SplashExitListener. When the controller calls onContentReady with the startup gate, it sets up
 * the question list and opens the game through ScanwordState.open. The activity passes itself as
 * the state's listener, so each mode change repaints the board.
 */
package com.solmevel.crossword_puzzle;

import android.os.Build;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solmevel.crossword_puzzle.views.AlvoliaView;
import com.solmevel.crossword_puzzle.words.AlvoliaData;

import app.lifecycle.LifecycleTracker;
import app.lifecycle.StartStopObserver;
import app.splash.SplashExitListener;
import app.splash.SplashHost;
import app.splash.SplashScreenController;
import app.splash.StartupGate;
import game.ScanwordState;
import model.CrosswordPuzzle;
import theme.ThemeUtils;

/**
 * The launcher: the splash placeholder until the start-up work is done, then the game screen.
 */
public class MainPage extends ComponentActivity implements SplashHost, ScanwordState.Listener {
	/**
	 * Replaced in onCreate by whatever ThemeUtils.applyTheme returns.
	 */
	public int themeResource = -13331;
	public SplashScreenController controller;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Applied before super.onCreate so the content inflates with this theme.
		this.themeResource = ThemeUtils.applyTheme(this);

		super.onCreate(savedInstanceState);
		this.controller = new SplashScreenController(R.id.game_screen);
		this.controller.show(this, (GlobalApp) getApplication());
		if (Build.VERSION.SDK_INT >= 31) {
			// getSplashScreen and its exit listener exist only from API 31, hence the version
			// check.
			getSplashScreen().setOnExitAnimationListener(new SplashExitListener(this, this.controller));
		}
		getLifecycle().addObserver(new StartStopObserver(new LifecycleTracker()));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, including a return from the background, not only the first.
		this.controller.restoreSplash();
	}

	@Override
	public ComponentActivity getActivity() {
		return this;
	}

	@Override
	public int getContentLayoutId() {
		return R.layout.game_screen;
	}

	@Override
	public void onContentReady(final StartupGate gate) {
		final RecyclerView list = findViewById(R.id.question_list);
		list.setLayoutManager(new LinearLayoutManager(this));
		// decoder.data is typed Object, but the loader only stores AlvoliaData in it. If no file
		// was read in full, it is still the initial empty one, so levels has length 0.
		final CrosswordPuzzle[] levels = ((AlvoliaData) gate.wordsLoader.decoder.data).words;
		// Without word data the screen stays empty.
		if (levels.length > 0) {
			// Asks for level 0, but open moves past completed levels, so the first unfinished one
			// is shown.
			ScanwordState.open(gate.wordIndex, levels, 0, findViewById(R.id.alvolia_view),
					findViewById(R.id.input_buttons), list, this);
		}
	}

	@Override
	public void onModeChanged() {
		// mode switches between the orange and red selected cells, so only the board needs
		// redrawing.
		final AlvoliaView board = findViewById(R.id.alvolia_view);
		board.invalidate();
	}
}
