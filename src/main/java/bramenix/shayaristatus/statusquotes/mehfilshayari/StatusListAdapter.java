/*
 * Feeds a ListView one card row per string in items, showing the string in the row's text view
 * over a fixed background. getView inflates a fresh row on every call, stores a ViewHolder as its
 * tag, then reads the holder back to set the text.
 */
package bramenix.shayaristatus.statusquotes.mehfilshayari;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import bramenix.shayaristatus.statusquotes.R;

	public class StatusListAdapter extends BaseAdapter
	{
		
		Context context;
		private final String[] items;
		
		public StatusListAdapter (Context context, String[] items)
		{
			this.context = context;
			this.items = items;
		}

		@Override
		public int getCount()
		{
			return items.length;
		}

		@Override
		public Object getItem(int position)
		{
			return items [position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}
		
		// Each row gets its own view type, so rows are never recycled
		@Override
		public int getItemViewType(int position)
		{
			return position;
		}
		
		@Override
		public int getViewTypeCount()
		{
			// Matches getItemViewType: with 20 items the list reports 20 types, so no two rows can
			// share a view.
			return getCount();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			LayoutInflater inflate = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			ViewHolder viewHolder = new ViewHolder ();
			
			// Any convertView passed in is replaced by a newly inflated row.
			convertView = inflate.inflate(R.layout.bramenix_listview_item_hindi, null);
			viewHolder.textView = (TextView) convertView.findViewById(R.id.tvListViewItem);
			viewHolder.cardView = (CardView) convertView.findViewById(R.id.cardView);
			viewHolder.cardView.setBackgroundResource(R.drawable.bramenix_list_item_back);
			
			convertView.setTag(viewHolder);
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			holder.textView.setText(items [position]);
			
			return convertView;
		}
		
		private class ViewHolder
		{
			private TextView textView;
			private CardView cardView;
		}
	}
