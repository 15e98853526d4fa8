/*
 * Adapter that lays out the overview's skins two per row. The row count is recomputed only in
 * notifyDataSetChanged, and each row view is filled by a SkinRowHolder reused across recycled
 * views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.skin.SkinOverview;

public class SkinListAdapter extends BaseAdapter {
	private int rowCount;
	private final LayoutInflater inflater;
	final SkinOverview overview;

	public SkinListAdapter(SkinOverview overview, SkinAdapterAccess access) {
		this(overview);
	}

	private SkinListAdapter(SkinOverview overview) {
		this.overview = overview;
		inflater = LayoutInflater.from(overview);
	}

	/**
	 * Must be called after the skin list changes, since getCount returns this cached count.
	 */
	@Override
	public void notifyDataSetChanged() {
		// Two skins per row
		int skinCount = SkinOverview.getSkins(overview).size();
		// Rounds up; e.g. 5 skins give 5/2 = 2, plus 1 for the odd skin, so 3 rows.
		rowCount = skinCount / 2;

		if (skinCount % 2 != 0) {
			++rowCount;
		}

		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rowCount;
	}

	@Override
	public Object getItem(int position) {
		// Returns the left-hand skin of the row.
		return SkinOverview.getSkins(overview).get(position * 2);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		return getRowView(position, view);
	}

	private View getRowView(int position, View view) {
		SkinRowHolder holder;

		// Reuses a recycled row when it carries a holder; otherwise it inflates a new row and tags
		// it with a fresh holder.
		if (view != null && view.getTag() instanceof SkinRowHolder) {
			holder = (SkinRowHolder) view.getTag();
		} else {
			view = inflater.inflate(R.layout.theme_clockweatherskin_list_item, null);
			holder = new SkinRowHolder(this, view);
			view.setTag(holder);
		}

		holder.bind(position);
		return view;
	}
}
