/*
 * Reads an XML file from a path and turns each "file" element, matched ignoring case, into one
 * item holding that element's attributes. The item is created at the start tag and added to the
 * list at the matching end tag. Parse or I/O errors are logged, and whatever was collected up to
 * that point is returned. So a missing file gives an empty list.
 */
package aldaVex.aldaVexPhrasebook;

import android.util.Log;
import android.util.Xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class FilesItemViewModel {
	private String _fileName;
	private String _absolutePath;
	private String _culturePath;	
	/**
	 * Kept as the attribute's raw text; it is not parsed.
	 */
	private String _lastUpdate;
	private String _downloadUrl;
	
	public void setFileName(String fileName){_fileName=fileName;};
	public String getFileName(){return _fileName;};
	
	public void setAbsolutePath(String absolutePath){_absolutePath=absolutePath;};
	public String getAbsolutePath(){return _absolutePath;};
	
	public void setCulturePath(String culturePath){_culturePath=culturePath;};
	public String getCulturePath(){return _culturePath;};
	
	public void setLastUpdate(String lastUpdate){_lastUpdate=lastUpdate;};
	public String getLastUpdate(){return _lastUpdate;};
	
	public void setDownloadUrl(String downloadUrl){_downloadUrl=downloadUrl;};
	public String getDownloadUrl(){return _downloadUrl;};
	/**
	 * Obtener ficheros descritos en un xml
	 * @param SourcePath ruta del xml
	 * @return
	 */
	public static ArrayList<FilesItemViewModel> getFileByPath(String SourcePath){
		ArrayList<FilesItemViewModel> listItems=new ArrayList<FilesItemViewModel>();
		// This is shared across parser events: it is filled at a start tag and added at its end
		// tag.
		FilesItemViewModel item = null;
		FileInputStream fIn = null;
		try{
			XmlPullParser xmlPull = Xml.newPullParser();			
			
			File file = new File(SourcePath);
			
			// A missing file throws FileNotFoundException, an IOException, which is logged, and
			// the empty list is returned.
			fIn =  new FileInputStream(file);
			
			InputStreamReader isr = new InputStreamReader(fIn);
			xmlPull.setInput(isr);
			
			int eventType = xmlPull.getEventType();

			while(eventType!=XmlPullParser.END_DOCUMENT){
				
				switch(eventType){
				case XmlPullParser.START_DOCUMENT:
					break;

				case XmlPullParser.START_TAG: 
					if (xmlPull.getName().equalsIgnoreCase("file")){
						item = new FilesItemViewModel();
						// The absolutePath attribute must be present. "[app]" is replaced by the
						// package name, so "/data/data/[app]/files" becomes
						// "/data/data/aldaVex.aldaVexPhrasebook/files".
						item.setAbsolutePath(xmlPull.getAttributeValue(null,"absolutePath").replace("[app]", "aldaVex.aldaVexPhrasebook"));
						// A missing attribute leaves its field null.
						item.setCulturePath(xmlPull.getAttributeValue(null,"culturePath"));
						item.setDownloadUrl(xmlPull.getAttributeValue(null,"downloadUrl"));
						item.setFileName(xmlPull.getAttributeValue(null,"fileName"));
						item.setLastUpdate(xmlPull.getAttributeValue(null,"lastUpdate"));
					}
					break;

				case XmlPullParser.END_TAG:
					// The item is added only here, so an element cut off by a parse error is not
					// added.
					if (xmlPull.getName().equalsIgnoreCase("file")){
						listItems.add(item);
						item=null;
					}	
					break;
				}
				eventType = xmlPull.next();
			}				
		}catch (XmlPullParserException e) {
			// Both the log tag and the message come from the exception itself.
			Log.d(e.getLocalizedMessage(),e.getMessage(),e.getCause()); 
		} catch( IOException e)  {
			Log.d(e.getLocalizedMessage(),e.getMessage(),e.getCause());;
		} finally {
			// An error while closing is ignored, so it cannot replace the list being returned.
			try { if (fIn != null) fIn.close(); } catch (IOException e) {}
		}
		return listItems;
	}
}
