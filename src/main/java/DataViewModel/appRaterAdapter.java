/*
 * Builds and shows a three-button rating dialog on the given context each time it is called. The
 * class keeps no state of its own, so the only lasting effect is the preference that the negative
 * button writes through the caller's editor.
 */
package DataViewModel;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Dialog that asks the user to rate the app in the store.
 */
public class appRaterAdapter {

	/**
	 * Key under which the negative button stores true through the editor passed to showRateDialog.
	 */
	public static final String TAG_DONT_SHOW_AGAIN = "dontshowagain";

	/**
	 * Rate opens the app's store page, later only closes the dialog and no thanks also stores,
	 * when an editor is given, that the dialog is not to be shown again.
	 */
	public static void showRateDialog(final Context mContext, final SharedPreferences.Editor editor) {
		new AlertDialog.Builder(mContext)
			.setTitle("Rate the app")
			.setMessage("If you enjoy the phrasebook, please take a moment to rate it. Thanks for your support!")
			.setPositiveButton("Rate", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Opens the store page through the market scheme and the app's own package
					// name; if no installed app handles that scheme, startActivity throws
					// ActivityNotFoundException.
					mContext.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("market://details?id=" + mContext.getPackageName())));
					dialog.dismiss();
				}
			})
			.setNeutralButton("Later", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			})
			.setNegativeButton("No, thanks", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if (editor != null) {
						editor.putBoolean(TAG_DONT_SHOW_AGAIN, true);
						// commit saves synchronously and writes everything pending in the caller's
						// editor, not only this key.
						editor.commit();
					}
					dialog.dismiss();
				}
			})
			.show();
	}
}
