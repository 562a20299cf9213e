package aldaVex.aldaVexPhrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	/** Starts the manifest's launcher activity the way the launcher does. */
	static Activity launch() throws Exception {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("aldaVex.aldaVexPhrasebook");
		assertNotNull(launcher);
		Class<? extends Activity> page = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(page, launcher).setup().get();
	}

	/** Taps a row of a list or grid and starts the activity that the tap asks for. */
	static <T extends Activity> T tap(Activity from, AdapterView<?> list, int position, Class<T> expected) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** The texts of each row of a list or grid, joined by " | ", each row checked to show its icon. */
	static List<String> rows(AdapterView<?> list, int icon, int... texts) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			assertNotNull(((ImageView) row.findViewById(icon)).getDrawable());
			String shown = "";
			for (int text : texts) {
				shown += (shown.isEmpty() ? "" : " | ") + ((TextView) row.findViewById(text)).getText();
			}
			rows.add(shown);
		}
		return rows;
	}

	static List<String> rows(Activity page) {
		return rows((ListView) page.findViewById(R.id.screensListView), R.id.iconItem, R.id.textTitle, R.id.textDescription);
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void launcherShowsTheFourScreensInTheDeviceLanguage() throws Exception {
		Activity page = launch();
		assertTrue(page instanceof MainPage);
		List<String> rows = rows(page);
		assertEquals(4, rows.size());
		assertEquals("Diccionario | Frases del diccionario English-Spanish", rows.get(0));
		assertEquals("Configuración | Idiomas y actualización de frases", rows.get(1));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void otherLanguagesFallBackToEnglish() throws Exception {
		List<String> rows = rows(launch());
		assertEquals(4, rows.size());
		assertEquals("Dictionary | Phrases of the English-Spanish dictionary", rows.get(0));
		assertEquals("Rate the app | Tell us what you think in the store", rows.get(3));
	}
}
