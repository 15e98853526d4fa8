/*
 * Binds a list of help items to RecyclerView rows inflated from one layout. The view holder looks
 * up the text and image views once per row, and onBindViewHolder fills them for each position.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.weather.R;
import com.qihoo.weather.help.HelpDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of one guide: each step's text above its picture.
 */
public class HelpItemAdapter extends RecyclerView.Adapter<HelpItemAdapter.HelpItemViewHolder> {
	public Context context;
	/**
	 * The list is held by reference, not copied, so changes to the caller's list appear after the
	 * adapter is notified.
	 */
	public List<HelpDetailActivity.HelpItem> items;

	public HelpItemAdapter(Context context, List<HelpDetailActivity.HelpItem> items) {
		this.context = context;
		this.items = items;
		// A null list becomes an empty one, so getItemCount always has a list to size.
		if (this.items == null) {
			this.items = new ArrayList<HelpDetailActivity.HelpItem>();
		}
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public HelpItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflating with attachToRoot false leaves the RecyclerView to attach the row itself.
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_help_detail, parent, false);
		return new HelpItemViewHolder(view);
	}

	@Override
	public void onBindViewHolder(HelpItemViewHolder holder, int position) {
		HelpDetailActivity.HelpItem item = items.get(position);
		// A null entry leaves the recycled row showing whatever it was last bound to.
		if (item == null) {
			return;
		}
		holder.textView.setText(item.getText());
		holder.imageView.setImageResource(item.getIconResId());
	}

	public static class HelpItemViewHolder extends RecyclerView.ViewHolder {
		public TextView textView;
		public ImageView imageView;

		public HelpItemViewHolder(View itemView) {
			super(itemView);
			textView = (TextView) itemView.findViewById(R.id.help_item_text);
			imageView = (ImageView) itemView.findViewById(R.id.help_item_image);
		}
	}
}
