/*
 * Downloads a single file on an AsyncTask background thread. The address is _filePath followed by
 * _fileName, and the body is written to _fileName under _root. The setters must be called before
 * execute, because doInBackground reads the fields rather than its arguments. Before any
 * connection is made, the target is checked to resolve inside the root. The result is a status
 * string, not an exception.
 */
package aldaVex.aldaVexPhrasebook;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Parameters, progress values and result are all Strings.
 */
public class DownloadTaskAsyncViewModel extends AsyncTask<String,String,String>{
	private String _fileName;
	private String _filePath;
	private File _root;
	public Activity activityContext;

	public void setFilePath(String filePath){_filePath=filePath;};
	public String getFilePath(){return _filePath;};

	public void setFileName(String fileName){_fileName=fileName;};
	public String getFileName(){return _fileName;};

	public void setRoot(File root){_root=root;};
	public File getRoot(){return _root;};


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	@Override
	protected String doInBackground(String... args) {
		HttpURLConnection connection = null;
		try {
			// A null _root makes the target relative to the working directory, which is the same
			// base isInsideRoot uses.
			File target = new File(_root, _fileName);
			// For example, _root "/data/files" and _fileName "../x" resolve to "/data/x", outside
			// "/data/files/", so an IOException is thrown and reported as "Download failed: …".
			if (!isInsideRoot(_root, target)) {
				throw new IOException("Invalid file name: " + _fileName);
			}
			URL url = new URL(_filePath + _fileName);
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("GET");
			// No request body: on Android one turns the GET into a POST.
			connection.setDoOutput(false);
			connection.connect();			

			// The answer is opened before the file, so a refused request keeps the copy already there.
			try (InputStream in = connection.getInputStream();
					FileOutputStream fileoutput = new FileOutputStream(target)) {
				byte[] buffer = new byte[1024];
				long total = 0;

				int len=0;
				// read returns -1 at the end of the stream, which ends the loop. Each chunk is
				// written with its real length len, not the full buffer.
				while ((len = in.read(buffer)) > 0){
					total+=len;
					fileoutput.write(buffer,0,len);
				}
			}
		} catch (Exception e) {
			// The exception's text becomes the task's result instead of being thrown.
			return "Download failed: " + e;
		} finally {
			// The connection is released on success and on failure alike.
			if (connection != null) connection.disconnect();
		}
		return "Download Completed";
	};

	/**
	 * The separator is appended so a sibling such as "/data/files2/x" does not pass as being
	 * inside "/data/files".
	 */
	private static boolean isInsideRoot(File root, File target) throws IOException {
		String base = (root != null ? root : new File("")).getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return target.getCanonicalPath().startsWith(base);
	}

	@Override
	protected void onProgressUpdate(String... progress) {
	}

	@Override
	protected void onPostExecute(String unused) {

	}

	/**
	 * Builds and shows a cancellable spinner dialog titled with the file name. It needs
	 * activityContext to be set first. Any other id returns null.
	 */
	protected ProgressDialog onCreateDialog(int id) {
		switch (id) {
		case DIALOG_DOWNLOAD_PROGRESS: 
			mProgressDialog = new ProgressDialog(activityContext);
			mProgressDialog.setMessage(_fileName);
			mProgressDialog.setIndeterminate(false);
			mProgressDialog.setMax(100);
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
			return mProgressDialog;
		default:
			return null;
		}
	}

	private static final int DIALOG_DOWNLOAD_PROGRESS = 0; 							//ID del Dialog
	/**
	 * This holds the most recently created dialog.
	 */
	private ProgressDialog mProgressDialog;

}
