/*
 * Checks the recording, notification and settings pages. Each control writes its preference key,
 * and a second start restores it. The language spinners apply and save a choice, and relaunch the
 * activity only after a touch. Every test starts from the same preferences file that prefs()
 * reads.
 */
package brivotix.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Locale;

public class SettingsTest extends AppTest
{
	@Test
	public void recordingSettingsAreSavedAndRestoredAndAskForAnInterstitial()
	{
		start();
		View page = page(1).getView();
		// The count is read before the clicks, so only the asks made in this test are compared.
		int asked = InterstitialAd.shownCount;
		// The switch starts checked, so one click saves false. radioIncoming then saves call type
		// 1, and radioHigh saves quality 3.
		page.findViewById(R.id.toggle_call_recording).performClick();
		page.findViewById(R.id.radioIncoming).performClick();
		page.findViewById(R.id.radioHigh).performClick();
		((Spinner) page.findViewById(R.id.buttonAudioSource)).setSelection(2);
		((Spinner) page.findViewById(R.id.buttonAudioFormat)).setSelection(1);
		idle();
		// Five settings change, yet the count rises by one, so only the switch change asks for an
		// interstitial.
		assertEquals(asked + 1, InterstitialAd.shownCount);
		assertFalse(prefs().getBoolean("shouldRecord", true));
		assertEquals(1, prefs().getInt("callRecordingTypes", 0));
		assertEquals(3, prefs().getInt("audioQualityValue", 2));
		assertEquals(2, prefs().getInt("audioSourceRecord", 0));
		assertEquals(1, prefs().getInt("audioFormatRecord", 0));

		// A second start reads the saved values back into every control.
		start();
		page = page(1).getView();
		assertFalse(((CheckBox) page.findViewById(R.id.toggle_call_recording)).isChecked());
		assertTrue(((RadioButton) page.findViewById(R.id.radioIncoming)).isChecked());
		assertTrue(((RadioButton) page.findViewById(R.id.radioHigh)).isChecked());
		assertEquals(2, ((Spinner) page.findViewById(R.id.buttonAudioSource)).getSelectedItemPosition());
		assertEquals(1, ((Spinner) page.findViewById(R.id.buttonAudioFormat)).getSelectedItemPosition());
	}

	@Test
	public void callTypesAreSavedAndRestored()
	{
		start();
		// The settings page holds call-type radios too. radioOutgoing saves 2 under the same key
		// that radioIncoming sets on the recording page.
		page(4).getView().findViewById(R.id.radioOutgoing).performClick();
		assertEquals(2, prefs().getInt("callRecordingTypes", 0));
		start();
		assertTrue(((RadioButton) page(4).getView().findViewById(R.id.radioOutgoing)).isChecked());
	}

	@Test
	public void notificationSwitchesAreSavedAndRestored()
	{
		start();
		View page = page(3).getView();
		int[] ids = { R.id.toggle_getNotification, R.id.toggle_soundNotification, R.id.toggle_vibrateNotification };
		// Each switch starts on, so one click each saves false.
		for (int id : ids)
			page.findViewById(id).performClick();
		assertFalse(prefs().getBoolean("shouldGetNotification", true));
		assertFalse(prefs().getBoolean("shouldSoundNotification", true));
		assertFalse(prefs().getBoolean("shouldVibrateNotification", true));
		start();
		page = page(3).getView();
		for (int id : ids)
			assertFalse(((CheckBox) page.findViewById(id)).isChecked());
	}

	@Test
	public void languageIsSavedAppliedAndRelaunchesOnlyAfterATouch()
	{
		start();
		Spinner recordingPage = page(1).getView().findViewById(R.id.spnLang);
		// The spinner lists twelve languages. With no saved countlang it selects position 11,
		// English.
		assertEquals(12, recordingPage.getCount());
		assertEquals("English", recordingPage.getSelectedItem());
		// Position 1 has the code "de", with no country, so the default locale prints as "de".
		recordingPage.setSelection(1);
		idle();
		assertEquals("de", Locale.getDefault().toString());
		assertEquals(1, prefs().getInt("countlang", 11));
		// A selection made without a touch applies and saves the language but starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());

		Spinner settingsPage = page(4).getView().findViewById(R.id.spnLang);
		long now = SystemClock.uptimeMillis();
		// A touch down on the spinner comes first, so the selection that follows counts as the
		// user's and relaunches the activity.
		settingsPage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		settingsPage.setSelection(10);
		idle();
		// Position 10 has the code "pt-BR", which LocaleHelper splits into language "pt" and
		// country "BR" on the application's resources.
		assertEquals(new Locale("pt", "BR"), app.getResources().getConfiguration().getLocales().get(0));
		assertEquals(10, prefs().getInt("countlang", 11));
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals(Second_Activity.class.getName(), relaunch.getComponent().getClassName());
		// The relaunch targets Second_Activity with FLAG_ACTIVITY_CLEAR_TOP set.
		assertTrue((relaunch.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		// Building from the relaunch intent runs onCreate, which reads countlang 10 and applies it
		// before any page exists. The titles and labels therefore come out in Portuguese.
		activity = Robolectric.buildActivity(Second_Activity.class, relaunch).setup().get();
		assertEquals("Gravações", title(0));
		assertEquals("Gravar chamadas", label(1, R.id.call_recording_enable_textView));
	}

	@Test
	public void aStartWithASavedLanguageBuildsEveryPageInIt()
	{
		// commit() writes before returning, so the start reads position 1 and builds every page in
		// German.
		prefs().edit().putInt("countlang", 1).commit();
		start();
		String[] titles = { "Aufnahmen", "Aufnahme", "Filter", "Benachrichtigungen", "Einstellungen" };
		for (int position = 0; position < 5; position++)
			assertEquals(titles[position], title(position));
		assertEquals("Anrufe aufnehmen", label(1, R.id.call_recording_enable_textView));
		assertEquals("Alle auswählen", label(2, R.id.radioLow));
		assertEquals("Benachrichtigung anzeigen", label(3, R.id.toggle_getNotification));
		assertEquals("Ausgehende Anrufe", label(4, R.id.radioOutgoing));
	}

	private String title(int position)
	{
		// Titles come from the pager's adapter, which reads the page_titles array in the locale
		// applied at start.
		return ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(position).toString();
	}

	private String label(int position, int id)
	{
		// The label helper shows the page first, so its fragment and view exist before the lookup.
		return ((TextView) page(position).getView().findViewById(id)).getText().toString();
	}
}
