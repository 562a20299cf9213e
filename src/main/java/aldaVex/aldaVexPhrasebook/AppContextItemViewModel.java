/*
 * Holds application-wide settings in static fields shared by every screen, plus static tables of
 * phrase categories and dictionaries. GetApplicationContext fills the device-derived values and
 * then the stored preferences. It has to run before CategoriesResources.getItems, which calls
 * equalsIgnoreCase on the dictionary language, so a still-null value throws NullPointerException.
 * The category id set from the grid screen is later used as an index into that category list to
 * pick the translation XML.
 */
package aldaVex.aldaVexPhrasebook;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class AppContextItemViewModel { 
		
    /**
     * Stored preference keys are compared with these three ignoring case.
     */
    private static final String TAG_KEY_AUTO_UPDATE_TRANS = "keyAutoUpdateTranslations";
    private static final String TAG_KEY_TTS_LANGUAGE = "KeyTtsLanguage";
    private static final String TAG_KEY_DICTIONARY_LANGUAGE = "KeyDictionaryLanguage";
    
    /**
     * Used as an index into CategoriesResources.getItems(), not just as a label, so it must stay
     * between 0 and 9.
     */
    private static int _categoryId;
    private static String _categoryName;
    private static String _cultureId;
	private static String _dictionaryInfoName;
	private static String _defaultLocaleLanguage;
	private static File _filesDirectory;
	/**
	 * Written only by GetApplicationContext, since there is no setter.
	 */
	private static boolean _hasConnectivity;
	private static String _keyDictionaryLanguage;
	private static String _keyTtsLanguage;
	private static boolean _keyAutoUpdateTranslations;
	
	public static void setCategoryId(int CategoryId){_categoryId = CategoryId;}
	public static int getCategoryId() {return _categoryId;}
	
	public static void setCultureId(String CultureId) {_cultureId = CultureId;}
	public static String getCultureId() {return _cultureId;}
	
	public static void setCategoryName(String CategoryName){_categoryName = CategoryName;}
	public static String getCategoryName() {return _categoryName;}
	
	public static void setFilesDirectory(File filesDirectory) {_filesDirectory = filesDirectory;}
	public static File getFilesDirectory() {return _filesDirectory;}
	
	public static boolean getHasConnectivity(){return _hasConnectivity;}
	
	public static String getDefaultLocaleLanguage() {return _defaultLocaleLanguage;}
	
	public static String getDictionaryInfoName() {return _dictionaryInfoName;}
	
	public static boolean getKeyAutoUpdateTranslations() {return _keyAutoUpdateTranslations;}
	public static void setKeyAutoUpdateTranslations(boolean KeyAutoUpdateTranslations) {_keyAutoUpdateTranslations = KeyAutoUpdateTranslations;}
	
	public static String getKeyTtsLanguage() {return _keyTtsLanguage;}
	public static void setKeyTtsLanguage(String KeyTtsLanguage) {_keyTtsLanguage = KeyTtsLanguage;}
	
	public static String getKeyDictionaryLanguage() {return _keyDictionaryLanguage;}
	public static void setKeyDictionaryLanguage(String KeyDictionaryLanguage) {_keyDictionaryLanguage = KeyDictionaryLanguage;}
	
	/**
	 * Loads the application context values and the stored preferences.
	 * @param context Context used to read the device state and the preferences
	 */
	public static void GetApplicationContext(Context context) {
		// The connectivity flag is read once here and kept as a snapshot until this method runs
		// again.
		TaskContextViewModel task = new TaskContextViewModel(context);
		_hasConnectivity = task.getHasConnectivity();
		_filesDirectory = task.getFilesDirectory(); 
		
		//Set the Default locale language
		_dictionaryInfoName = "English - Spanish";
		// Only these seven language codes keep the device locale. For example, a device set to
		// de_AT stores "de_AT", while ja_JP falls back to "en_US".
		List<String> countries = new ArrayList<String>();
		countries.add("es");
		countries.add("en");
		countries.add("nl");
		countries.add("it");
		countries.add("de");
		countries.add("ru");
		countries.add("fr");
		if(countries.contains(Locale.getDefault().getLanguage()))
			_defaultLocaleLanguage = Locale.getDefault().toString();
		else
			_defaultLocaleLanguage = "en_US";
		
		//Apply the SharedPreferences Values
		LoadSharedPreferences(context);
	}
	
	/**
	 * The defaults below apply when the store holds no entries at all. A store with entries but no
	 * dictionary language gets the same default dictionary; any other key it lacks keeps its
	 * current static value.
	 */
	private static void LoadSharedPreferences(Context context) {
		    
		SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
		
		Map<String, ?> items = p.getAll();
		 
		if (!p.getAll().isEmpty()) {
		 
			_keyDictionaryLanguage = "en_es";
			for (String s : items.keySet()) {
					 	  
				// Boolean.parseBoolean gives true only for the text "true" in any letter case, so
				// a stored "yes" or "1" reads as false.
				if (s.equalsIgnoreCase(TAG_KEY_AUTO_UPDATE_TRANS)) {
					_keyAutoUpdateTranslations = Boolean.parseBoolean(items.get(s).toString());
				}
				if (s.equalsIgnoreCase(TAG_KEY_DICTIONARY_LANGUAGE)) {
					// toString() is applied to the stored value, so any stored type is accepted.
					// If two stored keys differ only in case, whichever the map yields last wins.
					_keyDictionaryLanguage = items.get(s).toString();
				}
				if (s.equalsIgnoreCase(TAG_KEY_TTS_LANGUAGE)) {
					_keyTtsLanguage = items.get(s).toString();
				}
			}
		}
		else {
			_keyAutoUpdateTranslations = false;
			_keyTtsLanguage = "es_ES";
			_keyDictionaryLanguage = "en_es";
		}
	}
	
	/**
	 * Stores and returns the display name for a dictionary id, compared ignoring case. For
	 * example, "IT_ES" gives "Italiano-Spagnolo", while an unknown id leaves the starting "English
	 * - Spanish".
	 */
	public static String switchToDictionary(String DictionaryLangId){
		_dictionaryInfoName = "English - Spanish";
		for (DictionariesResources d : DictionariesResources.getItems()) {
			if (d.DictionaryLangId.equalsIgnoreCase(DictionaryLangId)) {
				_dictionaryInfoName = d.DictionaryLangName;
			}
		}
		return _dictionaryInfoName;
	}
	
	/**
	 * Each entry pairs a category name with a packaged XML resource id and the file name that
	 * GetTranslationByCategory looks for in internal storage first.
	 */
	public static final class CategoriesResources {
				
		public int CategoryId;
		public String CategoryName;
		public int TranslationXmlId;
		public String TranslationXmlName;

		// To hold the Items
		public static ArrayList<CategoriesResources> getItems() {
		 
			ArrayList<CategoriesResources> listItems = new ArrayList<CategoriesResources>();
		 
			// Builds a fresh list on each call. Each of the four dictionary blocks adds ten
			// categories whose CategoryId equals their list position, which the index lookup
			// depends on. Any other language, such as "de_es", gives an empty list, and since the
			// ids differ, at most one block runs.
			if (getKeyDictionaryLanguage().equalsIgnoreCase("en_es")) {
				listItems.add(setItems(0, "Trips", R.xml.trad_trips_en2es, "trad_trips_en2es.xml"));
				listItems.add(setItems(1, "Dining out", R.xml.trad_diningout_en2es, "trad_diningout_en2es.xml"));
				listItems.add(setItems(2, "Accommodation", R.xml.trad_accommodation_en2es, "trad_accommodation_en2es.xml"));
				listItems.add(setItems(3, "Shopping", R.xml.trad_shopping_en2es, "trad_shopping_en2es.xml"));
				listItems.add(setItems(4, "Meeting Others", R.xml.trad_meetingothers_en2es, "trad_meetingothers_en2es.xml"));
				listItems.add(setItems(5, "Postal services and banks", R.xml.trad_postalservicesandbanks_en2es, "trad_postalservicesandbanks_en2es.xml"));
				listItems.add(setItems(6, "Weather", R.xml.trad_weather_en2es, "trad_weather_en2es.xml"));
				listItems.add(setItems(7, "Time", R.xml.trad_time_en2es, "trad_time_en2es.xml"));
				listItems.add(setItems(8, "Entertainment", R.xml.trad_entertainment_en2es, "trad_entertainment_en2es.xml"));
				listItems.add(setItems(9, "Health", R.xml.trad_health_en2es, "trad_health_en2es.xml"));
			}
			
			if (getKeyDictionaryLanguage().equalsIgnoreCase("it_es")) {
				listItems.add(setItems(0, "Trips", R.xml.trad_trips_it2es, "trad_trips_it2es.xml"));
				listItems.add(setItems(1, "Dining out", R.xml.trad_diningout_it2es, "trad_diningout_it2es.xml"));
				listItems.add(setItems(2, "Accommodation", R.xml.trad_accommodation_it2es, "trad_accommodation_it2es.xml"));
				listItems.add(setItems(3, "Shopping", R.xml.trad_shopping_it2es, "trad_shopping_it2es.xml"));
				listItems.add(setItems(4, "Meeting Others", R.xml.trad_meetingothers_it2es, "trad_meetingothers_it2es.xml"));
				listItems.add(setItems(5, "Postal services and banks", R.xml.trad_postalservicesandbanks_it2es, "trad_postalservicesandbanks_it2es.xml"));
				listItems.add(setItems(6, "Weather", R.xml.trad_weather_it2es, "trad_weather_it2es.xml"));
				listItems.add(setItems(7, "Time", R.xml.trad_time_it2es, "trad_time_it2es.xml"));
				listItems.add(setItems(8, "Entertainment", R.xml.trad_entertainment_it2es, "trad_entertainment_it2es.xml"));
				listItems.add(setItems(9, "Health", R.xml.trad_health_it2es, "trad_health_it2es.xml"));
			}
			
			if (getKeyDictionaryLanguage().equalsIgnoreCase("fr_es")) {
				listItems.add(setItems(0, "Trips", R.xml.trad_trips_fr2es, "trad_trips_fr2es.xml"));
				listItems.add(setItems(1, "Dining out", R.xml.trad_diningout_fr2es, "trad_diningout_fr2es.xml"));
				listItems.add(setItems(2, "Accommodation", R.xml.trad_accommodation_fr2es, "trad_accommodation_fr2es.xml"));
				listItems.add(setItems(3, "Shopping", R.xml.trad_shopping_fr2es, "trad_shopping_fr2es.xml"));
				listItems.add(setItems(4, "Meeting Others", R.xml.trad_meetingothers_fr2es, "trad_meetingothers_fr2es.xml"));
				listItems.add(setItems(5, "Postal services and banks", R.xml.trad_postalservicesandbanks_fr2es, "trad_postalservicesandbanks_fr2es.xml"));
				listItems.add(setItems(6, "Weather", R.xml.trad_weather_fr2es, "trad_weather_fr2es.xml"));
				listItems.add(setItems(7, "Time", R.xml.trad_time_fr2es, "trad_time_fr2es.xml"));
				listItems.add(setItems(8, "Entertainment", R.xml.trad_entertainment_fr2es, "trad_entertainment_fr2es.xml"));
				listItems.add(setItems(9, "Health", R.xml.trad_health_fr2es, "trad_health_fr2es.xml"));
			}
			
			if (getKeyDictionaryLanguage().equalsIgnoreCase("nl_es")) {
				listItems.add(setItems(0, "Trips", R.xml.trad_trips_nl2es, "trad_trips_nl2es.xml"));
				listItems.add(setItems(1, "Dining out", R.xml.trad_diningout_nl2es, "trad_diningout_nl2es.xml"));
				listItems.add(setItems(2, "Accommodation", R.xml.trad_accommodation_nl2es, "trad_accommodation_nl2es.xml"));
				listItems.add(setItems(3, "Shopping", R.xml.trad_shopping_nl2es, "trad_shopping_nl2es.xml"));
				listItems.add(setItems(4, "Meeting Others", R.xml.trad_meetingothers_nl2es, "trad_meetingothers_nl2es.xml"));
				listItems.add(setItems(5, "Postal services and banks", R.xml.trad_postalservicesandbanks_nl2es, "trad_postalservicesandbanks_nl2es.xml"));
				listItems.add(setItems(6, "Weather", R.xml.trad_weather_nl2es, "trad_weather_nl2es.xml"));
				listItems.add(setItems(7, "Time", R.xml.trad_time_nl2es, "trad_time_nl2es.xml"));
				listItems.add(setItems(8, "Entertainment", R.xml.trad_entertainment_nl2es, "trad_entertainment_nl2es.xml"));
				listItems.add(setItems(9, "Health", R.xml.trad_health_nl2es, "trad_health_nl2es.xml"));
			}
		 
			return listItems;
		}
		 
		// Set the item
		private static CategoriesResources setItems(int catId, String catName, int transId, String transName) {
		 
			CategoriesResources item = new CategoriesResources();
		 
			item.CategoryId = catId;
			item.CategoryName = catName;
			item.TranslationXmlId = transId;
			item.TranslationXmlName = transName;
		 
			return item;
		}
	}
	
	/**
	 * Lists the dictionary ids that switchToDictionary searches. An id added here also needs a
	 * matching block in CategoriesResources.getItems, or that dictionary has no categories.
	 */
	public static class DictionariesResources {
		 
		public String DictionaryLangId;
		public String DictionaryLangName;
		
		// To hold the Items
				public static ArrayList<DictionariesResources> getItems() {
				 
					// Rebuilt on every call, always with these four entries in this order.
					ArrayList<DictionariesResources> listItems = new ArrayList<DictionariesResources>();
				    
					listItems.add(setItems("en_es", "English-Spanish"));
					
					listItems.add(setItems("it_es", "Italiano-Spagnolo"));
					
					listItems.add(setItems("fr_es", "Français-Espagnol"));

					listItems.add(setItems("nl_es", "Nederlands-Spaans"));
					
					return listItems;
				}
				 
				// Set the item
				private static DictionariesResources setItems(String id, String Name) {
				 
					DictionariesResources item = new DictionariesResources();
				 
					item.DictionaryLangId = id;
					item.DictionaryLangName = Name;
				 
					return item;
				}
	}
}
