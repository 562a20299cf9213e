/*
 * Keeps a list of translation-file entries read from updates.config.xml in the app's files
 * directory, and starts downloads of those files. The constructor loads that list when the file
 * exists and, when connected, starts an asynchronous download of updates.config.xml into the same
 * directory. This uses the static ReleaseId, which must be set before construction. DownloadData
 * then rebuilds a second list from the same path and compares the two entry by entry on their
 * last-update dates. It starts a download and posts a notification for each newer entry, or for
 * every entry when no list was loaded at construction.
 */
package aldaVex.aldaVexPhrasebook;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

public class FilesMainViewModel {
	
	/**
	 * Every notification is posted with this one id, so each new one replaces the previous one
	 * instead of stacking.
	 */
	private final int DOWNLOAD_ID = 1;
	private static final String LOG_TAG = "Actualizando ficheros de traducciones";
	/**
	 * Static and substituted for "[Release]" in the download URLs; if it is null when the
	 * constructor runs while connected, String.replace throws NullPointerException.
	 */
	public static String ReleaseId;
	/**
	 * Stays null when no local updates.config.xml existed at construction; DownloadData takes that
	 * null as the signal to download every entry.
	 */
	public ArrayList<FilesItemViewModel> filesItems = null;
	
	public FilesMainViewModel() {
		
		String filePath = AppContextItemViewModel.getFilesDirectory() + "/updates.config.xml";
        if(checkDirectory(filePath))
        {
        	filesItems = new ArrayList<FilesItemViewModel>();
        	GetFiles(filesItems);
        }        

		// The task is created in every case but only executed when connectivity is reported.
		DownloadTaskViewModel d = new DownloadTaskViewModel();
		if(AppContextItemViewModel.getHasConnectivity())
		{
			d.setFileName("updates.config.xml");
			d.setFilePath("http://www.phrasebook.example/phrasebook/android/[Release]/res/xml/".replace("[Release]", ReleaseId));
			d.setRoot(AppContextItemViewModel.getFilesDirectory());
			
			 // starting the download task 				
			d.execute("http://www.phrasebook.example/phrasebook/android/[Release]/res/xml/updates.config.xml");
		}
	}	
	
