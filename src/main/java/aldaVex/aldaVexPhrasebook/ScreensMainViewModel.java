package aldaVex.aldaVexPhrasebook;

import android.content.Context;

import java.util.ArrayList;

/**
 * Holds the screen list bound to the UI. LoadData refills it in place.
 */
public class ScreensMainViewModel {
	
		//Atributo con el listado de pantallas
		public ArrayList<ScreensItemViewModel> screenItems = new ArrayList<ScreensItemViewModel>();
		
		public void LoadData(Context activityContext)
		{
	        //Cargamos las pantallas del resource
	        GetScreensByResource(screenItems, activityContext);
		}
		
		/*
		 * Obtener listado de pantallas desde recurso
		 */
		private void GetScreensByResource(ArrayList<ScreensItemViewModel> Collection, Context activityContext){
			
			//Limpiamos las pantallas del resource
	         Collection.clear();
	         // Clearing and refilling the same list object means an adapter already holding
	         // screenItems sees the new contents.
	         ArrayList<ScreensItemViewModel> elements = ScreensItemViewModel.getScreensByResources(activityContext);
	         //Agregamos las pantallas del resource
	         for (ScreensItemViewModel f : elements)
	         {
	        	 Collection.add(f);
	         }
		}
		
}
