/*
 * Activity that shows the about page in the orange theme.
 */
package aldaVex.aldaVexPhrasebook;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows who made the phrasebook and where to find them.
 */
public class AboutUsPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme is set before setContentView so the inflated views pick it up.
		setTheme(R.style.orange_theme);
		setContentView(R.layout.aboutus);
	}
}
