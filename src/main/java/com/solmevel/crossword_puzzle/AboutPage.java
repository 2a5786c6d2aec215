package com.solmevel.crossword_puzzle;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import c.f_2;

import theme.ThemeUtils;

import terms.TermsNavigator;

import ui.TypefaceHolder;

/**
 * Screen that shows the game version and an underlined link to the user terms.
 */
public class AboutPage extends f_2 {
	public int themeResource = -13331;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is applied before super.onCreate and setContentView so the layout inflates
		// with it; onResume compares against the stored value.
		this.themeResource = ThemeUtils.applyTheme(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_game);

		final TypefaceHolder typefaces = TypefaceHolder.get(this);
		((TextView) findViewById(R.id.about_game_version)).setTypeface(typefaces.regular);
		((TextView) findViewById(R.id.about_game_version_text)).setTypeface(typefaces.regular);

		final TextView itemUserPolicy = (TextView) findViewById(R.id.about_game_user_policy);
		itemUserPolicy.setTypeface(typefaces.regular);
		// OR keeps the existing paint flags and only adds the underline.
		itemUserPolicy.setPaintFlags(itemUserPolicy.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		ThemeUtils.recreateIfThemeChanged(this.themeResource, this);
	}

	public void OnGoBack(final View view) {
		f.b();
	}

	public void OnOpenUserTerms(final View view) {
		TermsNavigator.openUserTerms(this);
	}
}
