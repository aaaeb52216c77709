/*
 * Shows the bitmap left in Utils.realBitmap, scaled to fit the screen, then runs a timed wave
 * animation before replacing itself with NewReuslt. The Slim and Tall buttons cancel that timer
 * and snapshot the displayed image into Utils.realBitmap. They then open an editor, whose OK
 * result is read back from the same static and restarts the timer. Save and Share snapshot the
 * ImageView and write it as JPEG on an AsyncTask. Appdata.saveVariable decides whether Back shows
 * a save dialog and whether onResume shows an ad.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.AppConstants;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.Appdata;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class ImageAction extends Activity implements View.OnClickListener {

	ImageView ivCenter, wave;
	/**
	 * 1 selects the tall editor and 2 the slim editor in ContinueIntent.
	 */
	int MAINPOSITION = 0;
	private final int REQ_TALL = 123, REQ_SLIM = 456;
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	public static File mFileTemp;
	boolean interstitialCanceled;
	/**
	 * Both delayed steps of StartAnimation are posted here, so clearing this handler cancels the
	 * pending animation start and the pending move to NewReuslt.
	 */
	Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.activity_image_action);
		ivCenter = (ImageView) findViewById(R.id.imageView1);
		wave = (ImageView) findViewById(R.id.wave);

		// Replaces the static with a copy scaled to the screen, so the editors and snapshots work
		// from the scaled image.
		Utils.realBitmap = scaleDownLargeImageWithAspectRatio(Utils.realBitmap);
		ivCenter.setVisibility(View.VISIBLE);
		ivCenter.setImageBitmap(Utils.realBitmap);

		findViewById(R.id.btnSlim).setOnClickListener(this);
		findViewById(R.id.btnTall).setOnClickListener(this);
		findViewById(R.id.btnSave).setOnClickListener(this);
		findViewById(R.id.btnShare).setOnClickListener(this);

		TextView tvTitleAction = (TextView) findViewById(R.id.textView1);
		tvTitleAction.setTypeface(Utils.tf);

		showFirstAd();
		showLoadedAd();
		StartAnimation();
	}

	/**
	 * After 1 s, the wave sweeps 1000 px down and back every 2.5 s. Then 5 s later the screen is
	 * replaced by NewReuslt, so the screen lasts about 6 s. Opening an editor stops the countdown,
	 * which starts over when the editor returns.
	 */
	public void StartAnimation() {

		handler.postDelayed(new Runnable() {
			public void run() {
			
				wave.setVisibility(View.VISIBLE);

				wave.setImageDrawable(getResources().getDrawable(R.drawable.nim));
				int duration = 2500;

				final TranslateAnimation translate = new TranslateAnimation(0,0,0,1000);
				translate.setDuration(duration);
				translate.setRepeatCount(Animation.INFINITE);
				translate.setRepeatMode(Animation.REVERSE);
				wave.startAnimation(translate);

				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						Intent i = new Intent(ImageAction.this,
								NewReuslt.class);
						startActivity(i);
						
						finish();
						
					}
				}, 5000);

			}
		}, 1000);
	}

	private void showFirstAd() {
		// nextInt(3) returns 0, 1 or 2, and only 1 skips the ad, so about two calls in three try
		// to show it.
		if (new Random().nextInt(3) != 1) {
			showLoadedAd();
		}

	}

	@Override
	public void onBackPressed() {
		// Back leaves at once only when saveVariable is 0; any other value asks about saving
		// first.
		if (Appdata.saveVariable == 0)
			super.onBackPressed();
		else {
			showExitDialog();
		}
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ImageAction.this);
		builder.setTitle("Save");
		builder.setMessage("Want to save changes before Exit?")
				.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int i) {
								// savePhoto finishes the activity only when the write succeeds; on
								// failure the screen stays open.
								savePhoto();
							}
						})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						dialogInterface.dismiss();
						finish();
					}
				}).show().setCancelable(false);
	}

	private void savePhoto() {
		// The snapshot is taken on the UI thread before the task starts, because the background
		// work must not touch the view.
		final Bitmap frame = getFrameBitmap();
		new AsyncTask<Void, Void, Boolean>() {

			@SuppressLint("SimpleDateFormat")
			@Override
			protected Boolean doInBackground(Void... params) {
				// The timestamp has one-second resolution, so two saves in the same second get the
				// same name and the second overwrites the first.
				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyyMMdd_HH_mm_ss");
				String currentTimeStamp = dateFormat.format(new Date());
				File dir = new File(Environment.getExternalStorageDirectory() + "/"
						+ getResources().getString(R.string.app_name));
				if (!dir.exists()) {
					dir.mkdirs();
				}
				try {
					FileOutputStream out = new FileOutputStream(new File(dir, "Image"
							+ currentTimeStamp + ".jpg"));
					frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
					// On KitKat and later, a per-file media scan broadcast is sent; older versions
					// send MEDIA_MOUNTED with the file's URI instead.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						Intent mediaScanIntent = new Intent(
								Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri contentUri = Uri.fromFile(new File(dir, "Image"
								+ currentTimeStamp + ".jpg"));
						mediaScanIntent.setData(contentUri);
						sendBroadcast(mediaScanIntent);
					} else {
						sendBroadcast(new Intent(
								Intent.ACTION_MEDIA_MOUNTED,
								Uri.fromFile(new File(dir, "Image"
										+ currentTimeStamp + ".jpg"))));
					}
					return true;
				} catch (IOException e) {
					return false;
				}
			}

			@Override
			protected void onPostExecute(Boolean result) {
				if (result) {
					Toast.makeText(ImageAction.this, "Image Saved to SD Card",
							Toast.LENGTH_LONG).show();
					finish();
					
				} else {
					Toast.makeText(ImageAction.this,
							"Error. did not found sdcard to save image",
							Toast.LENGTH_LONG).show();

				}
				super.onPostExecute(result);
			}

		}.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnShare: {
			final Bitmap frame = getFrameBitmap();
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected Void doInBackground(Void... params) {
					// Shares always go to the fixed name shared_photo.jpg under Android/data/<app
					// name>, so each share overwrites the last one.
					File dir = new File(Environment.getExternalStorageDirectory()+"/Android/data/"
							+ getResources().getString(R.string.app_name));
					if (!dir.exists()) {
						dir.mkdirs();
					}
					try {
						FileOutputStream out = new FileOutputStream(new File(dir,
								"shared_photo.jpg"));
						frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						Intent share = new Intent(Intent.ACTION_SEND);
						share.setType("image/jpeg");
						share.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(new File(dir, "shared_photo.jpg")));
						startActivity(Intent.createChooser(share,"Share Image"));
					} catch (IOException e) {
						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(
										ImageAction.this,
										"Error. did not found sdcard to share image",
										Toast.LENGTH_LONG).show();
							}
						});
					}
					return null;
				}
			}.execute();

			break;

		}

		case R.id.btnSave: {
			Appdata.RateDialogVariable = 1;
			showLoadedAd();
			// Clearing saveVariable here means a later Back press exits without the save dialog.
			Appdata.saveVariable = 0;
			final Bitmap frame = getFrameBitmap();
			new AsyncTask<Void, Void, Boolean>() {

				@SuppressLint("SimpleDateFormat")
				@Override
				protected Boolean doInBackground(Void... params) {
					SimpleDateFormat dateFormat = new SimpleDateFormat(
							"yyyyMMdd_HH_mm_ss");
					String currentTimeStamp = dateFormat.format(new Date());
					File dir = new File(Environment.getExternalStorageDirectory() + "/"
							+ getResources().getString(R.string.app_name));
					if (!dir.exists()) {
						dir.mkdirs();
					}
					try {
						FileOutputStream out = new FileOutputStream(new File(dir, "Image"
								+ currentTimeStamp + ".jpg"));
						frame.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.close();
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							Intent mediaScanIntent = new Intent(
									Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri contentUri = Uri.fromFile(new File(dir, "Image"
									+ currentTimeStamp + ".jpg"));
							mediaScanIntent.setData(contentUri);
							sendBroadcast(mediaScanIntent);
						} else {
							sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
									Uri.fromFile(new File(dir, "Image"
											+ currentTimeStamp + ".jpg"))));
						}
						return true;
					} catch (IOException e) {
						return false;
					}
				}

				@Override
				protected void onPostExecute(Boolean result) {
					if (result) {
						Toast.makeText(ImageAction.this,
								"Image Saved to SD Card", Toast.LENGTH_LONG)
								.show();
						
					} else {
						Toast.makeText(ImageAction.this,
								"Error. did not found sdcard to save image",
								Toast.LENGTH_LONG).show();

					}
					super.onPostExecute(result);
				}

			}.execute();

			break;

		}
		case R.id.btnSlim:
			MAINPOSITION = 2;
			ContinueIntent();
			break;
		case R.id.btnTall:
			MAINPOSITION = 1;
			ContinueIntent();
			break;

		default:
			break;
		}
	}

	private void showLoadedAd() {
		if (AppConstants.interstitial.isLoaded()
				&& AppConstants.interstitial != null) {

			AppConstants.interstitial.show();

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only a saveVariable of 1 triggers the ad; it is reset first, so the ad appears once per
		// set.
		if (Appdata.saveVariable == 1) {
			Appdata.saveVariable = 0;
			showLoadedAd();
		}
	}

	private void ContinueIntent() {
		Appdata.saveVariable = 0;
		// Stops the countdown so the screen is not replaced while an editor is open;
		// onActivityResult restarts it.
		handler.removeCallbacksAndMessages(null);
		if (MAINPOSITION == 1) {

			ivCenter.setDrawingCacheEnabled(true);
			// The editor receives the pixels as the ImageView rendered them, at view size, copied
			// while the drawing cache is enabled.
			Utils.realBitmap = Bitmap.createBitmap(ivCenter.getDrawingCache());
			ivCenter.setDrawingCacheEnabled(false); 

			Intent intent = new Intent(getApplicationContext(),
					MakeTallActivity.class);
			startActivityForResult(intent, REQ_TALL);
		} else if (MAINPOSITION == 2) {

			ivCenter.setDrawingCacheEnabled(true);
			Utils.realBitmap = Bitmap.createBitmap(ivCenter.getDrawingCache());
			ivCenter.setDrawingCacheEnabled(false);

			Intent intent = new Intent(getApplicationContext(),
					MakeSlimActivity.class);
			startActivityForResult(intent, REQ_SLIM);
		}
	}

	/**
	 * Save and Share both use this, so they capture what the ImageView shows, including its
	 * scaling, not the bitmap itself.
	 */
	public Bitmap getFrameBitmap() {
		ivCenter.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(ivCenter.getDrawingCache());
		ivCenter.setDrawingCacheEnabled(false);

		return bmp;
	}

	/**
	 * Centre-crops to exactly the target size by scaling with the larger of the two ratios. For
	 * example, 400x200 to 100x100 gives ratios 0.25 and 0.5. The else branch scales to 200x100 and
	 * crops from startX=50.
	 */
	public static Bitmap scaleCropToFit(Bitmap original, int targetWidth, int targetHeight) {
	    // Determine the scale of the image
	    int width = original.getWidth();
	    int height = original.getHeight();

	    float widthScale = (float) targetWidth / width;
	    float heightScale = (float) targetHeight / height;

	    float scaledWidth, scaledHeight;
	    int startX = 0, startY = 0;

	    // Scale so the image covers the target, centring the overflow
	    if (widthScale > heightScale) {
	        scaledWidth = targetWidth;
	        scaledHeight = (float) height * widthScale;
	        startY = (int) ((scaledHeight - targetHeight) / 2.0f);
	    } else {
	        scaledHeight = targetHeight;
	        scaledWidth = (float) width * heightScale;
	        startX = (int) ((scaledWidth - targetWidth) / 2.0f);
	    }

	    // Create the scaled bitmap
	    Bitmap scaledBitmap = Bitmap.createScaledBitmap(original, (int) scaledWidth, (int) scaledHeight, true);

	    // Crop the centre to the target size
	    return Bitmap.createBitmap(scaledBitmap, startX, startY, targetWidth, targetHeight);
	}
	
	/**
	 * Same rule as in CropActivity: fit into Utils.w by (Utils.h minus mar_pic) only when either
	 * side is too large. For example, a 600x2400 image with w=1080, h=1920 and mar_pic=120 scales
	 * by min(1080/600, 1800/2400)=0.75 to 450x1800.
	 */
	Bitmap scaleDownLargeImageWithAspectRatio(Bitmap image) {
		
		
		
		Matrix m = new Matrix();
		if(image.getHeight()>Utils.h||image.getWidth()>Utils.w){
			
			
			
			m.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF( 0, 0, Utils.w, Utils.h-getResources().getDimension(R.dimen.mar_pic)), Matrix.ScaleToFit.CENTER);
		
		}else{
			m.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF( 0, 0,image.getWidth(), image.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), m, true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both editors leave their result in Utils.realBitmap; any other result code leaves the
		// view unchanged.
		if (resultCode == RESULT_OK) {

			if (requestCode == REQ_SLIM) {
				ivCenter.setImageBitmap(Utils.realBitmap);

			} else if (requestCode == REQ_TALL) {
				ivCenter.setImageBitmap(Utils.realBitmap);

			}
		}
		// Runs whatever the result code, so every return from an editor restarts the wave and the
		// 1 s plus 5 s countdown to NewReuslt.
		StartAnimation();
		super.onActivityResult(requestCode, resultCode, data);
	}
}
