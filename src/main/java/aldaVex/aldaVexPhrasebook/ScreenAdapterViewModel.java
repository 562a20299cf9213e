/*
 * Supplies list rows for a collection of screen items, each row showing the item's bitmap, title
 * and description. The list is kept by reference from the constructor, so count, item and row
 * lookups read its current contents. Rows are recycled through a holder stored in the view's tag,
 * so child view lookups run once per inflated row.
 */
package aldaVex.aldaVexPhrasebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ScreenAdapterViewModel extends BaseAdapter { 
	 
	private ArrayList<ScreensItemViewModel> screensArrayList;
	private LayoutInflater mInflater;
	
	/**
	 * Caches the three child views of one inflated row so that a recycled row skips findViewById.
	 */
	static class ViewHolder{
		ImageView screenImage;
		TextView screenTitle;
		TextView screenDescription;		
	}	
	
	public ScreenAdapterViewModel(Context context, ArrayList<ScreensItemViewModel> results){
		screensArrayList = results;
		mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() { 
		return screensArrayList.size(); 
	} 

	public Object getItem(int position) { 
		return screensArrayList.get(position); 
	} 

	public long getItemId(int position) { 
		// Ids are positions, so an id names whichever item sits at that index, for example
		// position 3 gives id 3.
		return position; 
	} 

	// create a new View for each item referenced by the Adapter 
	public View getView(int position, View convertView, ViewGroup parent) { 
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.preset, null);
			
			holder = new ViewHolder();
			holder.screenImage = convertView.findViewById(R.id.iconItem);
			holder.screenTitle = convertView.findViewById(R.id.textTitle);
			holder.screenDescription = convertView.findViewById(R.id.textDescription); 
			
			convertView.setTag(holder);
		}
		else{
			// A recycled row already carries the holder that was set in the inflating branch.
			holder = (ViewHolder)convertView.getTag();
		}
		holder.screenImage.setImageBitmap(screensArrayList.get(position).getScreenImage());
		holder.screenTitle.setText(screensArrayList.get(position).getScreenTitle());
		holder.screenDescription.setText(screensArrayList.get(position).getScreenDescription());
		return convertView;

	}

}
