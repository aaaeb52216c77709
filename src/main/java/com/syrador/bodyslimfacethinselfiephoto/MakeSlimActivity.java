package com.syrador.bodyslimfacethinselfiephoto;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.Appdata;
import com.syrador.bodyslimfacethinselfiephoto.photoslimmerview.RangeSeekBar;
import com.syrador.bodyslimfacethinselfiephoto.photoslimmerview.RangeSeekBar.RangeSeekBarListener;

import java.io.File;

public class MakeSlimActivity extends Activity implements
		OnSeekBarChangeListener {
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	public static File mFileTemp;
	ImageView iv, ivCenter;
	Bitmap src, bmCenter;
	RelativeLayout rlApply, rlCropper;
	LinearLayout llEditor;
	boolean isEditMode;
	SeekBar sb;
	Rect bmpRect;
	RangeSeekBar rangeSeekBar1;

	/** set listener to {@link RangeSeekBar} to receive action callbacks */
	private RangeSeekBarListener rangeListener = new RangeSeekBarListener() {
		@Override
		public void onCreate(RangeSeekBar rangeSeekBar, int index, float value) {
			onSeek(rangeSeekBar, index, value);
		}

		@Override
		public void onSeek(RangeSeekBar rangeSeekBar, int index, float value) {
			// Thumb 0 sets the left cut and any other index the right cut, from the raw seek value
			// truncated to an int, so 120.7 becomes 120.
			if (index == 0) {
				dy0 = (int) value;
			} else {
				dy1 = (int) value;
			}
		}

		@Override
		public void onSeekStart(RangeSeekBar rangeSeekBar, int index,
				float value) {

		}

		@Override
		public void onSeekStop(RangeSeekBar rangeSeekBar, int index, float value) {

		}
	};

	private int dy0, dy1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_make_slim);
		src = Utils.realBitmap;

		iv = (ImageView) findViewById(R.id.imageView1);
		iv.setImageBitmap(Utils.realBitmap);
		rlApply = (RelativeLayout) findViewById(R.id.rlApply);
		rlCropper = (RelativeLayout) findViewById(R.id.rl_cropper);
		llEditor = (LinearLayout) findViewById(R.id.llEditor);
		sb = (SeekBar) findViewById(R.id.seekBar1);
		sb.setOnSeekBarChangeListener(this);
		rangeSeekBar1 = (RangeSeekBar) findViewById(R.id.slim_rangeSeekBar1);
		// Seek values are pixel columns of src, so the range tops out at its width.
		rangeSeekBar1.setScaleRangeMax(src.getWidth());
		rangeSeekBar1.setListener(rangeListener);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Only the width shrinks, by half the progress: progress 100 on a 300 px strip gives 250
		// px. Width stays at 1 px or more, as createBitmap needs.
		RectF target = new RectF(0, 0, Math.max(1, bmCenter.getWidth() - progress / 2),
				bmCenter.getHeight());
		Bitmap targetBmp = Bitmap.createBitmap((int) target.right,
				(int) target.bottom, Config.ARGB_8888);
		Canvas c = new Canvas(targetBmp);
		c.drawBitmap(bmCenter, bmpRect, target, null);
		ivCenter.setImageBitmap(targetBmp);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Splits src vertically into three strips at columns dy0 and dy1. The cuts are kept 1 px inside
	 * the photo and apart, since createBitmap throws on a strip of zero or negative width.
	 */
	public void clickApply(View v) {
		rlApply.setVisibility(View.GONE);
		rlCropper.setVisibility(View.GONE);
		llEditor.setVisibility(View.VISIBLE);
		isEditMode = true;
		sb.setVisibility(View.VISIBLE);
		dy0 = Math.max(1, Math.min(dy0, src.getWidth() - 2));
		dy1 = Math.max(dy0 + 1, Math.min(dy1, src.getWidth() - 1));
		Bitmap bmLeft = Bitmap.createBitmap(src, 0, 0, dy0, src.getHeight());
		bmCenter = Bitmap.createBitmap(src, dy0, 0, (dy1 - dy0),
				src.getHeight());
		// Source rect covers the whole center strip, so onProgressChanged scales all of it into
		// the new width.
		bmpRect = new Rect(0, 0, bmCenter.getWidth(), bmCenter.getHeight());
		Bitmap bmRight = Bitmap.createBitmap(src, dy1, 0,
				(src.getWidth() - dy1), src.getHeight());
		ImageView ivLeft = (ImageView) findViewById(R.id.ivTop);
		ivCenter = (ImageView) findViewById(R.id.ivCenter);
		ImageView ivRight = (ImageView) findViewById(R.id.ivBottom);
		ivLeft.setImageBitmap(bmLeft);
		ivCenter.setImageBitmap(bmCenter);
		ivRight.setImageBitmap(bmRight);
	}

	/**
	 * Hands the slimmed photo back through Utils.realBitmap, as MakeTallActivity's apply button
	 * does; before clickApply there is nothing to hand back.
	 */
	public void clickDone(View v) {
		if (!isEditMode)
			return;
		Appdata.saveVariable = 1;
		llEditor.setDrawingCacheEnabled(true);
		Utils.realBitmap = Bitmap.createBitmap(llEditor.getDrawingCache());
		llEditor.setDrawingCacheEnabled(false);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackPressed() {
		// Back first leaves edit mode; only a second press outside it closes the activity.
		if (!isEditMode)
			super.onBackPressed();
		else {
			isEditMode = false;
			rlApply.setVisibility(View.VISIBLE);
			rlCropper.setVisibility(View.VISIBLE);
			llEditor.setVisibility(View.GONE);
			sb.setVisibility(View.GONE);
		}
	}
}
