/*
 * Reads the phrase list of the currently selected category from XML. A copy saved in the app's
 * private files directory is preferred, and the bundled XML resource is used when no such file
 * exists. Each Translations element yields one item filled from its sentence, translation, other
 * and sound children. Items are appended when the element closes, so the result keeps document
 * order, and parse or read errors end the walk silently with whatever was collected.
 */
package aldaVex.aldaVexPhrasebook;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Xml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class TranslationsItemViewModel { 

    	public String _sentence;
    	public  String _translation;
    	public  String _sound;
    	public Bitmap _iconFile;
    	public  String _phonetic;
    	
    	public void setSentence(String Sentence){_sentence = Sentence;}
    	public String getSentence(){return _sentence;}
    	
    	public void setTranslation(String Translation){_translation = Translation;}  
    	public String getTranslation(){return _translation;}
    	
    	public void setPhonetic(String phonetic){_phonetic = phonetic;}
    	public String getPhonetic(){return _phonetic;}
    	
    	public void setSound(String _sound){this._sound = _sound;}
    	public String getSound(){return _sound;}
    	
    	public Bitmap getIconFile(){return _iconFile;}
    	public void setIconFile(Bitmap iconFile){this._iconFile = iconFile;}
    	
    	public static ArrayList<TranslationsItemViewModel> getTranslationsByCategory(Context activityContext)
    	 {   
    	 	ArrayList<TranslationsItemViewModel> items = new ArrayList<TranslationsItemViewModel>(); 
    	 	 
    	 	// The category id from the shared app context indexes the category list. It gives the
    	 	// saved file name here and the bundled resource id in the fallback branch.
    	 	String xmlFileName = AppContextItemViewModel.CategoriesResources.getItems().get(AppContextItemViewModel.getCategoryId()).TranslationXmlName;
    	 	//obtener directorio raíz de la aplicación
    	 	File rootRes = activityContext.getFilesDir();
	       	String urlFile = rootRes.getAbsolutePath() + "/" + xmlFileName;
	       	InputStream fIn = null;
    	     try { 
    	     	
    	     	XmlPullParser parser = Xml.newPullParser();
    	     	if (checkDirectory(urlFile)){
        			// leer el fichero de traducciones guardado en la aplicación
        			File file = new File(urlFile);
        			// openFileInput takes a bare name and resolves it inside the same files
        			// directory, so only the last path segment is passed.
        			fIn = activityContext.openFileInput(file.getName());
        			InputStreamReader isr = new InputStreamReader(fIn);
        			parser.setInput(isr);
        		}
        		else{
        			// The resource parser takes the place of the pull parser created above.
        			parser = activityContext.getResources().getXml(AppContextItemViewModel.CategoriesResources.getItems().get(AppContextItemViewModel.getCategoryId()).TranslationXmlId);
        		}
    	    
    	     	int eventType = parser.getEventType(); 
    	         
    	      TranslationsItemViewModel translationsItems = null; 

    	      // Find Record Tags in the Xml file 
    	      while (eventType != XmlPullParser.END_DOCUMENT) 
    	      { 
    	       switch (eventType) 
    	       { 
    	        case XmlPullParser.START_TAG: 
    	        	String name = parser.getName(); 
    	          
    	            if(name.equalsIgnoreCase("Translations")) 
    	          { 
    	           translationsItems = new TranslationsItemViewModel(); 
    	          } 

    	            // Children are read only while inside a Translations element; matching tags
    	            // anywhere else are ignored.
    	            if (translationsItems != null)
    	            {
    	                if (name.equalsIgnoreCase("sentence")) 
    	                {
    	                	// nextText consumes the element's text and leaves the parser on its
    	                	// END_TAG, so the end case below sees the child's name and does
    	                	// nothing.
    	                	translationsItems.setSentence(parser.nextText()); 
    	                }
    	                if (name.equalsIgnoreCase("translation")) 
    	                {
    	                	translationsItems.setTranslation(parser.nextText()); 
    	                }
    	                if (name.equalsIgnoreCase("other")) 
    	                {
    	                	// The other element fills the phonetic field.
    	                	translationsItems.setPhonetic(parser.nextText()); 
    	                }
    	                if (name.equalsIgnoreCase("sound")) 
    	                {
    	                	// The text is read to move past the element; the stored sound then
    	                	// becomes an empty string, and every item gets the same speaker icon.
    	                	String sound = parser.nextText();
    	                	sound = "";
    	                	Bitmap bitmap = BitmapFactory.decodeResource(activityContext.getResources(), R.drawable.sonido24);
    	                	translationsItems.setSound(sound);
    	                	translationsItems.setIconFile(bitmap);
    	                }
    	                
    	            }
    	        break; 

    	        case XmlPullParser.END_TAG: 
    	         if(parser.getName().equalsIgnoreCase("Translations")){
    	             // Only a closing Translations tag commits the item, and clearing it
    	             // afterwards stops stray children from editing a finished entry.
    	             items.add(translationsItems); 
    	             translationsItems = null;
    	         }   
    	        
    	      break;
    	       }//end switch 
    	       eventType = parser.next(); 
    	      }//end while 
    	     } //end try 
    	     catch (XmlPullParserException e) 
    	     { 
    	     }
    	       catch (IOException e) { 
    	      } 
    	       finally {
    	    	   // The stream exists only in the saved-file branch, hence the null check; a
    	    	   // failure while closing it is ignored.
    	    	   try { if (fIn != null) fIn.close(); } catch (IOException e) {}
    	       }
    	      
    	     return items;
    	 }
    	
    	/*
         * Verificar existencia de directorio
         */
        public static boolean checkDirectory(String dirName) {
            File new_dir=new File(dirName );
            return new_dir.exists();
        }

}//end class
