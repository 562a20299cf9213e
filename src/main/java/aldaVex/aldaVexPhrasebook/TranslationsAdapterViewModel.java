/*
 * Supplies list rows for translation items, each showing a sound icon, the sentence, its
 * translation, a phonetic line and a sound text. The row layout is inflated only when no recycled
 * view is offered, and its five child views are cached in a holder stored as the view's tag. Every
 * call rebinds all five views from the item at that position.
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

public class TranslationsAdapterViewModel extends BaseAdapter {

	
	/**
	 * The list is held by reference, not copied, so the adapter reflects the list the caller
	 * passed in.
	 */
	private ArrayList<TranslationsItemViewModel> TranslationsArrayList;
	private LayoutInflater mInflater;
	
	static class ViewHolder{
		ImageView iconSound;
		TextView txtSentence;
		TextView txtTranslation;
		TextView txtPhonetic;
		TextView txtSound;
	}
	
	public TranslationsAdapterViewModel(Context context, ArrayList<TranslationsItemViewModel> results){
		TranslationsArrayList = results;
		mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() { 
		return TranslationsArrayList.size(); 
	} 

	public Object getItem(int position) { 
		return TranslationsArrayList.get(position); 
	} 

	public long getItemId(int position) { 
		return position; 
	} 

	// create a new View for each item referenced by the Adapter 
	public View getView(int position, View convertView, ViewGroup parent) { 
		ViewHolder holder;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.translation, null);
			
			holder = new ViewHolder();
			holder.iconSound = convertView.findViewById(R.id.iconSound);
			holder.txtSentence = convertView.findViewById(R.id.textSentence); 
			holder.txtTranslation = convertView.findViewById(R.id.textTranslation); 
			holder.txtPhonetic = convertView.findViewById(R.id.textPhonetic);
			holder.txtSound = convertView.findViewById(R.id.textSound);
			
			convertView.setTag(holder);
		}
		else{
			// A recycled row carries the holder that was set in the inflating branch, so no
			// lookups repeat.
			holder = (ViewHolder)convertView.getTag();
		}
		holder.iconSound.setImageBitmap(TranslationsArrayList.get(position).getIconFile());
		holder.txtSentence.setText(TranslationsArrayList.get(position).getSentence());
		holder.txtTranslation.setText(TranslationsArrayList.get(position).getTranslation());
		holder.txtPhonetic.setText(TranslationsArrayList.get(position).getPhonetic());
		holder.txtSound.setText(TranslationsArrayList.get(position).getSound());
		
		return convertView;

	}


}
