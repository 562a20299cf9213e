/*
 * Binds a list of translationItem objects to list rows, inflating the translation layout and
 * filling one sound icon and three text fields per row. Rows are recycled: the first inflation
 * caches its child views in a ViewHolder stored as the view's tag, and later calls read them back
 * from there.
 */
package DataViewModel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import aldaVex.aldaVexPhrasebook.R;

import java.util.ArrayList;

public class translationAdapter extends BaseAdapter{
	
	/**
	 * Held by reference, so later changes the caller makes to this same list are what getCount and
	 * getView read.
	 */
	private ArrayList<translationItem> TranslationsArrayList;
	private LayoutInflater mInflater;

	public translationAdapter(Context context, ArrayList<translationItem> results) {
		TranslationsArrayList = results;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return TranslationsArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return TranslationsArrayList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row index doubles as the id, so an item's id changes if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// lookups are cached; otherwise the cached holder is taken back from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.translation, null);
			
			holder = new ViewHolder();
			holder.iconSound = convertView.findViewById(R.id.iconSound);
			holder.txtSentence = convertView.findViewById(R.id.textSentence);
			holder.txtTranslation = convertView.findViewById(R.id.textTranslation);
			holder.txtPhonetic = convertView.findViewById(R.id.textPhonetic);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iconSound.setImageBitmap(TranslationsArrayList.get(position).getIconFile());
	    holder.txtSentence.setText(TranslationsArrayList.get(position).getSentence());
	    holder.txtTranslation.setText(TranslationsArrayList.get(position).getTranslation());
	    holder.txtPhonetic.setText(TranslationsArrayList.get(position).getPhonetic());

		return convertView;
	}
	
	static class ViewHolder {
		ImageView iconSound;
		TextView txtSentence;
		TextView txtTranslation;
		TextView txtPhonetic;
	}
}
