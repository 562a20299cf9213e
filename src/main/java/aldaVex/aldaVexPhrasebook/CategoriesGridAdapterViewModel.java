/*
 * Grid adapter that keeps the item handling of its superclass and only changes how a cell is
 * built, filling an icon, a title and a translation from one item.
 */
package aldaVex.aldaVexPhrasebook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Adapter that binds each CategoriesItemViewModel to a grid cell inflated from
 * R.layout.row_view_categories.
 */
public class CategoriesGridAdapterViewModel extends CategoriesAdapterViewModel {

	private LayoutInflater mInflater;

	public CategoriesGridAdapterViewModel(Context context, ArrayList<CategoriesItemViewModel> results) {
		super(context, results);
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A cell is inflated only when the grid offers none to recycle; with a null parent,
			// the layout attributes of the XML root are dropped.
			convertView = mInflater.inflate(R.layout.row_view_categories, null);
		}
		// The cast throws ClassCastException if getItem returns anything but a
		// CategoriesItemViewModel.
		CategoriesItemViewModel item = (CategoriesItemViewModel) getItem(position);
		((ImageView) convertView.findViewById(R.id.iconCategory)).setImageBitmap(item.getIconFile());
		((TextView) convertView.findViewById(R.id.tvCategory)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.tvTranslation)).setText(item.getTranslation());
		return convertView;
	}
}
