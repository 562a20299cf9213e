package aldaVex.aldaVexPhrasebook;

import android.content.Context;

import java.util.ArrayList;

/**
 * Holds the translations bound to the list view. Both LoadData overloads refill it in place.
 */
public class TranslationsMainViewModel {


		public ArrayList<TranslationsItemViewModel> translationsItems = new ArrayList<TranslationsItemViewModel>();
		
		public void LoadData(Context activityContext)
		{
	        //Cargamos las traducciones del resource
	        GetTranslationsByCategory(translationsItems, activityContext);
		}
			/*
			 * Obtener listado de traducciones filtradas por texto sobrecarga
			 */
			public void LoadData(Context activityContext, String text)
			{
		        //Cargamos las traducciones del resource
		        GetTranslationFilteredByText(translationsItems, activityContext, text);
			}
		
			/*
			 * Obtener listado de traducciones desde recurso
			 */
			private void GetTranslationsByCategory(ArrayList<TranslationsItemViewModel> Collection, Context activityContext){
				
				//Limpiamos las traducciones del resource
		         Collection.clear();
		         ArrayList<TranslationsItemViewModel> elements = TranslationsItemViewModel.getTranslationsByCategory(activityContext);
		         //Agregamos las traducciones del resource
		         for (TranslationsItemViewModel c : elements)
		         {
		        	 Collection.add(c);
		         }
			}
			
			/*
			 * Obtener listado de traducciones filtradas por texto desde recurso
			 */
			private void GetTranslationFilteredByText(ArrayList<TranslationsItemViewModel> Collection, Context activityContext, String filterText){
				
				//Limpiamos las traducciones del resource
		         Collection.clear();
		         ArrayList<TranslationsItemViewModel> elements = TranslationsItemViewModel.getTranslationsByCategory(activityContext);
		         //Agregamos las traducciones del resource
		         for (TranslationsItemViewModel c : elements)
		         {
		        	 // Case-insensitive substring match, so an empty filter keeps every item. An
		        	 // item with a null sentence or translation throws NullPointerException here.
		        	 if (c.getSentence().toLowerCase().contains(filterText.toLowerCase())
		        	 ||c.getTranslation().toLowerCase().contains(filterText.toLowerCase()))
		        	 Collection.add(c);
		         }
			}
}
