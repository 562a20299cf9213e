/*
 * Shows a preference screen built from R.xml.preferences, after writing its default values. A
 * change listener on the default SharedPreferences sends an "APPLY_NEW_CONFIG" broadcast when the
 * dictionary-language key changes. After handling any change, the listener closes the page. The
 * listener is kept in a field while the page is open and removed in onDestroy.
 */
package aldaVex.aldaVexPhrasebook;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class ConfigPage extends PreferenceActivity{
	/**
	 * The changed key is compared with this name ignoring case.
	 */
	private final String TAG_KEY_DICTIONARY_LANGUAGE = "KeyDictionaryLanguage"; 
	// SharedPreferences holds its listeners weakly: this field keeps the page's listener alive.
	private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
			try {
				super.onCreate(savedInstanceState);
				setTheme(R.style.orange_theme);

				// With readAgain false, defaults are written only if they have not been written
				// before, so values the user already saved are kept.
				PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

				// Errors while inflating the screen are swallowed, so the listener below is still
				// registered.
				try{
				addPreferencesFromResource(R.xml.preferences);
				}catch (Exception excep){

				}
				//Obtenemos las preferencias
				SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(this);


				p.registerOnSharedPreferenceChangeListener(preferenceListener = new  SharedPreferences.OnSharedPreferenceChangeListener() {
					@Override
					public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
						try{
							if(key.equalsIgnoreCase(TAG_KEY_DICTIONARY_LANGUAGE)){
								Intent i = new Intent("APPLY_NEW_CONFIG");
								// The intent carries only an action, so it reaches any receiver
								// registered for "APPLY_NEW_CONFIG".
								getBaseContext().sendBroadcast(i);
							}
							// This runs for every key, so one change to any preference closes the
							// page.
							finish();
						}catch(Exception e){
							Toast.makeText(getBaseContext(),e.getMessage(),Toast.LENGTH_LONG).show();
						}
					}
				});
				
			}catch(Exception e){
				Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}catch(Throwable e){
				Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
			}
		}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// A closed page stops hearing changes, so only the open page answers them.
		PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(preferenceListener);
		super.onDestroy();
	}
}
