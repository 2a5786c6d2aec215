/*
 * Pairs the application with its stored settings, both fixed at construction; instance is a static
 * slot for one such pairing.
 */
package com.solmevel.crossword_puzzle.services;

import com.solmevel.crossword_puzzle.GlobalApp;
import com.solmevel.crossword_puzzle.state.AppSettings;

public final class AppService {
    public static AppService instance;

    public final GlobalApp app;
    public final AppSettings settings;

    public AppService(GlobalApp app, AppSettings settings) {
        this.app = app;
        this.settings = settings;
    }
}
