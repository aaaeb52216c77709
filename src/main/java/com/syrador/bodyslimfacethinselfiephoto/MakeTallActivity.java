/*
 * Lets the user mark a horizontal band of the shared photo with two draggable thumbs, then stretch
 * that band taller with a seek bar. The thumbs' positions are kept in the static fields TTT and
 * TBT, which clickApply reads as cut rows to split Utils.realBitmap into three strips.
 * onProgressChanged then redraws only the middle strip, so it depends on the fields clickApply
 * sets. The apply button snapshots the edited layout back into Utils.realBitmap and finishes with
 * RESULT_OK.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.Appdata;
import com.syrador.bodyslimfacethinselfiephoto.photoslimmerview.TouchChangeListener;

import java.io.File;

@SuppressLint("ClickableViewAccessibility")
public class MakeTallActivity extends Activity implements
		OnSeekBarChangeListener, OnClickListener, TouchChangeListener {
	public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
	public static File mFileTemp;
	/**
	 * _yDelta is shared by both thumb listeners and reset on each ACTION_DOWN; bmpH is the lowest
	 * margin the bottom thumb may take, and thumbH is the divider image height used as the gap
	 * between thumbs.
	 */
	private int _yDelta, bmpH, thumbH;
	ImageView iv;
	Bitmap src, bmCenter, ic;
	RelativeLayout rlApply, rlCropper;
	LinearLayout llEditor;
	boolean isEditMode;
	SeekBar sb;
	Rect bmpRect;
	ImageView ivTop, ivBottom, ivCenter;
	TextView tvHeader;
	Button btnApply, btnBack, btnClose;
	/**
	 * TTT is the top cut row and TBT the bottom cut row, while TTB only serves as the lower limit
	 * for the bottom thumb. Being static, they are shared by every instance.
	 */
	public static int TTT = 0, TTB = 150, TBT = 180;
	FrameLayout flSlider;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		src = Utils.realBitmap;

		tvHeader = (TextView) findViewById(R.id.textView1);
		tvHeader.setTypeface(Utils.tf);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnClose = (Button) findViewById(R.id.btnClose);
		btnApply = (Button) findViewById(R.id.btnApply);
		btnBack.setOnClickListener(this);
		btnApply.setOnClickListener(this);
		btnClose.setOnClickListener(this);

		// With inJustDecodeBounds only the divider's size is read and no pixels are decoded, which
		// is enough to get its height for the drag limits.
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(getResources(), R.drawable.divider, opts);
		thumbH = opts.outHeight;
		// Half the divider height is kept clear at the bottom, e.g. a 400 px photo and a 30 px
		// divider let the bottom thumb go down to margin 385.
		bmpH = src.getHeight() - (opts.outHeight / 2);

		ivTop = (ImageView) findViewById(R.id.thumbTop);
		ivBottom = (ImageView) findViewById(R.id.thumbBottom);
		ivTop.setOnTouchListener(topTouch);
		ivBottom.setOnTouchListener(bottomTouch);
		ic = BitmapFactory.decodeResource(getResources(), R.drawable.appicon);
		iv = (ImageView) findViewById(R.id.imageView1);
		iv.setImageBitmap(Utils.realBitmap);
		rlApply = (RelativeLayout) findViewById(R.id.rlApply);
		rlCropper = (RelativeLayout) findViewById(R.id.rl_cropper);
		llEditor = (LinearLayout) findViewById(R.id.llEditor);
		sb = (SeekBar) findViewById(R.id.seekBar1);
		sb.setOnSeekBarChangeListener(this);
		flSlider = (FrameLayout) findViewById(R.id.flSlider);

		// The local TTB hides the static field. The thumbs start at one quarter and three quarters
		// of the height, e.g. 100 and 300 for a 400 px image.
		TTT = (src.getHeight() / 2) - (src.getHeight() / 4);
		int TTB = (src.getHeight() / 2) + (src.getHeight() / 4);
		LayoutParams lp = (LayoutParams) ivTop.getLayoutParams();
		lp.topMargin = TTT;
		ivTop.setLayoutParams(lp);
		LayoutParams lp1 = (LayoutParams) ivBottom.getLayoutParams();
		TBT = TTB;
		lp1.topMargin = TTB;
		ivBottom.setLayoutParams(lp1);
		// The static TTB starts equal to TTT, so the bottom thumb's first limit is the top thumb's
		// position plus thumbH.
		MakeTallActivity.TTB = TTT;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The percentage is shown only while the bar moves; onStopTrackingTouch puts back the
		// "Spring" title.
		tvHeader.setText(progress + "%");
		// Only the height grows, by half the progress: progress 100 on a 200 px strip gives 250
		// px, drawn by scaling bmpRect into target.
		RectF target = new RectF(0, 0, bmCenter.getWidth(),
				bmCenter.getHeight() + progress / 2);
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
		tvHeader.setText("Spring");
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void clickApply(View v) {
		btnApply.setEnabled(true);
		btnApply.setAlpha(1f);
		rlApply.setVisibility(View.GONE);
		rlCropper.setVisibility(View.GONE);
		flSlider.setVisibility(View.GONE);
		btnBack.setVisibility(View.GONE);
		btnClose.setVisibility(View.VISIBLE);
		llEditor.setVisibility(View.VISIBLE);
		isEditMode = true;
		sb.setVisibility(View.VISIBLE);
		int dy0 = TTT;
		int dy1 = TBT;
		if (dy0 < 1)
			dy0 = 1;
		if (dy1 < 1)
			dy1 = 1;
		Bitmap bbTop = Bitmap.createBitmap(src, 0, 0, src.getWidth(), dy0);
		bmCenter = Bitmap
				.createBitmap(src, 0, dy0, src.getWidth(), dy1 - dy0);
		bmpRect = new Rect(0, 0, bmCenter.getWidth(), bmCenter.getHeight());
		Bitmap bbBottom = Bitmap.createBitmap(src, 0, dy1, src.getWidth(),
				src.getHeight() - dy1);
		ImageView ivTop = (ImageView) findViewById(R.id.ivTop);
		ivCenter = (ImageView) findViewById(R.id.ivCenter);
		ImageView ivBottom = (ImageView) findViewById(R.id.ivBottom);
		ivTop.setImageBitmap(bbTop);
		ivCenter.setImageBitmap(bmCenter);
		ivBottom.setImageBitmap(bbBottom);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onBackPressed() {
		if (!isEditMode)
			super.onBackPressed();
		else {
			sb.setProgress(0);
			btnApply.setEnabled(false);
			btnApply.setAlpha(0.5f);
			tvHeader.setText("Spring");
			btnBack.setVisibility(View.VISIBLE);
			btnClose.setVisibility(View.GONE);
			isEditMode = false;
			rlApply.setVisibility(View.VISIBLE);
			rlCropper.setVisibility(View.VISIBLE);
			flSlider.setVisibility(View.VISIBLE);
			llEditor.setVisibility(View.GONE);
			sb.setVisibility(View.GONE);
		}
	}

	

	/**
	 * Drags the top thumb. ACTION_DOWN stores the gap between the finger and the thumb's margin so
	 * the thumb does not jump: margin 100 with finger at 350 gives 250, and a move to 380 gives
	 * margin 130.
	 */
	OnTouchListener topTouch = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				view.setBackgroundResource(R.drawable.spring_up_arrow_presed);
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
						.getLayoutParams();
				_yDelta = Y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				view.setBackgroundResource(R.drawable.spring_up_arrow_unpresed);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				int topM = Y - _yDelta;
				// A new position is taken only between 0 and thumbH above the bottom cut;
				// otherwise the thumb stays put.
				if (topM < TBT - thumbH && topM > 0) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
							.getLayoutParams();
					TTT = topM;
					layoutParams.topMargin = TTT;
					// The bottom thumb's lower limit is placed 20 px above the new top cut.
					TTB = TTT - 20;
					view.setLayoutParams(layoutParams);
				}
				break;
			}
			return true;
		}
	};

	OnTouchListener bottomTouch = new OnTouchListener() {

		@Override
		public boolean onTouch(View view, MotionEvent event) {
			final int Y = (int) event.getRawY();
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
				view.setBackgroundResource(R.drawable.spring_down_arrow_presed);
				FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view
						.getLayoutParams();
				_yDelta = Y - lParams.topMargin;
				break;
			case MotionEvent.ACTION_UP:
				view.setBackgroundResource(R.drawable.spring_down_arrow_unpresed);
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				int bottomM = Y - _yDelta;
				// A new position is taken only below the top limit plus thumbH and above bmpH.
				if (bottomM > TTB + thumbH && bottomM < bmpH) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view
							.getLayoutParams();
					TBT = bottomM;
					layoutParams.topMargin = TBT;
					// The stored cut is 20 px below the thumb's top edge, while the layout uses
					// the unshifted margin.
					TBT = bottomM + 20;
					view.setLayoutParams(layoutParams);
				}
				break;
			}
			return true;
		}
	};

	@Override
	public void onClick(View v) {
		// Apply reads the editor's drawing cache while it is enabled and stores the result as the
		// shared photo with RESULT_OK; Back finishes with no result; Close acts like the back key
		// in edit mode.
		switch (v.getId()) {
		case R.id.btnApply:
			Appdata.saveVariable = 1;
			llEditor.setDrawingCacheEnabled(true);
			Utils.realBitmap = Bitmap.createBitmap(llEditor.getDrawingCache());
			llEditor.setDrawingCacheEnabled(false);
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnClose:
			onBackPressed();
			break;
		}
	}

	@Override
	public void TouchUP() {
		tvHeader.setText("Spring");
	}
}
