/*
 * Shows a screen with one switch for personalized ads, backed by the AppSettings object loaded in
 * onCreate. The switch starts from the stored flag, and each toggle updates that in-memory flag
 * and writes it under the "PERS_ADS" key through the settings editor, so the object and stored
 * value stay in step.
 */
package com.solmevel.crossword_puzzle;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.solmevel.crossword_puzzle.state.AppSettings;

import theme.ThemeUtils;

import app.alvolia.TypefaceCache;

public class AdPage extends ComponentActivity {
	public int themeResource = -13331;
	public AppSettings adSettings = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.themeResource = ThemeUtils.applyTheme(this);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_settings);

		this.adSettings = AppSettings.get(this);

		final TypefaceCache typefaces = TypefaceCache.getInstance(this);
		((TextView) findViewById(R.id.personalized_ads_title)).setTypeface(typefaces.regularTypeface);
		((TextView) findViewById(R.id.personalized_ads_description)).setTypeface(typefaces.regularTypeface);

		final Switch personalizedAdsSwitch = (Switch) findViewById(R.id.personalized_ads_switch);
		// The state is set before the listener is attached, so showing the saved value does not
		// trigger a write.
		personalizedAdsSwitch.setChecked(this.adSettings.personalizedAds);
		personalizedAdsSwitch.setOnCheckedChangeListener(this.personalizedAdsListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		ThemeUtils.recreateIfThemeChanged(this.themeResource, this);
	}

	public void OnGoBack(final View view) {
		getOnBackPressedDispatcher().onBackPressed();
	}

	/**
	 * The listener is created with the instance, before onCreate assigns adSettings, hence the
	 * null check; apply() stores the value without waiting for the write to finish.
	 */
	public CompoundButton.OnCheckedChangeListener personalizedAdsListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
			if (AdPage.this.adSettings != null) {
				AdPage.this.adSettings.personalizedAds = isChecked;
				AdPage.this.adSettings.editor.putBoolean("PERS_ADS", isChecked);
				AdPage.this.adSettings.editor.apply();
			}
		}
	};
}
