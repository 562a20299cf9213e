/*
 * Builds screen entries from a bundled XML resource, keeping only screen elements whose lang
 * attribute fits the device language. Each kept element becomes one item whose id, link flag,
 * link, title, description and bitmap come from its attributes. A [DICTIONARY] token in the title
 * and description is replaced by a dictionary text taken from the shared app context. The pull
 * events are walked once, and items come back in document order.
 */
package aldaVex.aldaVexPhrasebook;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

    public class ScreensItemViewModel { 
    	
    	private int _screenId;
    	private  Bitmap _screenImage;
    	private  String _screenTitle;
    	private  String _screenDescription;
    	private  boolean _hasLink;
    	private  String _link;
    	
    	public void setScreenId(int ScreenId){_screenId = ScreenId;}
    	public int getScreenId(){return _screenId;}
    	
    	public void setScreenImage(Bitmap ScreenImage){_screenImage = ScreenImage;}
    	public Bitmap getScreenImage(){return _screenImage;}
    	
    	public void setScreenTitle(String ScreenTitle){_screenTitle = ScreenTitle;}  
    	public String getScreenTitle(){return _screenTitle;}
    	
    	public void setScreenDescription(String ScreenDescription){_screenDescription = ScreenDescription;}
    	public String getScreenDescription(){return _screenDescription;}
    	
    	public void setHasLink(boolean HasLink){_hasLink = HasLink;}
    	public boolean getHasLink(){return _hasLink;}
    	
    	public void setLink(String Link){_link = Link;}
    	public String getLink(){return _link;}
    	
    	public static ArrayList<ScreensItemViewModel> getScreensByResources(Context activityContext)
    	 {   
    	 	ArrayList<ScreensItemViewModel> listItems = new ArrayList<ScreensItemViewModel>(); 
    	 	XmlResourceParser parser = null;
    	 	 
    	     try { 
    	     	
    	     	// The parser is opened inside the try so that the finally block can close it even
    	     	// when reading fails partway.
    	     	parser = activityContext.getResources().getXml(R.xml.screens);
    	    
    	     	int eventType = parser.getEventType(); 
    	         
    	      ScreensItemViewModel item = null; 

    	      // Find Record Tags in the Xml file 
    	      while (eventType != XmlPullParser.END_DOCUMENT) 
    	      { 
    	    	  String Idioma;
    	       switch (eventType) 
    	       { 
    	        case XmlPullParser.START_TAG: 
    	        	String name = parser.getName(); 
    	            // Only the first two characters of the default locale language are kept, for
    	            // the looser match below.
    	            Idioma = AppContextItemViewModel.getDefaultLocaleLanguage().substring(0,2);
    	            // A screen matches when its lang equals the full default language ignoring
    	            // case, or contains the two-character prefix. For a language of es-ES the
    	            // prefix is es, so lang values es, es-ES and es-MX all pass. A matching
    	            // element needs id, title and description attributes, and id must parse as an
    	            // integer.
    	            if(name.equalsIgnoreCase("screen") 
    	        		&& (parser.getAttributeValue(null, "lang").equalsIgnoreCase(AppContextItemViewModel.getDefaultLocaleLanguage())
    	        		|| parser.getAttributeValue(null, "lang").contains(Idioma)))
    	          { 
    	           item = new ScreensItemViewModel(); 
    	           // parseBoolean gives true only for the text true in any letter case; a missing
    	           // or different value gives false.
    	           item.setHasLink(Boolean.parseBoolean(parser.getAttributeValue(null, "hasLink")));
    	           
    	           item.setLink(parser.getAttributeValue(null, "link"));
    	           item.setScreenDescription(parser.getAttributeValue(null, "description").replace("[DICTIONARY]", AppContextItemViewModel.switchToDictionary(AppContextItemViewModel.getKeyDictionaryLanguage())));
    	           item.setScreenId(Integer.parseInt(parser.getAttributeValue(null, "id")));
    	           item.setScreenTitle(parser.getAttributeValue(null, "title").replace("[DICTIONARY]", AppContextItemViewModel.switchToDictionary(AppContextItemViewModel.getKeyDictionaryLanguage())));

	           			// imagePath is looked up as a drawable resource name in the app package,
	           			// not as a file path.
	           			int resID = activityContext.getResources().getIdentifier(parser.getAttributeValue(null, "imagePath"), 
		       					"drawable", "aldaVex.aldaVexPhrasebook");
	           			Bitmap bitmap = BitmapFactory.decodeResource(activityContext.getResources(), resID);
		       
	           			item.setScreenImage(bitmap);
	           
    	           listItems.add(item); 
    	          } 
    	        break; 

    	        case XmlPullParser.END_TAG: 
    	         if(parser.getName().equalsIgnoreCase("screen")){
    	             
    	         }   
    	      break;
    	       }//end switch 
    	       eventType = parser.next(); 
    	      }//end while 
    	     } //end try 
    	     catch (XmlPullParserException e) 
    	     { 
    	        // A parse or read error stops the walk, and the items built before it are still
    	        // returned.
    	        Log.d(e.getLocalizedMessage(), e.getMessage(), e.getCause());
    	     }
    	       catch (IOException e) { 
    	       Log.d(e.getLocalizedMessage(), e.getMessage(), e.getCause());
    	      } 
    	       finally {
    	    	   if (parser != null) parser.close();
    	       }
    	      
    	     return listItems;
    	 }

   }//end class
