package com.solmevel.crossword_puzzle;

import android.app.Application;

import app.splash.AppInitializer;
import app.splash.StartupGate;

public class GlobalApp extends Application {
	public StartupGate startupGate;

	@Override
	public void onCreate() {
		super.onCreate();
		// Settings, the database and the word data are prepared off the main thread; the splash
		// waits on the gate.
		this.startupGate = new StartupGate();
		new Thread(new AppInitializer(this.startupGate, this)).start();
	}
}
