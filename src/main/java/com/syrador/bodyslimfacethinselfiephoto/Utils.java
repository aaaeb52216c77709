package com.syrador.bodyslimfacethinselfiephoto;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Screen size, the photo that the screens hand on to each other, and the image helpers they share.
 */
public class Utils {

	public static int w, h;
	public static Bitmap realBitmap;
	/** Title typeface; left null, so titles keep the default face. */
	public static Typeface tf;

	/**
	 * The largest power of two that still keeps the decoded image at least reqWidth by reqHeight,
	 * from the bounds in options.outWidth and outHeight.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
		int inSampleSize = 1;
		while ((options.outHeight / (inSampleSize * 2)) >= reqHeight
				&& (options.outWidth / (inSampleSize * 2)) >= reqWidth) {
			inSampleSize *= 2;
		}
		return inSampleSize;
	}

	/**
	 * Decodes the image file at a power-of-two sample size for the screen width and the screen
	 * height minus 100 px, reading only its bounds first. A sample size of 2, for example, decodes
	 * at half size in each dimension.
	 */
	public static Bitmap decodeSampledFile(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		opts.inSampleSize = calculateInSampleSize(opts, w, h - 100);
		opts.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(path, opts);
	}

	/** The file path (DATA column) behind a media content URI, or null when it has none. */
	public static String getRealPathFromURI(Context context, Uri contentUri) {
		Cursor cursor = context.getContentResolver().query(contentUri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
