package aldaVex.aldaVexPhrasebook;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * One phrasebook category read from XML: numeric id, culture, title, translation and a decoded
 * icon bitmap.
 */
public class CategoriesItemViewModel {
	private int 	_categoryId;
	private String 	_culture;
	private String 	_title;
	public  String 	_translation;
	public  Bitmap 	_iconfile;

	/**
	 * Asigna identificador de categoría
	 * @param CategoryId
	 */
	public void setCategoryId(int CategoryId){this._categoryId=CategoryId;};
	/**
	 * Obtiene identificador de categoría
	 * @return
	 */
	public int 	getCategoryId(){return _categoryId;};

	/**
	 * Asigna cultura asignada a traduccion
	 * @param Culture
	 */
	public void setCulture(String Culture){this._culture=Culture;};
	/**
	 * Obtiene cultura asignada a traduccion
	 * @return
	 */
	public String getCulture(){return this._culture;};

	/**
	 * Asigna título de traduccion
	 * @param Title
	 */
	public void setTitle(String Title){this._title=Title;};
	/**
	 * Obtiene título de traduccion
	 * @return
	 */
	public String getTitle(){return _title;};

	/**
	 * Asigna traduccion
	 * @param _translation
	 */
	public void setTranslation(String _translation){this._translation=_translation;};
	/**
	 * Obtiene traduccion
	 * @return
	 */
	public String getTranslation(){return this._translation;};

	/**
	 * Asigna icono de la categoría
	 * @param _iconfile
	 */
	public void setIconFile(Bitmap _iconfile){this._iconfile=_iconfile;};
	/**
	 * Obtiene icono de la categoría
	 * @return
	 */
	public Bitmap getIconFile(){return _iconfile;};

	
	/**
	 * Obtener Categorias por recursos
	 * @return
	 */
	public static ArrayList<CategoriesItemViewModel> getCategoriesByResources(Context activityContext){
		ArrayList<CategoriesItemViewModel> listItems=new ArrayList<CategoriesItemViewModel>();
		XmlResourceParser parser = null;
		try{
			
			// Reads the compiled categories resource, not a file on disk.
			parser=activityContext.getResources().getXml(R.xml.categories);
			int eventType = parser.getEventType();

			while(eventType!=XmlPullParser.END_DOCUMENT){
				CategoriesItemViewModel item = null;
				switch(eventType){
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG:
					// Only category elements whose culture matches the dictionary language are
					// kept. The match ignores case, so "ES" matches "es".
					if (parser.getName().equalsIgnoreCase("category") && 
							parser.getAttributeValue(null,"culture").equalsIgnoreCase(AppContextItemViewModel.getKeyDictionaryLanguage())){
						item = new CategoriesItemViewModel();
						// The id attribute must be an integer. Otherwise parseInt throws
						// NumberFormatException, which the catches below do not handle.
						item.setCategoryId(Integer.parseInt(parser.getAttributeValue(null,"id")));
						item.setCulture(parser.getAttributeValue(null,"culture"));
						item.setTitle(parser.getAttributeValue(null,"title"));
						item.setTranslation(parser.getAttributeValue(null,"translation"));


						// The icon attribute is a drawable name, not a path. getIdentifier yields
						// 0 when no drawable has that name.
						int resID = activityContext.getResources().getIdentifier(parser.getAttributeValue(null,"icon"), "drawable", "aldaVex.aldaVexPhrasebook");
						Bitmap bitmap = BitmapFactory.decodeResource(activityContext.getResources(), resID);
						item.setIconFile(bitmap);	
						
						// Items are added as soon as their start tag is read, so each category's
						// attributes must all be on that tag.
						listItems.add(item);
					}
					break;

				case XmlPullParser.END_TAG:
					if (parser.getName().equalsIgnoreCase("category")){
						item=null;
					}	
					break;
				}
				eventType = parser.next();}
		}catch (XmlPullParserException e) {

		} catch( IOException e)  {

		} finally {
			if (parser != null) parser.close();
		}
		// After an XML or read error, the categories parsed before it are returned, with nothing
		// logged.
		return listItems;
	};

	/**
	 * Obtener categorias por path
	 * @param activityContext
	 * @return
	 */
	public static ArrayList<CategoriesItemViewModel> getCategoriesByPath(Context activityContext,
			String xmlSourcePath){
		ArrayList<CategoriesItemViewModel> listItems=new ArrayList<CategoriesItemViewModel>();
		// Declared outside the loop because an item is built at the start tag and added at the
		// matching end tag.
		CategoriesItemViewModel item = null;
		InputStream fIn = null;
		try{
			XmlPullParser xmlPull = Xml.newPullParser();			
			
			// Unlike the resource variant, this keeps categories of every culture. Returns an
			// empty list when the path does not exist.
			if(checkDirectory(xmlSourcePath)){
				File file = new File(xmlSourcePath);
				// The file is read where the path names it, the same file whose existence was checked.
				fIn = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(fIn);
				xmlPull.setInput(isr);
			}else return listItems;
			
			
			int eventType = xmlPull.getEventType();

			while(eventType!=XmlPullParser.END_DOCUMENT){
				
				switch(eventType){
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG: 
					if (xmlPull.getName().equalsIgnoreCase("category")){
						item = new CategoriesItemViewModel();
						item.setCategoryId(Integer.parseInt(xmlPull.getAttributeValue(null,"id")));
						item.setCulture(xmlPull.getAttributeValue(null,"culture"));
						item.setTitle(xmlPull.getAttributeValue(null,"title"));
						item.setTranslation(xmlPull.getAttributeValue(null,"translation"));

						int resID = activityContext.getResources().getIdentifier(xmlPull.getAttributeValue(null,"icon"), "drawable", "aldaVex.aldaVexPhrasebook");
						Bitmap bitmap = BitmapFactory.decodeResource(activityContext.getResources(), resID);
						item.setIconFile(bitmap);					
					}
					break;

				case XmlPullParser.END_TAG:
					if (xmlPull.getName().equalsIgnoreCase("category")){
						listItems.add(item);
						item=null;
					}	
					break;
				}
				eventType = xmlPull.next();
			}				
		}catch (XmlPullParserException e) {
			// The exception's message is used as the log tag.
			Log.d(e.getLocalizedMessage(),e.getMessage(),e.getCause()); 
		} catch( IOException e)  {
			Log.d(e.getLocalizedMessage(),e.getMessage(),e.getCause());;
		} finally {
			try { if (fIn != null) fIn.close(); } catch (IOException e) {}
		}
		return listItems;
	}

	/**
	 * Comprueba la existencia de un directorio
	 * @param dirName
	 * @return
	 */
	private static  boolean checkDirectory( String dirName) {
		// True for any existing path, whether file or directory.
		boolean success = false;
		File new_dir = new File(dirName);
		if ( new_dir.exists()) {
			success = true;
			return success;
		}
		else{
			// Nope, this one doesn't exist 
			return success;
		}
	}
}
