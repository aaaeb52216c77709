package com.syrador.bodyslimfacethinselfiephoto;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;

/**
 * Shows the image file named by the "path" extra.
 */
public class DisplayImage extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.display_image);
		ImageView image = (ImageView) findViewById(R.id.imageView1);
		image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
	}
}
