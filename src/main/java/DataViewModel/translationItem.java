/*
 * Holds one phrase entry (three ids, sentence, translation, phonetic text and an icon bitmap) and
 * builds the entries for the currently selected category. GetTranslationByCategory looks the
 * category up in AppContextItemViewModel's static state. It reads the XML copy in the app's
 * internal files directory when one exists, and the packaged XML resource otherwise. Each
 * "translations" start tag becomes one item.
 */
package DataViewModel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import aldaVex.aldaVexPhrasebook.AppContextItemViewModel;
import aldaVex.aldaVexPhrasebook.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class translationItem {

	private int DictionaryId;
	private int CategoryId;
	private int TranslationId;
	private String Sentence;
	private String Translation;
	private String Phonetic;
	private Bitmap IconFile;
	
	public int getDictionaryId() {
		return DictionaryId;
	}
	
	public void setDictionaryId(int dictionaryId) {
		this.DictionaryId = dictionaryId;
	}
	
	public int getCategoryId() {
		return CategoryId;
	}
	
	public void setCategoryId(int categoryId) {
		CategoryId = categoryId;
	}
	
	public int getTranslationId() {
		return TranslationId;
	}
	
	public void setTranslationId(int translationId) {
		TranslationId = translationId;
	}
	
	public String getSentence() {
		return Sentence;
	}
	
	public void setSentence(String sentence) {
		Sentence = sentence;
	}
	
	public String getTranslation() {
		return Translation;
	}
	
	public void setTranslation(String translation) {
		Translation = translation;
	}
	
	public String getPhonetic() {
		return Phonetic;
	}
	
	public void setPhonetic(String phonetic) {
		Phonetic = phonetic;
	}
	
	public Bitmap getIconFile() {
		return IconFile;
	}
	
	public void setIconFile(Bitmap iconFile) {
		IconFile = iconFile;
	}
	
	/**
	 * Returns the selected category's entries in document order. A parse or I/O error ends reading
	 * early and returns whatever was collected up to then, which may be nothing.
	 */
	public static ArrayList<translationItem> GetTranslationByCategory(Context activityContext) {
		ArrayList<translationItem> items = new ArrayList<translationItem>();
		String xmlFileName;
		XmlPullParser parser;
		InputStream fIn = null;
		
		// getCategoryId() is used as an index into CategoriesResources.getItems(), so it must lie
		// between 0 and 9 while one of the four known dictionary languages is set. Otherwise get
		// throws IndexOutOfBoundsException, which the catches here do not handle.
		try {
			
			// Load the translations resource of the current category
			xmlFileName = AppContextItemViewModel.CategoriesResources.getItems()
					.get(AppContextItemViewModel.getCategoryId()).TranslationXmlName;
			
			// Check if the XML file is in the internal directory
			File rootRes = activityContext.getFilesDir();
			String urlFile = rootRes.getAbsolutePath() + "/" + xmlFileName;
			
			parser = Xml.newPullParser();
			
			if (checkDirectory(urlFile)) {
				
				File file = new File(urlFile);	
				// openFileInput takes a bare file name inside getFilesDir, which is why the name
				// is taken back out of the full path built above.
				fIn = activityContext.openFileInput(file.getName());
				InputStreamReader isr = new InputStreamReader(fIn);
				
				parser.setInput(isr);
			}
			else {
				// The compiled XML resource comes with its own parser, which replaces the one
				// created above.
				parser = activityContext.getResources().getXml(AppContextItemViewModel.CategoriesResources.getItems()
						.get(AppContextItemViewModel.getCategoryId()).TranslationXmlId);
			}
			
			int eventType = parser.getEventType();
			
			// Read every translations entry of the document
			while (eventType != XmlPullParser.END_DOCUMENT) {
			    
				translationItem transItems;		       
				
				switch(eventType) {
			    
			        case XmlPullParser.START_TAG:
			        	if(parser.getName().equalsIgnoreCase("translations")){
			        		transItems = new translationItem();
			        		
			        		// Integer.parseInt throws NumberFormatException when an id attribute
			        		// is absent or not numeric. Absent text attributes simply become null.
			        		transItems.setDictionaryId(Integer.parseInt(parser.getAttributeValue(null, "dictionaryId")));
			        		transItems.setCategoryId(Integer.parseInt(parser.getAttributeValue(null, "categoryId")));
			        		transItems.setTranslationId(Integer.parseInt(parser.getAttributeValue(null, "translationId")));
			        		transItems.setSentence(parser.getAttributeValue(null, "sentence"));
			        		transItems.setTranslation(parser.getAttributeValue(null, "translation"));
			        		transItems.setPhonetic(parser.getAttributeValue(null, "phonetic"));
			        		// Each entry gets its own decoded bitmap of the same drawable.
			        		Bitmap bitmap = BitmapFactory.decodeResource(activityContext.getResources(), R.drawable.sonido24);
			        		transItems.setIconFile(bitmap);
			        		
			        		items.add(transItems);
			        	}
			        	break;
			        case XmlPullParser.END_TAG:
			        	break;
			        case XmlPullParser.TEXT:
		        		break;
			    }
			    
			    // next() advances to the following event, and reaching END_DOCUMENT ends the loop.
			    eventType = parser.next();
			}
		}
		catch(XmlPullParserException e) {
		}
		catch(IOException e) {
		}
		finally {
			// Only the internal-file branch opens fIn, so it is null and skipped when the packaged
			// resource was read.
			try { if (fIn != null) fIn.close(); } catch (IOException e) {}
		}
		
		return items;
	}
	
	/**
	 * True when anything exists at the path, whether a file or a directory.
	 */
	public static boolean checkDirectory(String dirName) {
		File new_dir = new File(dirName);
		return new_dir.exists();
	}
}