	public void DownloadData (Activity activityContext) {
			try
			{	
				DownloadTaskAsyncViewModel dw = new DownloadTaskAsyncViewModel();
				dw.activityContext = activityContext;
				// Read here from the package version name, so the URLs built below use this local
				// value.
				String ReleaseId = activityContext.getPackageManager().getPackageInfo(activityContext.getPackageName(), 0).versionName;
				
				if(AppContextItemViewModel.getHasConnectivity()){					
					
					ArrayList<FilesItemViewModel> onlineConfigFile = null;
					
					String filePath = AppContextItemViewModel.getFilesDirectory() + "/updates.config.xml";
			        // When the file is missing, onlineConfigFile stays null and each get(i) below
			        // throws, which the per-entry catch logs.
			        if(checkDirectory(filePath))
			        {
			        	onlineConfigFile = new ArrayList<FilesItemViewModel>();
			        	this.GetFiles(onlineConfigFile);
			        }
			        
			        // comparamos las dos listas
					if (filesItems != null) {
						// Entries are paired by index, so both lists must hold files in the same
						// order; a shorter second list throws IndexOutOfBoundsException for the
						// extra indexes, which is logged and skipped.
						for(int i=0;i<filesItems.size();i++)
						{
							// An entry that can't be compared is logged and skipped; the others go on.
							try {
							dw = new DownloadTaskAsyncViewModel();
							dw.activityContext = activityContext;
							
							String localLastUpdate = filesItems.get(i).getLastUpdate(); 
							String onlineLastUpdate = onlineConfigFile.get(i).getLastUpdate();
							
							// Date(String) parses the stored text; text it can't parse throws
							// IllegalArgumentException, caught for this entry only.
							Date dLocal = new Date(localLastUpdate);
							Date dOnline = new Date(onlineLastUpdate);
							
						    // Only a strictly later online date triggers a download; equal dates
						    // are skipped.
						    if (dLocal.before(dOnline)) {
								
							    dw.setFileName(onlineConfigFile.get(i).getFileName());
								// The URL is the entry's download URL with "[Release]" replaced,
								// then "/", the culture path and a trailing "/"; the same string
								// is passed to execute.
								dw.setFilePath(onlineConfigFile.get(i).getDownloadUrl().replace("[Release]", ReleaseId) + "/" + onlineConfigFile.get(i).getCulturePath() + "/");
								dw.setRoot(AppContextItemViewModel.getFilesDirectory());
								dw.execute(dw.getFilePath());
								
								String ns = Context.NOTIFICATION_SERVICE;
								NotificationManager mNotificationManager = (NotificationManager) activityContext.getSystemService(ns);
		
								int icon = R.drawable.icon;
								CharSequence tickerText = "Download";
								long when = System.currentTimeMillis();
		
								Notification notification = new Notification(icon, tickerText, when);
								
								Context context = activityContext.getApplicationContext();
								
								CharSequence contentTitle = "Download complete";
								CharSequence contentText = "The phrases have been downloaded successfully";
								
								Intent notificationIntent = new Intent(activityContext, MainPage.class);
								
								PendingIntent contentIntent = PendingIntent.getActivity(activityContext, 0, notificationIntent, 0);
		
								notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);
		
								// The notification is posted as soon as the task is started,
								// before it has finished.
								mNotificationManager.notify(DOWNLOAD_ID, notification);
								
							}
							} catch (Exception ex) {
								Log.d(LOG_TAG, "Entry " + i + ": " + ex);
							}
						}	
					}
					else
					{
						if (onlineConfigFile != null) {
							for (FilesItemViewModel file : onlineConfigFile) {
								DownloadTaskAsyncViewModel dwf = new DownloadTaskAsyncViewModel();
								dwf.activityContext = activityContext;
								
								dwf.setFileName(file.getFileName());
								dwf.setFilePath(file.getDownloadUrl().replace("[Release]", ReleaseId) + "/" + file.getCulturePath() + "/");
								dwf.setRoot(AppContextItemViewModel.getFilesDirectory());
								dwf.execute(dwf.getFilePath());
								
								String ns = Context.NOTIFICATION_SERVICE;
								NotificationManager mNotificationManager = (NotificationManager) activityContext.getSystemService(ns);

								int icon = R.drawable.icon;
								CharSequence tickerText = "Download";
								long when = System.currentTimeMillis();

								Notification notification = new Notification(icon, tickerText, when);
								
								Context context = activityContext.getApplicationContext();
								
								CharSequence contentTitle = "Download complete";
								CharSequence contentText = "The phrases have been downloaded successfully";
								
								Intent notificationIntent = new Intent(activityContext, MainPage.class);
								
								PendingIntent contentIntent = PendingIntent.getActivity(activityContext, 0, notificationIntent, 0);

								notification.setLatestEventInfo(context, contentTitle, contentText, contentIntent);

								mNotificationManager.notify(DOWNLOAD_ID, notification);
							}
						}
					}
				}
			 }catch (Exception ex) {    		  
				// Failures outside the per-entry catch, such as getPackageInfo throwing, end the
				// whole method here.
				Log.d(LOG_TAG, String.valueOf(ex));
		      }
	}
	
	public void GetFiles(ArrayList<FilesItemViewModel> Collection){

		// The caller's list is cleared first, so its contents are replaced rather than appended
		// to.
		Collection.clear();
		
		ArrayList<FilesItemViewModel> elements = FilesItemViewModel.getFileByPath(AppContextItemViewModel.getFilesDirectory() + "/updates.config.xml");
		for(FilesItemViewModel f: elements){
			Collection.add(f);
		}	  
	  }
	
	/**
	 * Returns true for any existing path, whether it is a file or a directory.
	 */
	private boolean checkDirectory (String dirName)
	{
		File new_dir = new File (dirName);
		return new_dir.exists();		
	}

}
