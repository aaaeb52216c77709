/*
 * Binds a list of img entries to grid cells. Each cell is inflated from activity_grid_2 once, and
 * its ImageView is cached in a Holder stored as the view's tag. On every bind, a MediaStore mini
 * thumbnail is fetched for the entry and set on the view.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;

import java.util.ArrayList;

public class AllImgAdapter_grid extends BaseAdapter {

	/**
	 * Holds the caller's list object itself, not a copy.
	 */
	ArrayList<img> photos;
	LayoutInflater inflater = null;
	private ArrayList<img> frame_id2;
	/**
	 * A single holder field is reassigned on every getView call, so it only refers to the cell
	 * currently being bound.
	 */
	Holder holder;
Context context;
	public AllImgAdapter_grid(Context context, ArrayList<img> photos) {
		this.photos = photos;
		this.context=context;
		
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	public int getCount() {

		return photos.size();
	}

	public img getItem(int position) {
		return photos.get(position);

	}

	public long getItemId(int position) {

		// The item id is just the position, so ids change if the list order changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;

		// Recycled cells already carry their Holder as a tag, so inflation and findViewById happen
		// only for new cells.
		if (rowView == null) {

			holder = new Holder();

			rowView = inflater.inflate(R.layout.activity_grid_2, null);

			holder.img = (ImageView) rowView.findViewById(R.id.imageView1);

			rowView.setTag(holder);
		} else {

			holder = (Holder) rowView.getTag();
		}

		
		
		// The value from getThumb is passed as the MediaStore image id. The thumbnail is fetched
		// on the calling thread each time a cell is bound, with no caching here.
		Bitmap b = MediaStore.Images.Thumbnails.getThumbnail(
				context.getContentResolver(), photos.get(position).getThumb(),
				MediaStore.Images.Thumbnails.MINI_KIND, null);
		holder.img.setImageBitmap(b);
		
		
		Log.i("ok...", String.valueOf(photos.get(position)));
		return rowView;

	}

	public class Holder {

		ImageView img;

	}

}
