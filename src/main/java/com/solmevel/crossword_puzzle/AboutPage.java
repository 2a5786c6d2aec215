/*
 * Shows an about screen whose version texts and user-policy item get the shared regular typeface,
 * with the policy text underlined. The theme is applied before the activity is built, and on each
 * resume ThemeUtils.recreateIfThemeChanged receives the value recorded then. OnGoBack and
 * OnOpenUserTerms take a View, the shape Android needs for layout onClick handlers.
 */
package com.solmevel.crossword_puzzle;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import theme.ThemeUtils;

import terms.TermsNavigator;

import app.alvolia.TypefaceCache;

public class AboutPage extends ComponentActivity {
	public int themeResource = -13331;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme must be set before super.onCreate and setContentView, or the views are
		// inflated with the old theme; the returned value is kept for the check in onResume.
		this.themeResource = ThemeUtils.applyTheme(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_game);

		final TypefaceCache typefaces = TypefaceCache.getInstance(this);
		((TextView) findViewById(R.id.about_game_version)).setTypeface(typefaces.regularTypeface);
		((TextView) findViewById(R.id.about_game_version_text)).setTypeface(typefaces.regularTypeface);

		final TextView itemUserPolicy = (TextView) findViewById(R.id.about_game_user_policy);
		itemUserPolicy.setTypeface(typefaces.regularTypeface);
		// OR-ing keeps the flags the view already has and only adds underlining.
		itemUserPolicy.setPaintFlags(itemUserPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		ThemeUtils.recreateIfThemeChanged(this.themeResource, this);
	}

	public void OnGoBack(final View view) {
		// Going through the dispatcher lets any registered back callbacks run before the default
		// finish.
		getOnBackPressedDispatcher().onBackPressed();
	}

	public void OnOpenUserTerms(final View view) {
		TermsNavigator.openUserTerms(this);
	}
}
