/*
 * Keeps one public list of translation entries and refills it in place. It loads either every
 * entry of the selected category or only those matching a search text. Both loads clear the list
 * first, so the list object itself never changes.
 */
package DataViewModel;

import android.content.Context;

import java.util.ArrayList;

public class translationMain {
	
    public ArrayList<translationItem> translationsItems = new ArrayList<translationItem>();
        
    public void LoadData(Context activityContext)
    {
    	//Load all the translations by category
    	GetTranslationsByCategory(this.translationsItems, activityContext);
    }
    
    public void LoadData(Context activityContext, String filterText)
    {
    	//Load the translation matched by text
    	GetTranslationFilteredByText(this.translationsItems, activityContext, filterText);
    }
    
    private void GetTranslationsByCategory(ArrayList<translationItem> Collection, Context activityContext) {
    	Collection.clear();
    	for(translationItem c : translationItem.GetTranslationByCategory(activityContext))
    		Collection.add(c);
    }
    
    /**
     * Keeps an entry when the filter is a case-insensitive substring of its sentence or
     * translation; for example "caf" keeps "Café". An empty filterText keeps every entry.
     */
    private void GetTranslationFilteredByText(ArrayList<translationItem> Collection, Context activityContext, String filterText) {
    	Collection.clear();
    	for(translationItem c : translationItem.GetTranslationByCategory(activityContext))
    		if (c.getSentence().toLowerCase().contains(filterText.toLowerCase())
    				|| c.getTranslation().toLowerCase().contains(filterText.toLowerCase()))
        		Collection.add(c);
    }

}
