/*
 * Binds CategoriesItemViewModel objects to list rows inflated from the preset layout, showing an
 * icon, a title and a second text per row. Rows are recycled through a ViewHolder kept in each
 * view's tag, so findViewById runs once per inflated row rather than on every bind.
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

public class CategoriesAdapterViewModel extends BaseAdapter{
	
	/**
	 * Held by reference, so later changes the caller makes to this list are what getCount and
	 * getView read.
	 */
	private ArrayList<CategoriesItemViewModel> CategoriesArrayList;
	private LayoutInflater mInflater;

	public CategoriesAdapterViewModel(Context context, ArrayList<CategoriesItemViewModel> results) {
		CategoriesArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return CategoriesArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return CategoriesArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an item's id changes if the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// Only a freshly inflated row gets a new holder. A recycled row must already carry one in
		// its tag, or the cast and the field reads below fail.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.preset, null);
			
			holder = new ViewHolder();
			holder.categoryIcon = convertView.findViewById(R.id.iconItem);
			holder.categoryTitle = convertView.findViewById(R.id.textTitle);
			holder.categoryTranslation = convertView.findViewById(R.id.textDescription);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.categoryIcon.setImageBitmap(CategoriesArrayList.get(position).getIconFile());
	    holder.categoryTitle.setText(CategoriesArrayList.get(position).getTitle());
	    holder.categoryTranslation.setText(CategoriesArrayList.get(position).getTranslation());

		return convertView;
	}
	
	static class ViewHolder {
		ImageView categoryIcon;
		TextView categoryTitle;
		TextView categoryTranslation;
	}

}
