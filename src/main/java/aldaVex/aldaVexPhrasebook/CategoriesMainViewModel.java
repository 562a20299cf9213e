package aldaVex.aldaVexPhrasebook;

import android.content.Context;

import java.util.ArrayList;

/**
 * The same list object is kept across loads and refilled in place, so an adapter given
 * categoriesItems keeps pointing at current data.
 */
public class CategoriesMainViewModel {
	public ArrayList<CategoriesItemViewModel> categoriesItems= new ArrayList<CategoriesItemViewModel>();
	
	
	/**
	 * Carga las categorías desde los recursos de la aplicación
	 * @param activityContext
	 */
	public void LoadData(Context activityContext){
		GetCategoriesByResources(this.categoriesItems,activityContext);
	}
	
	/**
	 * Carga las categorías desde un directorio o fichero
	 * @param activityContext
	 * @param xmlSourcePath xml a obtener
	 */
	public void LoadData(Context activityContext, String xmlSourcePath){
		GetCategoriesByPath(this.categoriesItems,activityContext,xmlSourcePath);
	}	
	
	/**
	 * Recupera las categorías desde los recursos de la aplicación
	 * @param Collection colección a rellenar
	 * @param activityContext
	 */
	private void GetCategoriesByResources( ArrayList<CategoriesItemViewModel> Collection,Context activityContext){
		// Cleared first, so a reload replaces the categories rather than appending to them.
		Collection.clear();
		ArrayList<CategoriesItemViewModel> elements = CategoriesItemViewModel.getCategoriesByResources(activityContext);

		for (CategoriesItemViewModel c : elements) {
			Collection.add(c);
		}
	}
	
	/**
	 * Recupera las categorías desde un directorio especificado
	 * @param Collection colección a rellenar
	 * @param activityContext
	 * @param xmlSourcePath xml a obtener
	 */
	private void GetCategoriesByPath( ArrayList<CategoriesItemViewModel> Collection,Context activityContext, String xmlSourcePath){
		// Cleared before fetching, so the list is already empty if the fetch fails.
		Collection.clear();
		ArrayList<CategoriesItemViewModel> elements = CategoriesItemViewModel.getCategoriesByPath(activityContext,xmlSourcePath);

		for (CategoriesItemViewModel c : elements) {
			Collection.add(c);
		}
	}	
}
