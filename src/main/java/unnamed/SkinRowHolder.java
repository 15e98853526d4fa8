/*
 * Holds the two cells of one skin-list row and fills them. bind maps row p to skin indices 2p and
 * 2p+1. Each cell shows its skin's preview and status badge and gets a click listener. A cell past
 * the end of the list is hidden.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;

import net.renrira.launcher.widget.clockweather.R;
import net.renrira.launcher.widget.clockweather.skin.SkinOverview;

class SkinRowHolder {
	/**
	 * Index 0 is the left cell and 1 the right; all three arrays are parallel.
	 */
	private View[] containers;
	private ImageView[] images;
	private ImageView[] inUseIcons;
	final SkinListAdapter adapter;

	SkinRowHolder(SkinListAdapter adapter, View rowLayout) {
		this.adapter = adapter;

		containers = new View[2];
		images = new ImageView[2];
		inUseIcons = new ImageView[2];

		images[0] = (ImageView) rowLayout.findViewById(R.id.theme_clockweatherskin_list_item_1_image);
		images[1] = (ImageView) rowLayout.findViewById(R.id.theme_clockweatherskin_list_item_2_image);
		inUseIcons[0] = (ImageView) rowLayout.findViewById(R.id.theme_clockweatherskin_list_item_1_image_in_using);
		inUseIcons[1] = (ImageView) rowLayout.findViewById(R.id.theme_clockweatherskin_list_item_2_image_in_using);
		containers[0] = rowLayout.findViewById(R.id.theme_clockweatherskin_list_item_1_container);
		containers[1] = rowLayout.findViewById(R.id.theme_clockweatherskin_list_item_2_container);
	}

	void bind(int position) {
		for (int i = 0; i < 2; i++) {
			// E.g. row 2 covers skins 4 and 5; with only 5 skins, slot 1 is cleared.
			int skinIndex = position * 2 + i;

			if (skinIndex < SkinOverview.getSkins(adapter.overview).size()) {
				bindItem((ClockWeatherSkin) SkinOverview.getSkins(adapter.overview).get(skinIndex), i);
			} else {
				clearItem(i);
			}
		}
	}

	private void bindItem(ClockWeatherSkin skin, int slot) {
		images[slot].setScaleType(ImageView.ScaleType.FIT_CENTER);

		// Only the exact DefaultSkin class, not a subclass, asks the remote service for its
		// preview.
		if (skin.getClass().equals(DefaultSkin.class) && SkinOverview.getRemoteService(adapter.overview) != null) {
			Bitmap previewBitmap = null;

			try {
				previewBitmap = SkinOverview.getRemoteService(adapter.overview).getPreviewBitmap();
			} catch (RemoteException e) {
				// Ignore
			}

			if (previewBitmap != null) {
				images[slot].setImageBitmap(previewBitmap);
			} else {
				images[slot].setImageBitmap(skin.getPreviewBitmap());
			}
		} else {
			images[slot].setImageBitmap(skin.getPreviewBitmap());
		}

		// A local skin shows the download badge even if it is applied; otherwise an applied skin
		// shows the in-use badge.
		if (skin.isLocal()) {
			inUseIcons[slot].setVisibility(View.VISIBLE);
			inUseIcons[slot].setBackgroundResource(R.drawable.theme_overview_download);
		} else if (skin.isApplied()) {
			inUseIcons[slot].setVisibility(View.VISIBLE);
			inUseIcons[slot].setBackgroundResource(R.drawable.theme_overview_first_rightbottom_img);
		} else {
			inUseIcons[slot].setVisibility(View.INVISIBLE);
		}

		// A new listener on each bind makes a recycled row open the skin it now shows, not the one
		// it showed before.
		containers[slot].setOnClickListener(new SkinItemClickListener(this, skin));
		containers[slot].setVisibility(View.VISIBLE);
	}

	private void clearItem(int slot) {
		images[slot].setImageBitmap(null);
		// INVISIBLE keeps the cell's space in the row, and removing the listener stops taps on an
		// empty cell.
		containers[slot].setVisibility(View.INVISIBLE);
		containers[slot].setOnClickListener(null);
	}
}
