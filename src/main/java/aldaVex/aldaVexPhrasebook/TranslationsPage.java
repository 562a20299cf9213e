/*
 * Shows the translations of the selected category in a list and speaks an item's translation aloud
 * when it is tapped. Creation loads the list, applies a search query if the activity was opened
 * for search, and asks the platform to check for speech data. The speech engine is created only
 * after that check passes in onActivityResult, and its initialization then sets Spanish (Spain) as
 * the voice language. The engine is shut down when the activity is destroyed.
 */
package aldaVex.aldaVexPhrasebook;

import DataViewModel.translationAdapter;
import DataViewModel.translationItem;
import DataViewModel.translationMain;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Locale;

public class TranslationsPage extends Activity 
implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

	private TextToSpeech tts;
	private ListView TranslationsListView;
	//check for TTS data
	private int MY_DATA_CHECK_CODE = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	try{
    	super.onCreate(savedInstanceState);
    	// The theme is set before the layout is inflated so that the views pick it up.
    	setTheme(R.style.red_theme);
    	setContentView(R.layout.translations);
    	      
    	//Asignar nombre de categoría a encabezado
    	TextView txtHeaderCaption = findViewById(R.id.txtHeaderTitle);
    	// The header text carries a [Category] token, which is replaced by the selected category's
    	// name.
    	txtHeaderCaption.setText(txtHeaderCaption.getText().toString().replace("[Category]", AppContextItemViewModel.getCategoryName()));
    	//Instancia viewModel
    	translationMain tv = new translationMain();
		//Cargar traduciones de la categoría seleccionada
    	tv.LoadData(this);
		//Obtener control listView
    	TranslationsListView = findViewById(R.id.tradListView);  
		//Asociar listView a listado de traducciones
    	TranslationsListView.setAdapter(new translationAdapter(this, tv.translationsItems));
    	
    	//Escucha botón de búsqueda
    	// Get the intent, verify the action and get the query
   	    Intent intent = getIntent();
   	    // A search launch replaces the full-list adapter with one over the items that match the
   	    // query.
   	    if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
   	    	String query = intent.getStringExtra(SearchManager.QUERY);
   	    	getFilteredItems(query);
   	    }
    	
    	TranslationsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
            try{
		                // Perform action on click
		            	
		            	translationItem obj = (translationItem) TranslationsListView.getItemAtPosition(position);
		            	 
		            	String textToSpeech = obj.getTranslation();
		               	HashMap<String, String> myHash = new HashMap<String, String>();		
		    			myHash.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "done");
		    			// QUEUE_ADD waits behind any speech already playing, and the done id tags
		    			// the utterance for onUtteranceCompleted. Until the engine exists tts is
		    			// null, and the caught exception makes the tap do nothing.
		    			tts.speak(textToSpeech,TextToSpeech.QUEUE_ADD,myHash);

            }catch(Exception e){
            	
            }
			}
		});
      
      //check for TTS data
      Intent checkIntent = new Intent();
      checkIntent.setAction(TextToSpeech.Engine.ACTION_CHECK_TTS_DATA);
      // The result of the check comes back through onActivityResult with this request code.
      startActivityForResult(checkIntent, MY_DATA_CHECK_CODE);
      
 
      
     }catch(Exception e){
  	   // Any setup failure is shown as a toast with the exception message instead of ending the
  	   // activity.
  	   Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
     }
     finally{
  	   return;
     }}
     
	/*Busca las traducciones filtradas por texto*/
    private void getFilteredItems(String string) {
    	
      //Instancia viewModel
      translationMain tv = new translationMain();
		//Cargar traducciones filtradas por texto
      tv.LoadData(this, string);
		//Asociar listView a listado de traducciones
      TranslationsListView.setAdapter(new translationAdapter(this, tv.translationsItems));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (requestCode == MY_DATA_CHECK_CODE) {
			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				//the user has the necessary data - create the TTS
				tts = new TextToSpeech(this, this);
			}
			else {
				//no data - install it now
				Intent installIntent = new Intent();
				installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				// Without voice data the install screen opens, and no engine is created in this
				// activity.
				startActivity(installIntent);
			}
		}
	}

	@Override
	public void onInit(int status) {
		
		if (status == TextToSpeech.SUCCESS) {
			
			Locale loc = new Locale("es","ES");
			tts.setLanguage(loc);
			int result = tts.setOnUtteranceCompletedListener(this);
			
			Log.v("AndroidTextToSpeechActivity", "Result: " + result);
	        
        }

	}
	
	@Override
	protected void onDestroy() {
		
		Log.v("AndroidTextToSpeechActivity", "onDestory");
		super.onDestroy();
		
		if (tts != null) {
			// The null check covers runs where the speech data check did not pass.
			tts.shutdown();
		}		 
	}
	
	@Override
	public void onUtteranceCompleted(String utteranceId) {
		Log.v("AndroidTextToSpeechActivity", utteranceId);
		// done matches the utterance id set when a translation is spoken.
		if (utteranceId.equalsIgnoreCase("done")) {
			Log.v("AndroidTextToSpeechActivity", "Done talking, end of message");
		}
	
	}

}
