/*
 * Records the app's private files directory and a snapshot of network connectivity when built from
 * a context. The connectivity flag is set once in the constructor and changes only when the
 * connectivity check is called again.
 */
package aldaVex.aldaVexPhrasebook;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

public class TaskContextViewModel{
		
	private File _filesDirectory;
	public File getFilesDirectory() {return _filesDirectory;}
	public void setFilesDirectory(File filesDirectory) {	this._filesDirectory = filesDirectory;}

	
	private boolean _hasConnectivity;
	public boolean getHasConnectivity() {return _hasConnectivity;}
	
	public TaskContextViewModel(Context context) {
		HasConnectivity(context);
		_filesDirectory = context.getFilesDir();
	}
	
    /*
     * Verificar conectividad
     */
	public boolean HasConnectivity(Context context)
	{
		ConnectivityManager connectivity = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        // The flag is reset first so that a call with no active network reports false instead of
        // an earlier result.
        _hasConnectivity = false;
        
        // Wi-Fi is checked before mobile data, and a connection that is still being set up already
        // counts as connected.
        if (wifiInfo != null && wifiInfo.isConnectedOrConnecting()) {
        	_hasConnectivity = true;
        }
        else if (mobileInfo != null && mobileInfo.isConnectedOrConnecting()) {
        	_hasConnectivity = true;
        }
        return _hasConnectivity;
	}
	 /*
     * Verificar existencia de directorio
     */
    public boolean checkDirectory(String dirName) {
        File new_dir=new File(dirName );
        // exists() returns true for a plain file at this path as well as for a directory.
        return new_dir.exists();
    }
}
