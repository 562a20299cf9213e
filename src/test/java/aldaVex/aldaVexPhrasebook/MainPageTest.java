/*
 * Shared helpers for the Robolectric tests, plus tests of the start screen: its four rows in the
 * device language, the about row and the swipe, and the rating dialog. launch resolves the
 * launcher activity from the manifest. tap clicks a row and starts whatever activity the click
 * asked for. rows builds every row through the adapter and reads its texts. The other test classes
 * chain these helpers to walk the app as a user would, so changing the order of the start screen's
 * rows breaks them too.
 */
package aldaVex.aldaVexPhrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

	/** Starts the manifest's launcher activity the way the launcher does. */
	static Activity launch() throws Exception {
		// The launch intent comes from the package manager, so the test follows the manifest's
		// launcher entry instead of naming MainPage. A null intent means no launcher activity is
		// declared.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("aldaVex.aldaVexPhrasebook");
		assertNotNull(launcher);
		Class<? extends Activity> page = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
		// setup drives the activity through create, start, resume and visible, so its list is
		// filled by the time it returns.
		return Robolectric.buildActivity(page, launcher).setup().get();
	}

	/** Taps a row of a list or grid and starts the activity that the tap asks for. */
	static <T extends Activity> T tap(Activity from, AdapterView<?> list, int position, Class<T> expected) {
		// The row view is built fresh from the adapter, and the id passed is the position.
		// performItemClick only runs the listener; the activity that the listener asks for is
		// started below, from the recorded intent.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// getNextStartedActivity removes the intent it returns, so each tap consumes one. If no
		// activity was started, the next line throws NullPointerException.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(expected.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(expected, next).setup().get();
	}

	/** The texts of each row of a list or grid, joined by " | ", each row checked to show its icon. */
	static List<String> rows(AdapterView<?> list, int icon, int... texts) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built with no view to recycle, so rows never share a view and no layout
			// pass is needed.
			View row = list.getAdapter().getView(i, null, (ViewGroup) list);
			// A row whose icon view has no drawable fails here, so every caller checks icons as a
			// side effect.
			assertNotNull(((ImageView) row.findViewById(icon)).getDrawable());
			String shown = "";
			for (int text : texts) {
				// The separator goes only between texts: the title "Dictionary" and its
				// description become "Dictionary | Phrases of ...".
				shown += (shown.isEmpty() ? "" : " | ") + ((TextView) row.findViewById(text)).getText();
			}
			rows.add(shown);
		}
		return rows;
	}

	static List<String> rows(Activity page) {
		// The start screen's rows: icon, title and description.
		return rows((ListView) page.findViewById(R.id.screensListView), R.id.iconItem, R.id.textTitle, R.id.textDescription);
	}

	@Test
	@Config(qualifiers = "es-rES")
	public void launcherShowsTheFourScreensInTheDeviceLanguage() throws Exception {
		Activity page = launch();
		assertTrue(page instanceof MainPage);
		List<String> rows = rows(page);
		assertEquals(4, rows.size());
		// Under es-rES the row titles are Spanish, while the dictionary's name stays
		// English-Spanish.
		assertEquals("Diccionario | Frases del diccionario English-Spanish", rows.get(0));
		assertEquals("Configuración | Idiomas y actualización de frases", rows.get(1));
	}

	@Test
	@Config(qualifiers = "ja-rJP")
	public void otherLanguagesFallBackToEnglish() throws Exception {
		// The test expects the default English strings for a Japanese device.
		List<String> rows = rows(launch());
		assertEquals(4, rows.size());
		assertEquals("Dictionary | Phrases of the English-Spanish dictionary", rows.get(0));
		assertEquals("Rate the app | Tell us what you think in the store", rows.get(3));
	}

	@Test
	public void aboutUsRowAndASwipeToTheLeftOpenTheAboutPage() throws Exception {
		Activity main = launch();
		AboutUsPage about = tap(main, (ListView) main.findViewById(R.id.screensListView), 2, AboutUsPage.class);
		assertEquals("About us", ((TextView) about.findViewById(R.id.txtHeaderTitle)).getText().toString());
		assertTrue(((TextView) about.findViewById(R.id.txtAboutUsContent)).getText().toString().startsWith("A phrasebook"));
		assertEquals("Visit us: www.phrasebook.example", ((TextView) about.findViewById(R.id.txtUrlVisitUs)).getText().toString());

		// The events go straight to onTouchEvent. A move 10 px right of the down point and one 100
		// px left of it start nothing; the move 150 px left starts AboutUsPage.
		main.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 200, 0));
		main.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 310, 203, 0));
		assertNull(shadowOf(main).getNextStartedActivity());
		main.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 210, 0));
		assertNull(shadowOf(main).getNextStartedActivity());
		main.onTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_MOVE, 150, 204, 0));
		assertEquals(AboutUsPage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateRowAsksForARatingThatOpensTheStorePage() throws Exception {
		Activity main = launch();
		ListView screens = (ListView) main.findViewById(R.id.screensListView);
		// The rate row is tapped once for each button, because every button closes the dialog.
		// Later and no thanks must start nothing, so the one intent recorded afterwards comes from
		// Rate.
		for (int button : new int[] {AlertDialog.BUTTON_NEUTRAL, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
			screens.performItemClick(screens.getAdapter().getView(3, null, screens), 3, 3);
			// Robolectric records the dialog that was shown last; the dialog is not part of the
			// activity's views.
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			dialog.getButton(button).performClick();
			// After a click, the dialog's own dismissal is posted to the main looper, so the
			// looper is idled before isShowing is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
		Intent store = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// The store intent uses the market scheme with the app's package name.
		assertEquals("market://details?id=aldaVex.aldaVexPhrasebook", store.getDataString());
		// Only Rate started an activity.
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
