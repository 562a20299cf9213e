/*
 * A blocking version of the download: execute fetches _filePath + _fileName on the caller's thread
 * into _fileName under _root. It uses the same root-containment check and streaming copy as the
 * async task. Failures are logged under LOG_TAG rather than thrown.
 */
package aldaVex.aldaVexPhrasebook;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTaskViewModel {
	private String 	_fileName;
	private String 	_filePath;
	private File 	_root;
	private static final String LOG_TAG = "Actualizando ficheros de traducciones";

	public void setFilePath(String filePath){_filePath=filePath;};
	public String getFilePath(){return _filePath;};

	public void setFileName(String fileName){_fileName=fileName;};
	public String getFileName(){return _fileName;};

	public void setRoot(File root){_root=root;};
	public File getRoot(){return _root;};

	/**
	 * The address comes from the fields set beforehand, not from this argument.
	 */
	public void execute(String url){
		DownloadTask();
	}

	private String DownloadTask(){
		HttpURLConnection connection 	= null;
		try {
			File target 			= new File(_root, _fileName);
			// For example, a name like "../x" resolves outside the root and is rejected before any
			// connection is made.
			if (!isInsideRoot(_root, target)) {
				throw new IOException("Invalid file name: " + _fileName);
			}
			URL url 				= new URL(_filePath + _fileName);
			connection 				= (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// No request body: on Android one turns the GET into a POST.
			connection.setDoOutput(false);
			connection.connect();			
			connection.getContentLength();
			// The answer is opened before the file, so a refused request keeps the copy already there.
			try (InputStream in 		= connection.getInputStream();
					FileOutputStream fileoutput 	= new FileOutputStream(target)) {
				byte[] buffer 			= new byte[1024];
				long total 				= 0;
				int len 				= 0;
				
				// The loop ends when read returns -1. Only len bytes of each chunk are written.
				while ((len = in.read(buffer)) > 0){
					total+=len;
					fileoutput.write(buffer,0,len);
				}
			}
			return "download completed";
		} catch (Exception e) {
			// String.valueOf turns a null message into the text "null" for the log.
			Log.d(LOG_TAG,String.valueOf(e.getMessage()));
		} finally {
			if (connection != null) connection.disconnect();
		}
		// This is reached only after a logged failure, and it returns the same text as success.
		return "download completed";
	}

	/**
	 * The appended separator stops "/a/root2/…" from matching the base "/a/root/".
	 */
	private static boolean isInsideRoot(File root, File target) throws IOException {
		String base = (root != null ? root : new File("")).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.getCanonicalPath().startsWith(base);
	}

}
