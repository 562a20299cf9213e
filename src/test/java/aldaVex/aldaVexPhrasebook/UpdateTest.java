/*
 * Tests of the automatic update and the SOAP web service call, run against StandInServer serving a
 * temporary folder over HTTP. Every plain HTTP request goes through the JVM proxy pointing at that
 * server, so the absolute URLs the app uses reach it with their path, which the server maps onto
 * the folder. Before each test, the folder holds the release's file list and two phrase files, and
 * auto-update is on with the en_es dictionary. Each test then changes the local list or the
 * network, launches, and checks which files end up in the app's files folder.
 */
package aldaVex.aldaVexPhrasebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Auto-update and the web service, against the stand-in server reached through the JVM's proxy. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

	/**
	 * Path under the server root where the list and the phrase files are served; any path without
	 * a file gets 404.
	 */
	private static final String RELEASE_XML = "phrasebook/android/1.0/res/xml/";

	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	private HttpServer server;
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void startStandIn() throws Exception {
		// Port 0 lets the system pick a free port, which is then read back from getAddress.
		server = StandInServer.start(root.getRoot(), 0);
		// With these properties, HttpURLConnection sends plain HTTP requests to this host and
		// port, whatever host the URL names.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// AsyncTask work runs at once on the calling thread, so the downloads finish during the
		// launch.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("keyAutoUpdateTranslations", true)
				.putString("KeyDictionaryLanguage", "en_es").commit();
		// On the server's list, the health file is dated later than the trips file; the local
		// lists that the tests write are compared with these dates.
		write(new File(root.getRoot(), RELEASE_XML + "updates.config.xml"), list("08/01/2026", "12/01/2026"));
		write(new File(root.getRoot(), RELEASE_XML + "en_es/trad_trips_en2es.xml"), "<phrases><translations dictionaryId=\"1\""
				+ " categoryId=\"0\" translationId=\"9\" sentence=\"Is this seat free?\" translation=\"¿Está libre este asiento?\""
				+ " phonetic=\"es-TA LEE-breh ES-teh a-SYEN-to\"/></phrases>");
		write(new File(root.getRoot(), RELEASE_XML + "en_es/trad_health_en2es.xml"), "<phrases/>");
	}

	@After
	public void stopStandIn() {
		// Clearing the proxy lets later test classes connect directly.
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		FileWriter out = new FileWriter(file);
		out.write(text);
		out.close();
	}

	/** A file list with the trips and the health phrases, last updated at the dates given. */
	private static String list(String trips, String health) {
		// The path placeholders are written as the app reads them; only fileName and lastUpdate
		// differ between the two entries.
		String file = "<file absolutePath=\"/data/data/[app]/files\" culturePath=\"en_es\""
				+ " downloadUrl=\"http://www.phrasebook.example/phrasebook/android/[Release]/res/xml\"";
		return "<files>" + file + " fileName=\"trad_trips_en2es.xml\" lastUpdate=\"" + trips + "\"/>"
				+ file + " fileName=\"trad_health_en2es.xml\" lastUpdate=\"" + health + "\"/></files>";
	}

	private File downloaded(String name) {
		return new File(app.getFilesDir(), name);
	}

	@Test
	public void startDownloadsEveryListedFileAndThePhrasesShowThem() throws Exception {
		MainPageTest.launch();
		// Idling the main looper delivers what the download posts back, such as the notification.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(downloaded("updates.config.xml").isFile());
		assertTrue(downloaded("trad_health_en2es.xml").isFile());
		List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals("Download complete", shadowOf(posted.get(0)).getContentTitle().toString());

		// The downloaded trips file replaces the bundled phrases, so only its one phrase shows.
		List<String> rows = TranslationsPageTest.phrases(TranslationsPageTest.openCategory(0));
		assertEquals(1, rows.size());
		assertEquals("Is this seat free? | ¿Está libre este asiento? | es-TA LEE-breh ES-teh a-SYEN-to", rows.get(0));
	}

	@Test
	public void onlyFilesNewerThanTheLocalListAreFetched() throws Exception {
		// Locally, the trips date is earlier than the server's and the health date is equal. Only
		// trips is fetched, so an equal date counts as up to date.
		write(downloaded("updates.config.xml"), list("07/15/2026", "12/01/2026"));
		MainPageTest.launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(downloaded("trad_trips_en2es.xml").isFile());
		assertFalse(downloaded("trad_health_en2es.xml").isFile());
	}

	@Test
	public void anEntryWhoseDateCannotBeReadLeavesTheOthersToBeFetched() throws Exception {
		// The trips date is empty and cannot be read; health, locally earlier than on the server,
		// is still fetched.
		write(downloaded("updates.config.xml"), list("", "11/01/2026"));
		MainPageTest.launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(downloaded("trad_health_en2es.xml").isFile());
	}

	@Test
	public void aListTheServerLacksKeepsTheLocalList() throws Exception {
		write(downloaded("updates.config.xml"), list("07/15/2026", "12/01/2026"));
		// With the list removed, the server answers 404 for it, and the local list must stay byte
		// for byte.
		new File(root.getRoot(), RELEASE_XML + "updates.config.xml").delete();
		MainPageTest.launch();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(list("07/15/2026", "12/01/2026"), new String(Files.readAllBytes(downloaded("updates.config.xml").toPath()), "UTF-8"));
	}

	@Test
	public void withoutANetworkNothingIsFetched() throws Exception {
		// Without mobile network info the app sees no connection, so neither the list nor a phrase
		// file is written.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		MainPageTest.launch();
		assertFalse(downloaded("updates.config.xml").exists());
		assertFalse(downloaded("trad_trips_en2es.xml").exists());
	}

	@Test
	public void webServiceAnswerIsToasted() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
		MainPage main = Robolectric.buildActivity(MainPage.class).setup().get();
		// The server sends back the msg parameter as the result, and the page shows it in a toast.
		main.callWebService();
		assertEquals("Ok: android emulator", ShadowToast.getTextOfLatestToast());
		server.stop(0);
		// With the server stopped the connection is refused, and the page shows the exception text
		// in a toast instead of failing.
		main.callWebService();
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("Connection refused"));
	}
}
