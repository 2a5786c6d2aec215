package com.solmevel.crossword_puzzle.tracking;

import com.solmevel.crossword_puzzle.GlobalApp;
import com.solmevel.crossword_puzzle.state.AppSettings;

public final class LaunchTracker {
    public static LaunchTracker instance;

    public final GlobalApp app;
    public final AppSettings settings;
    public long launchTime = -1L;

    public LaunchTracker(GlobalApp app, AppSettings settings) {
        this.app = app;
        this.settings = settings;
    }

    public final void onLaunch(GlobalApp app) {
        settings.launchCount += 1;
        settings.editor.putInt("LAUNCH_COUNT", settings.launchCount);
        settings.editor.apply();
    }

    /**
     * Holds the content back at the first passing check only, so the splash stays up until the
     * next 500 ms poll.
     */
    public static boolean shouldWait(int passes) {
        return passes <= 1;
    }
}
