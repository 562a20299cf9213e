/*
 * Tests of the phrases page: which phrases a category shows, a downloaded file taking the place of
 * the bundled one, search through ACTION_SEARCH, and speaking a tapped phrase once the
 * text-to-speech checks pass. Pages are reached by tapping a category in the dictionary. Search is
 * the exception: it builds the page from a search intent after a category has been opened. phrases
 * reads each row's sentence, translation and phonetic text and checks its sound icon.
 */
package aldaVex.aldaVexPhrasebook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileWriter;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class TranslationsPageTest {

	/** Opens the phrases of a category the way a user does: start, dictionary, category. */
	static TranslationsPage openCategory(int position) throws Exception {
		CategoriesPage categories = CategoriesPageTest.openDictionary();
		// The dictionary's category row at position must start TranslationsPage.
		return MainPageTest.tap(categories, (ListView) categories.findViewById(R.id.categoriesListView), position, TranslationsPage.class);
	}

	static List<String> phrases(TranslationsPage page) {
		return MainPageTest.rows((ListView) page.findViewById(R.id.tradListView), R.id.iconSound, R.id.textSentence, R.id.textTranslation, R.id.textPhonetic);
	}

	@Test
	public void tappedCategoryShowsItsBundledPhrases() throws Exception {
		TranslationsPage page = openCategory(1);
		assertEquals("Dining out", ((TextView) page.findViewById(R.id.txtHeaderTitle)).getText().toString());
		// The tap leaves the category's id in AppContextItemViewModel; the search test relies on
		// this.
		assertEquals(1, AppContextItemViewModel.getCategoryId());
		List<String> rows = phrases(page);
		assertEquals(3, rows.size());
		assertEquals("The bill, please. | La cuenta, por favor. | la KWEN-ta por fa-BOR", rows.get(1));
	}

	@Test
	public void aDownloadedPhraseFileTakesThePlaceOfTheBundledOne() throws Exception {
		// The file is named for the Health category, number 9, in the en_es dictionary. Once it is
		// in the files folder, it alone gives the page's rows, and the bundled Health phrases are
		// not shown.
		FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "trad_health_en2es.xml"));
		out.write("<phrases><translations dictionaryId=\"1\" categoryId=\"9\" translationId=\"1\" sentence=\"I feel sick.\""
				+ " translation=\"Me encuentro mal.\" phonetic=\"meh en-KWEN-tro mal\"/></phrases>");
		out.close();
		List<String> rows = phrases(openCategory(9));
		assertEquals(1, rows.size());
		assertEquals("I feel sick. | Me encuentro mal. | meh en-KWEN-tro mal", rows.get(0));
	}

	@Test
	public void searchKeepsThePhrasesThatContainTheQueryIgnoringCase() throws Exception {
		// Only sets the current category; the page it returns is dropped, and each search builds a
		// new one.
		openCategory(0);
		// The upper-case query still matches one phrase of category 0.
		assertEquals(1, phrases(search("TICKET")).size());
		// An accented Spanish query matches the translation text, giving exactly one phrase.
		List<String> rows = phrases(search("qué hora"));
		assertEquals(1, rows.size());
		assertEquals("What time does the bus leave? | ¿A qué hora sale el autobús? | a keh O-ra SA-leh el ow-to-BOOS", rows.get(0));
		assertEquals(0, phrases(search("umbrella")).size());
	}

	private static TranslationsPage search(String query) {
		Intent intent = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, query);
		return Robolectric.buildActivity(TranslationsPage.class, intent).setup().get();
	}

	@Test
	public void aTappedPhraseIsSpokenInSpanishOnceTheVoiceDataCheckPasses() throws Exception {
		TranslationsPage page = openCategory(3);
		ShadowActivity shadow = shadowOf(page);
		// Creating the page started the voice data check for a result; the pass is fed back by
		// hand.
		Intent check = shadow.getNextStartedActivityForResult().intent;
		assertEquals(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA, check.getAction());
		shadow.receiveResult(check, TextToSpeech.Engine.CHECK_VOICE_DATA_PASS, null);

		Locale spain = new Locale("es", "ES");
		// es-ES is marked available before init, so choosing the Spanish voice in onInit succeeds.
		ShadowTextToSpeech.addLanguageAvailability(spain);
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		// The shadow does not call onInit itself, so the test calls it.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertEquals(spain, tts.getCurrentLanguage());

		ListView list = (ListView) page.findViewById(R.id.tradListView);
		// Row 1 of category 3 is tapped, and only its Spanish translation is spoken.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertEquals("¿Puedo pagar con tarjeta?", tts.getLastSpokenText());
	}

	@Test
	public void aFailedVoiceDataCheckStartsTheInstaller() throws Exception {
		TranslationsPage page = openCategory(3);
		ShadowActivity shadow = shadowOf(page);
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, TextToSpeech.Engine.CHECK_VOICE_DATA_FAIL, null);
		// A failed check must lead straight to the install intent.
		assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, shadow.getNextStartedActivity().getAction());
	}
}
