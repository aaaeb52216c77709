/*
 * Loads a temporary photo file, shows it in a cropping view, and hands the result to ImageAction.
 * The file location depends on whether external storage is mounted. Apply passes the cropped
 * region and Skip passes the whole decoded photo. Both go through the static Utils.realBitmap,
 * which must be set before ImageAction starts because it reads that field in onCreate.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.AppConstants;
import com.edmodo.cropper.CropImageView;

import java.io.File;

public class CropActivity extends Activity {

	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	/**
	 * Static, so the path chosen here stays visible to other code after this screen ends.
	 */
	public static File mFileTemp;
	Bitmap photo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop);
		
		String state = Environment.getExternalStorageState();
		// When external storage is mounted the file is read from Android/data/<package
		// name>/temp_photo.jpg; otherwise it is read from the app's internal files directory.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			mFileTemp = new File(Environment.getExternalStorageDirectory()+"/Android/data/"+this.getPackageName(),
					TEMP_PHOTO_FILE_NAME);
		} else {
			mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
		}
		
		photo=Utils.decodeSampledFile(mFileTemp.getAbsolutePath());
		
		TextView tvTitleAction = (TextView) findViewById(R.id.textView1);
        tvTitleAction.setTypeface(Utils.tf);
		
        final CropImageView	civ = (CropImageView)findViewById(R.id.CropImageView);
        civ.setImageBitmap(photo);
        
		findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Written before the next screen starts, because ImageAction scales and shows this
				// bitmap in its onCreate.
				Utils.realBitmap=civ.getCroppedImage();
				startActivity(new Intent(getApplicationContext(), ImageAction.class));
				// Finishing here means Back from ImageAction does not return to the crop screen.
				finish();
			}
		});

		findViewById(R.id.btnSkip).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Skip passes the full decoded photo, without cropping.
				Utils.realBitmap=photo;
				
				startActivity(new Intent(getApplicationContext(), ImageAction.class));
				finish();
			}
		});
		
		if (AppConstants.interstitial.isLoaded()
				&& AppConstants.interstitial != null) {

			AppConstants.interstitial.show();

		}
	
	}
	
	/**
	 * Images within Utils.w by Utils.h go through an identity matrix, giving a same-size copy.
	 * Larger ones are fitted, keeping their aspect ratio, into Utils.w by (Utils.h minus mar_pic).
	 * For example, with w=1000, h=1600 and mar_pic=100, a 2000x1000 image is scaled by
	 * min(1000/2000, 1500/1000)=0.5 to 1000x500.
	 */
	Bitmap scaleDownLargeImageWithAspectRatio(Bitmap image) {
		
		
		
		Matrix m = new Matrix();
		if(image.getHeight()>Utils.h||image.getWidth()>Utils.w){
			
			
			
			m.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF( 0, 0, Utils.w, Utils.h-getResources().getDimension(R.dimen.mar_pic)), Matrix.ScaleToFit.CENTER);
		
		}else{
			m.setRectToRect(new RectF(0, 0, image.getWidth(), image.getHeight()), new RectF( 0, 0,image.getWidth(), image.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(),m, true);
	}
}
