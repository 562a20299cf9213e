/*
 * Tests that any change on the settings page closes it. Only a change of dictionary is announced
 * by the APPLY_NEW_CONFIG broadcast, after which the running start screen and a newly opened
 * categories list follow the new dictionary. The settings page is reached by tapping row 1 of the
 * start screen.
 */
package aldaVex.aldaVexPhrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.widget.ListView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigPageTest {

	/**
	 * True when any broadcast sent through the application so far in this test had the action
	 * APPLY_NEW_CONFIG.
	 */
	private static boolean broadcast() {
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			if ("APPLY_NEW_CONFIG".equals(sent.getAction())) {
				return true;
			}
		}
		return false;
	}

	@SuppressWarnings("deprecation")
	@Test
	public void choosingAnotherDictionaryReloadsTheStartScreenAndTheCategories() throws Exception {
		Activity main = MainPageTest.launch();
		ConfigPage config = MainPageTest.tap(main, (ListView) main.findViewById(R.id.screensListView), 1, ConfigPage.class);
		ListPreference dictionary = (ListPreference) config.findPreference("KeyDictionaryLanguage");
		assertEquals("en_es", dictionary.getValue());

		dictionary.setValue("it_es");
		// Runs the main looper's pending work, so that the page's reaction to the change,
		// finishing and broadcasting, takes place before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(config.isFinishing());
		assertTrue(broadcast());
		// The start screen already running must have rebuilt its rows; it is not launched again.
		List<String> rows = MainPageTest.rows(main);
		assertEquals("Dictionary | Phrases of the Italiano-Spagnolo dictionary", rows.get(0));

		CategoriesPage categories = MainPageTest.tap(main, (ListView) main.findViewById(R.id.screensListView), 0, CategoriesPage.class);
		assertEquals("Viaggi | Viajes", CategoriesPageTest.categories(categories).get(0));
	}

	@SuppressWarnings("deprecation")
	@Test
	public void anotherSettingClosesThePageWithoutTheBroadcast() throws Exception {
		Activity main = MainPageTest.launch();
		ConfigPage config = MainPageTest.tap(main, (ListView) main.findViewById(R.id.screensListView), 1, ConfigPage.class);
		// The page must still hear the change after a collection.
		System.gc();
		((CheckBoxPreference) config.findPreference("keyAutoUpdateTranslations")).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(config.isFinishing());
		// Auto-update is not the dictionary, so no APPLY_NEW_CONFIG broadcast may be sent.
		assertFalse(broadcast());
	}
}
