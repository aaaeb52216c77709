/*
 * Shows the shared photo on a result screen, first scaling it down to fit the screen and storing
 * the scaled copy back in Utils.realBitmap. It also loads a banner ad and shows the shared
 * interstitial only when one exists and has loaded. Back closes the screen.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.AppConstants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NewReuslt extends Activity {
	ImageView image1, Back, Effect;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result);

		image1 =  findViewById(R.id.imageView1);
		Back = (ImageView) findViewById(R.id.back);
		Effect = (ImageView) findViewById(R.id.effct);
		// Because the scaled bitmap replaces the shared one, later screens get the fitted size.
		Utils.realBitmap = scaleDownLargeImageWithAspectRatio(Utils.realBitmap);
		image1.setImageBitmap(Utils.realBitmap);

		Back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		Effect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		AdView mAdView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		// Ads **************************
		if (AppConstants.interstitial != null) {
			if (AppConstants.interstitial.isLoaded()) {
				AppConstants.interstitial.show();
			}
		}

	}

	/**
	 * Oversized images are mapped, aspect kept, into Utils.w by Utils.h minus the mar_pic margin:
	 * 2000×1000 into 1000×900 scales by 0.5 to 1000×500. An image within Utils.w by Utils.h gets
	 * an identity mapping and keeps its size, even if taller than the box minus the margin.
	 */
	Bitmap scaleDownLargeImageWithAspectRatio(Bitmap image) {
		Matrix m = new Matrix();
		if (image.getHeight() > Utils.h || image.getWidth() > Utils.w) {
			m.setRectToRect(new RectF(0, 0, image.getWidth(),
					image.getHeight()), new RectF(0, 0, Utils.w, Utils.h
					- getResources().getDimension(R.dimen.mar_pic)),
					Matrix.ScaleToFit.CENTER);
		} else {
			m.setRectToRect(new RectF(0, 0, image.getWidth(),
					image.getHeight()), new RectF(0, 0, image.getWidth(),
					image.getHeight()), Matrix.ScaleToFit.CENTER);
		}

		return Bitmap.createBitmap(image, 0, 0, image.getWidth(),
				image.getHeight(), m, true);
	}
}
