/*
 * Builds a grid of images from the device's MediaStore whose file path contains the app's name
 * string. onCreate calls fillDB first, which queries the provider and fills myPhotos with an img
 * per row. The same list is then handed to AllImgAdapter_grid, so grid positions and list indexes
 * match. Tapping a cell opens DisplayImage with that image's file path as the "path" extra.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.AppConstants;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class AllIMGGridActivity extends Activity {

	/**
	 * Filled only by fillDB, which must run before the adapter is built because the adapter keeps
	 * this exact list.
	 */
	ArrayList<img> myPhotos;
	GridView grid;
	AllImgAdapter_grid adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_grid);

		
		fillDB();
		grid = (GridView) findViewById(R.id.gridView1);
		adapter = new AllImgAdapter_grid(getApplicationContext(), myPhotos);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(AllIMGGridActivity.this,
						DisplayImage.class);
				// The position comes from the grid, so it indexes the same list the adapter draws
				// from.
				i.putExtra("path", myPhotos.get(position).getPath());
				startActivity(i);

			}
		});
		
		

		if (AppConstants.interstitial.isLoaded()
				&& AppConstants.interstitial != null) {

			AppConstants.interstitial.show();

		}
	
	}

	@SuppressLint({ "NewApi", "InlinedApi" })
	private void fillDB() {

		myPhotos = new ArrayList<img>();

		// The app name is used as a substring match on file paths, so any image whose path
		// contains it anywhere is listed.
		String folderName = getResources().getString(R.string.app_name);
		String[] proj = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA,
				MediaStore.Images.Media.DATE_TAKEN,
				MediaStore.Images.Media.DISPLAY_NAME, };

		// The LIKE pattern wraps the name in % wildcards and no sort order is given, so rows come
		// back in whatever order the provider chooses.
		Cursor cursor = getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
				MediaStore.Images.Media.DATA + " like ? ",
				new String[] { "%" + folderName + "%" }, null);
		// With no cursor the list stays empty and the grid shows nothing.
		if (cursor == null) {
			return;
		}
		try {
			// Forces the query to run so failures surface here
			cursor.getCount();
		} catch (RuntimeException e) {
			cursor.close();
			return;
		}


		cursor.moveToFirst();

	

		// On an empty cursor, moveToFirst leaves it after the last row, so this loop never runs.
		while (!cursor.isAfterLast()) {
			
			Log.i("data ", "" + cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
			// Each entry stores the row's _ID and its file path; the adapter later passes the
			// value from getThumb to the thumbnail lookup, and the click handler reads getPath.
			myPhotos.add(new img(cursor.getLong(cursor
					.getColumnIndex(MediaStore.Images.Media._ID)), ""
					+ cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA))));
			
			cursor.moveToNext();
		}
		cursor.close();
	}
}
