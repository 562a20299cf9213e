/*
 * Robolectric tests that reach the categories list through the start screen, as a user does. They
 * check which dictionary's categories are listed, the grid page and a tap on it, and loading
 * categories from an XML file. Helpers from MainPageTest launch the app, tap rows and read each
 * row's texts joined by " | ". The other test classes reuse openDictionary and categories.
 * Preferences that pick the dictionary must be written before openDictionary launches the app.
 */
package aldaVex.aldaVexPhrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoriesPageTest {

	/**
	 * Row 0 of the start screen must start CategoriesPage; tap fails the test if any other
	 * activity is started.
	 */
	static CategoriesPage openDictionary() throws Exception {
		Activity main = MainPageTest.launch();
		return MainPageTest.tap(main, (ListView) main.findViewById(R.id.screensListView), 0, CategoriesPage.class);
	}

	/** The title and translation of each row of the categories list, each checked to show its icon. */
	static List<String> categories(Activity page) {
		// Reads every category row's title and translation and asserts that each row shows its
		// icon.
		return MainPageTest.rows((ListView) page.findViewById(R.id.categoriesListView), R.id.iconItem, R.id.textTitle, R.id.textDescription);
	}

	@Test
	public void dictionaryRowListsTheChosenDictionarysCategories() throws Exception {
		CategoriesPage page = openDictionary();
		List<String> rows = categories(page);
		// No preference is set, so the en_es dictionary is listed, the value ConfigPageTest finds
		// as the default: ten rows, 0 to 9.
		assertEquals(10, rows.size());
		assertEquals("Trips | Viajes", rows.get(0));
		assertEquals("Health | Salud", rows.get(9));
	}

	@Test
	public void italianDictionaryListsItalianCategories() throws Exception {
		// Auto-update is switched off along with the language, so the launch fetches nothing;
		// UpdateTest shows that with the key set to true the launch downloads files.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("KeyDictionaryLanguage", "it_es").putBoolean("keyAutoUpdateTranslations", false).commit();
		CategoriesPage page = openDictionary();
		List<String> rows = categories(page);
		assertEquals(10, rows.size());
		assertEquals("Viaggi | Viajes", rows.get(0));
	}

	@Test
	public void aStoreWithoutTheDictionaryKeyListsTheEnglishCategories() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("keyAutoUpdateTranslations", false).commit();
		// The language held in AppContextItemViewModel is cleared too, so only the missing
		// preference key is left to decide; the English rows are expected.
		AppContextItemViewModel.setKeyDictionaryLanguage(null);
		CategoriesPage page = openDictionary();
		List<String> rows = categories(page);
		assertEquals(10, rows.size());
		assertEquals("Trips | Viajes", rows.get(0));
	}

	@Test
	public void gridShowsTheCategoriesAndATapOpensThePhrases() throws Exception {
		MainPageTest.launch();
		// The grid page is built directly after a launch of the start screen, not reached by a
		// tap.
		CategoriesGridViewPage grid = Robolectric.buildActivity(CategoriesGridViewPage.class).setup().get();
		GridView cells = (GridView) grid.findViewById(R.id.categoriesGridView);
		List<String> shown = MainPageTest.rows(cells, R.id.iconCategory, R.id.tvCategory, R.id.tvTranslation);
		assertEquals(10, shown.size());
		assertEquals("Weather | El tiempo", shown.get(6));
		// Cell 6 is Weather. The tap must start TranslationsPage, whose header shows only the
		// title, with no translation.
		TranslationsPage phrases = MainPageTest.tap(grid, cells, 6, TranslationsPage.class);
		assertEquals("Weather", ((TextView) phrases.findViewById(R.id.txtHeaderTitle)).getText().toString());
	}

	@Test
	public void loadDataReadsEveryCultureFromAFile() throws Exception {
		// Two entries with different cultures show that LoadData keeps every entry in the file,
		// with no filtering by the current dictionary.
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "categories.xml");
		FileWriter out = new FileWriter(file);
		out.write("<categories><category id=\"0\" culture=\"en_es\" title=\"Trips\" translation=\"Viajes\" icon=\"ico_viajes\"/>"
				+ "<category id=\"3\" culture=\"nl_es\" title=\"Winkelen\" translation=\"Compras\" icon=\"ico_compras\"/></categories>");
		out.close();
		CategoriesMainViewModel categories = new CategoriesMainViewModel();
		categories.LoadData(RuntimeEnvironment.getApplication(), file.getAbsolutePath());
		assertEquals(2, categories.categoriesItems.size());
		assertEquals("nl_es", categories.categoriesItems.get(1).getCulture());
		assertEquals(3, categories.categoriesItems.get(1).getCategoryId());
		assertEquals("Winkelen", categories.categoriesItems.get(1).getTitle());
		// The icon name in the file has to resolve to a bitmap.
		assertNotNull(categories.categoriesItems.get(1).getIconFile());

		// A path with no file behind it leaves the list empty; the two items from the previous
		// load are replaced, not kept.
		categories.LoadData(RuntimeEnvironment.getApplication(), file.getAbsolutePath() + ".missing");
		assertEquals(0, categories.categoriesItems.size());
	}
}
