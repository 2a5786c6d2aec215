/*
 * Covers the about page, the ad settings page and how the theme follows the system night mode,
 * each page built by Robolectric with TestApp as the application. Before every test the
 * AppSettings singleton is dropped. Settings stored by one test are then not taken from memory in
 * the next.
 */
package com.solmevel.crossword_puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.solmevel.crossword_puzzle.state.AppSettings;
import com.solmevel.crossword_puzzle.views.InputButtonsView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.alvolia.BitmapCache;
import app.alvolia.TypefaceCache;
import theme.ThemeUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestApp.class)
public class PagesTest {
	@Before
	public void dropSettings() {
		AppSettings.instance = null;
	}

	/**
	 * All three text views must share the very Typeface object that TypefaceCache holds, since
	 * assertSame compares identity. The terms link must also be underlined and anti-aliased.
	 */
	@Test
	public void aboutShowsTheVersionOpensTheTermsAndGoesBack() {
		final AboutPage page = Robolectric.buildActivity(AboutPage.class).setup().get();
		final Typeface regular = TypefaceCache.getInstance(page).regularTypeface;
		assertSame(regular, ((TextView) page.findViewById(R.id.about_game_version)).getTypeface());
		assertSame(regular, ((TextView) page.findViewById(R.id.about_game_version_text)).getTypeface());
		final TextView terms = page.findViewById(R.id.about_game_user_policy);
		assertSame(regular, terms.getTypeface());
		assertTrue((terms.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
		assertTrue((terms.getPaintFlags() & Paint.ANTI_ALIAS_FLAG) != 0);

		// The click must start an ACTION_VIEW intent whose data is the user_terms_url string, and
		// the back button must finish the page.
		terms.performClick();
		final Intent intent = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(page.getString(R.string.user_terms_url), intent.getDataString());

		page.findViewById(R.id.about_game_back).performClick();
		assertTrue(page.isFinishing());
	}

	/**
	 * The switch starts off, and one click turns it on. The setting is then stored both in
	 * AppSettings and as the PERS_ADS boolean in the settings preferences. A second AdPage, built
	 * afterwards in the same test, shows the switch on.
	 */
	@Test
	public void adSwitchShowsAndStoresPersonalisedAds() {
		AdPage page = Robolectric.buildActivity(AdPage.class).setup().get();
		Switch personalized = page.findViewById(R.id.personalized_ads_switch);
		assertFalse(personalized.isChecked());
		personalized.performClick();
		assertTrue(AppSettings.get(page).personalizedAds);
		assertTrue(TestApp.prefs().getBoolean("PERS_ADS", false));
		page.findViewById(R.id.ad_settings_back).performClick();
		assertTrue(page.isFinishing());

		page = Robolectric.buildActivity(AdPage.class).setup().get();
		personalized = page.findViewById(R.id.personalized_ads_switch);
		assertTrue(personalized.isChecked());
	}

	/**
	 * The page starts on the day theme, whose swThemeMode attribute resolves to 1.
	 */
	@Test
	public void themeFollowsTheSystemNightMode() {
		final ActivityController<AboutPage> controller = Robolectric.buildActivity(AboutPage.class).setup();
		AboutPage page = controller.get();
		assertEquals(R.style.AppTheme_Day, page.themeResource);
		assertEquals(1, ThemeUtils.getThemeMode(page.getTheme()));

		// The system switches to night mode while the page stays open.
		RuntimeEnvironment.setQualifiers("+night");
		final Configuration night = new Configuration(page.getResources().getConfiguration());
		night.uiMode = Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL;
		page.getResources().updateConfiguration(night, page.getResources().getDisplayMetrics());
		controller.pause().resume();
		// After night is set both as a qualifier and in uiMode, a pause and resume must recreate
		// the page. ThemeUtils.recreateIfThemeChanged does this when pickTheme now gives another
		// theme. The controller then holds a new activity on the night theme with mode 2.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(page, controller.get());
		page = controller.get();
		assertEquals(R.style.AppTheme_Night, page.themeResource);
		assertEquals(2, ThemeUtils.getThemeMode(page.getTheme()));

		// After a keyboard is created under the night theme, the shared BitmapCache reports mode
		// 2. The keyboard's line colour comes from the swLetterStrokeColor attribute, whose value
		// the last assertion pins.
		final InputButtonsView keyboard = new InputButtonsView(page, null);
		assertEquals(2, BitmapCache.instance.themeMode);
		assertEquals(ThemeUtils.resolveColor(page.getTheme(), R.attr.swLetterStrokeColor), keyboard.linePaint.getColor());
		assertEquals(0xFFB0BEC5, keyboard.linePaint.getColor());
	}
}
