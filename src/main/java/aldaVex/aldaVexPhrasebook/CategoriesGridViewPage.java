/*
 * Shows the phrase categories in a grid and opens the translations screen for the one tapped. A
 * tap stores the chosen category id and title in AppContextItemViewModel's static state before
 * starting TranslationsPage. translationItem.GetTranslationByCategory later uses that id to choose
 * which XML to read. Errors during setup or on a tap appear as a long toast instead of stopping
 * the activity.
 */
package aldaVex.aldaVexPhrasebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

public class CategoriesGridViewPage extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try{
			super.onCreate(savedInstanceState);
			//Screen resources
			setTheme(R.style.red_theme);
			
			// The theme set just above must be in place before setContentView inflates the layout,
			// or the views would not pick it up.
			setContentView(R.layout.categoriesgrid);
			
			// Load the categories to show in the grid
			CategoriesMainViewModel cv = new CategoriesMainViewModel();
			cv.LoadData(this);
		
			final GridView categoriesGridView = findViewById(R.id.categoriesGridView);
			categoriesGridView.setAdapter(new CategoriesGridAdapterViewModel(this, cv.categoriesItems));

			categoriesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		              
					try {
						//show the selected CategoryId and actual category info
	        			CategoriesItemViewModel obj = (CategoriesItemViewModel)categoriesGridView.getItemAtPosition(position);      	
	        			// The cast requires the grid's items to be CategoriesItemViewModel
	        			// objects. Both values are stored before startActivity, so they are
	        			// already set when the new activity begins.
	        			AppContextItemViewModel.setCategoryId(obj.getCategoryId());
	        			AppContextItemViewModel.setCategoryName(obj.getTitle());       
					    
					    startActivity(new Intent(getBaseContext(), TranslationsPage.class));
					} catch (Exception e) {
						Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
					}
		          
		        }
		    });
			
			
		}catch(Exception e){ Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show(); }
		catch(Throwable e){ Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show(); }
	}
}
