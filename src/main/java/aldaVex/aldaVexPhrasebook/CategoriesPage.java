/*
 * Shows the categories read from the app's resources in a list, styled with the red theme. Tapping
 * a row stores that category's id and title through AppContextItemViewModel and opens
 * TranslationsPage. Any failure while building the page or handling a tap is shown as a long
 * toast.
 */
package aldaVex.aldaVexPhrasebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

public class CategoriesPage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			// The theme is set before setContentView so the layout is inflated with it.
			setTheme(R.style.red_theme);
			setContentView(R.layout.categories);
			CategoriesMainViewModel cv = new CategoriesMainViewModel();
			// With no path, LoadData reads R.xml.categories, keeping only entries whose culture
			// matches the dictionary language.
			cv.LoadData(this);
			final ListView categoriesListView = findViewById(R.id.categoriesListView);
			categoriesListView.setAdapter(new CategoriesAdapterViewModel(this,cv.categoriesItems));

			categoriesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
					try{
						CategoriesItemViewModel obj = (CategoriesItemViewModel)categoriesListView.getItemAtPosition(position);
						// Both values are stored before startActivity, so they are set by the time
						// TranslationsPage is created.
						AppContextItemViewModel.setCategoryId(obj.getCategoryId());
						AppContextItemViewModel.setCategoryName(obj.getTitle());
						startActivity(new Intent(getBaseContext(), TranslationsPage.class));
					}catch(Exception e){
						Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
				}
			});
		}catch(Exception e){
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}catch(Throwable e){
			Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}
};
