/*
 * Shows help items in a RecyclerView, each row an icon and a title. Tapping a row with an item
 * opens the help detail screen, passing the item's key and name as extras. Rows whose item is null
 * keep the view holder's own click handler, which reports the position stored in the row's tag to
 * an optional OnItemClickListener. The static accessors give the inner classes the adapter's
 * context, listener and list.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;

import com.qihoo.weather.help.HelpActivity;
import com.qihoo.weather.help.HelpDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class HelpAdapter extends RecyclerView.Adapter<HelpAdapter.HelpViewHolder> {
	public Context context;
	public List<HelpActivity.HelpItem> items;
	public OnItemClickListener listener;
	
	public HelpAdapter(Context context, List<HelpActivity.HelpItem> items) { 
		this.context = context;
		this.items = items;
		
		// A null list becomes an empty one, so getItemCount and get never see null.
		if (this.items == null) {
			this.items = new ArrayList<HelpActivity.HelpItem>();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public void onBindViewHolder(HelpAdapter.HelpViewHolder holder, int position) {
		// HelpViewHolder.onClick reads this position back, so it is set on every bind as rows are
		// reused.
		holder.itemView.setTag(position);
		
		final HelpActivity.HelpItem item = items.get(position);
		if (item == null) {
			// With a null item the holder stays the click listener, and the icon and title are
			// left as they were.
			holder.itemView.setOnClickListener(holder);
			return;
		}
		holder.iconView.setBackgroundResource(item.getIconRes());
		holder.titleView.setText(item.getName());
		// A non-null item replaces the holder's listener with one that starts the detail screen.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
                Intent intent = new Intent(HelpAdapter.getContext(HelpAdapter.this), HelpDetailActivity.class);
                intent.putExtra("type", item.getKey());
                intent.putExtra("title", item.getName());
                HelpAdapter.getContext(HelpAdapter.this).startActivity(intent);
			}
		});
	}

	@Override
	public HelpViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());

		View view = inflater.inflate(2131427411, parent, false);
		// The tag must hold an Integer before the holder is built, because the holder's
		// constructor unboxes it. Binding later overwrites it with the position.
		view.setTag(viewType);

		return new HelpViewHolder(view);
	}
	
	public interface OnItemClickListener {
		void onItemClick(int pos);
	}

	public class HelpViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView iconView;
		public TextView titleView;
		
		
		public HelpViewHolder(View itemView) {
			super(itemView);

			int viewType = (Integer) itemView.getTag();
			
			titleView = (TextView) itemView.findViewById(R.id.title);
			iconView = (ImageView) itemView.findViewById(R.id.icon);
			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			int pos = (Integer) v.getTag();
			// A click is passed on only when a listener is set and the position is still inside
			// the list.
			if (HelpAdapter.getListener(HelpAdapter.this) != null && HelpAdapter.getItems(HelpAdapter.this).size() > pos) {
				HelpAdapter.getListener(HelpAdapter.this).onItemClick(pos);
			}
		}
	}

	public static Context getContext(HelpAdapter adapter) {
		return adapter.context;
	}

	public static OnItemClickListener getListener(HelpAdapter adapter) {
		return adapter.listener;
	}

	public static List getItems(HelpAdapter adapter) {
		return adapter.items;
	}

}
