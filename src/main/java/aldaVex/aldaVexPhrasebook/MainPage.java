/*
 * The main activity shows the list of app screens and sends taps on them to other pages or to a
 * rating dialog. onCreate registers a receiver for the "APPLY_NEW_CONFIG" broadcast and sets up
 * the shared app context and the screens XML parser. If auto-update is on, it sets
 * FilesMainViewModel.ReleaseId and then runs the translation update. It then builds the list. The
 * receiver repeats the context, parser and list setup whenever that broadcast arrives. A
 * horizontal leftward swipe opens the about page, and callWebService sends one SOAP request and
 * shows the reply in a toast.
 */
package aldaVex.aldaVexPhrasebook;

import DataViewModel.appRaterAdapter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParser;

public class MainPage extends Activity {
	
	//WebService methods
	private static final String NAMESPACE = "http://localhost/WebService";
	private static final String URL = "http://10.0.2.2:80/webServiceMethods.asmx";
	private static final String SOAP_ACTION = "http://localhost/WebService/ShowMessage";
	private static final String METHOD_NAME = "ShowMessage";
	
	private static final String TAG_TEST_DELEGATE = "TAG_TEST_DELEGATE";	
	/**
	 * A static parser shared through getScreenXmlFile; it is replaced on creation and on each
	 * broadcast, so callers get the latest instance.
	 */
	private static XmlPullParser _screensXmlFile;

	/**
	 * These ids are matched against getScreenId in the list's click listener, so they must agree
	 * with the ids in the screens data.
	 */
	private final int TAG_SCREEN_DICTIONARY = 1;
	private final int TAG_SCREEN_CONFIG_APP = 2;
	private final int TAG_SCREEN_ABOUT_US = 3;
	private final int TAG_SCREEN_APP_RATER = 4;

	public static XmlPullParser getScreenXmlFile() {
		return _screensXmlFile;
	}

	public static void Loading(String s) {
		Log.d(TAG_TEST_DELEGATE, s);
	}
	
	private BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equalsIgnoreCase("APPLY_NEW_CONFIG")) {
				AppContextItemViewModel.GetApplicationContext(MainPage.this.getBaseContext());
				// A new parser is obtained because a pull parser only moves forward and can't
				// reread the resource.
				_screensXmlFile = getResources().getXml(R.xml.screens);
				LoadScreens();

				IntentFilter ifilt = new IntentFilter("APPLY_NEW_CONFIG");
				registerReceiver(mReceiver, ifilt);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		try {
			super.onCreate(savedInstanceState);
			
			IntentFilter ifilt = new IntentFilter("APPLY_NEW_CONFIG");
			// Paired with unregisterReceiver in onDestroy.
			registerReceiver(mReceiver, ifilt);
			
			AppContextItemViewModel.GetApplicationContext(this);
			_screensXmlFile = getResources().getXml(R.xml.screens);

			if (AppContextItemViewModel.getKeyAutoUpdateTranslations()) {
				// Must be set before the FilesMainViewModel constructor runs, since that
				// constructor puts it into its download URL.
				FilesMainViewModel.ReleaseId = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				FilesMainViewModel updates = new FilesMainViewModel();
				updates.DownloadData(this);
			}
			// The theme is set before setContentView so that inflating the layout uses it.
			setTheme(R.style.orange_theme);
			setContentView(R.layout.main);
			// Runs after setContentView because it looks up screensListView in the inflated
			// layout.
			LoadScreens();
		} catch (Exception ex) {
			// Any failure during startup only shows its message; the steps after the failing one
			// are skipped.
			Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
			ex.printStackTrace();
		}
	}

	public void callWebService() {

		try {

			SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
			// Se agregan los parametros
			request.addProperty("msg", "android emulator");

			// Crear el sobre de la peticion SOAP
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER10);
			// Makes ksoap2 encode the request in the form .NET web services expect.
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);		

			HttpTransportSE androidHttpTransport = new HttpTransportSE(
					URL);
			// Depuracion
			androidHttpTransport.debug = true;
			// Agregar el tag
			androidHttpTransport.setXmlVersionTag("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
			// Invocar al servicio web
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// Obtener el resultado
			Object resultado = envelope.getResponse();

			Toast.makeText(getBaseContext(),
					"Ok: " + resultado.toString(), Toast.LENGTH_LONG).show();

		} catch (Exception ex) {

			Toast.makeText(getBaseContext(),
					ex.getMessage(), Toast.LENGTH_LONG).show();

		}
	}

	private void LoadScreens() {
		// Fills the screens collection from the screens xmlFile
		ScreensMainViewModel sv = new ScreensMainViewModel();
		sv.LoadData(this);

		final ListView screensListView = findViewById(R.id.screensListView);
		
		screensListView.setAdapter(new ScreenAdapterViewModel(this, sv.screenItems));
		
		screensListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {		
				try {					
					// The cast assumes the adapter holds ScreensItemViewModel items.
					ScreensItemViewModel obj = (ScreensItemViewModel)screensListView.getItemAtPosition(position);								
					
					// Ids without a matching case do nothing.
					switch (obj.getScreenId()) {
						case TAG_SCREEN_DICTIONARY:
							startActivity(new Intent(getBaseContext(), CategoriesPage.class));
							break;
						case TAG_SCREEN_CONFIG_APP:
							startActivity(new Intent(getBaseContext(), ConfigPage.class));
							break;
						case TAG_SCREEN_ABOUT_US:
							startActivity(new Intent(getBaseContext(), AboutUsPage.class));
							break;
						case TAG_SCREEN_APP_RATER:
							appRaterAdapter.showRateDialog(MainPage.this, null);
							break;
					}
				} catch (Exception ex) {
					Toast.makeText(getBaseContext(), ex.getMessage(), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * Left empty, so user interaction triggers no extra work.
	 */
	@Override
	public void onUserInteraction() {
	}
	
	/**
	 * Swipe state: isMoved marks a swipe already handled, and xIni and yIni hold the touch-down
	 * point.
	 */
	private boolean isMoved = false;	
	private float xIni = 0;
	private float yIni = 0;
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		
		// Se utiliza un if para solo recoger los valores de inicio y final una sola vez y no estar constantemente comprobando el valor de xIni y yIni
		if (!isMoved) {
			if (event.getAction() ==  MotionEvent.ACTION_DOWN) {
				xIni = event.getX();
				yIni = event.getY();				
			}
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				final float[] AXIS_X = {xIni, event.getX()};
				final float[] AXIS_Y = {yIni, event.getY(), 5};
				// Fires when the finger has moved left and the vertical drift is at most 5 pixels;
				// for example, down at (300,100) and move to (250,103) gives 300 > 250 and a drift
				// of 3, so the about page opens.
				if ((AXIS_X[0] > AXIS_X[1]) && (diff(AXIS_Y[0], AXIS_Y[1]) <= AXIS_Y[2])) {
					
					isMoved = true;
					
					startActivity(new Intent(getBaseContext(), AboutUsPage.class));
	            }	
			}
		} else {
			xIni = 0;
			yIni = 0;
			isMoved = false;
		}
 
	    // Always returns false, so the touch event is never reported as consumed.
	    return false;
	}
	
	 /**
	  * Returns the absolute difference, for example diff(100,103) gives -3, flipped to 3.
	  */
	 private float diff(float ini, float end) {
		    return (ini - end) < 0 ? (ini - end) * -1 : (ini - end);
	 }
}
