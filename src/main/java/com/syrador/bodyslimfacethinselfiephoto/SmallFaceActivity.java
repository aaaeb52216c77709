/*
 * Lets the user drag a selector over the photo, then cuts a 100 by 100 patch at the selector's
 * margins and warps it with a bitmap mesh. The patch is shown in ivTop at the same spot, with the
 * seek bar only dimming it. Back in edit mode returns to the selector.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;

@SuppressLint("ClickableViewAccessibility")
public class SmallFaceActivity extends Activity implements OnTouchListener,
		OnSeekBarChangeListener {
	private int _xDelta;
	private int _yDelta;
	ImageView iv,ivTop,ivBG;
	RelativeLayout rlApply;
	FrameLayout rlCropper;
	boolean isEditMode;
	SeekBar sb;
	int left,top;
	Bitmap bmpFace;
	private static final int WIDTH = 20;
	private static final int HEIGHT = 20;
	/**
	 * A 20 by 20 grid needs 21 by 21 = 441 vertices, each stored as an x,y pair, so both arrays
	 * hold 882 floats.
	 */
	private static final int COUNT = (WIDTH + 1) * (HEIGHT + 1);
	private final float[] mVerts = new float[COUNT * 2];
	private final float[] mOrig = new float[COUNT * 2];
	private final Matrix mMatrix = new Matrix();
	private final Matrix mInverse = new Matrix();
	int imgWidth,imgHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_small_face);

		iv = (ImageView) findViewById(R.id.imageView1);
		iv.setOnTouchListener(this);
		ivBG = (ImageView) findViewById(R.id.ivBg);
		ivBG.setImageBitmap(Utils.realBitmap);
		rlApply = (RelativeLayout) findViewById(R.id.rlApply);
		rlCropper = (FrameLayout) findViewById(R.id.rl_cropper);
		// The cropper is sized to the bitmap's pixel size so the selector's margins can serve as
		// bitmap coordinates in clickApply.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlCropper.getLayoutParams();
		imgWidth = Utils.realBitmap.getWidth();
		imgHeight = Utils.realBitmap.getHeight();		
		lp.width = imgWidth;
		lp.height = imgHeight;
		rlCropper.setLayoutParams(lp);
		sb = (SeekBar) findViewById(R.id.seekBar1);
		sb.setOnSeekBarChangeListener(this);
		ivTop = (ImageView) findViewById(R.id.ivTop);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		final int X = (int) event.getRawX();
		final int Y = (int) event.getRawY();
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			_xDelta = X - lParams.leftMargin;
			_yDelta = Y - lParams.topMargin;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			break;
		case MotionEvent.ACTION_MOVE:
			FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
			// left and top are kept for clickApply. The negative right and bottom margins give the
			// selector room to move past the parent's edges without being squeezed.
			left = X - _xDelta;
			top = Y - _yDelta;
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
			layoutParams.rightMargin =-250;
			layoutParams.bottomMargin=-250;
			view.setLayoutParams(layoutParams);
			break;
		}
		return true;
	}

	@SuppressLint("NewApi")
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Any change sets the patch to half opacity; the progress value itself is not used.
		ivTop.setAlpha(0.5f);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private static void setXY(float[] array, int index, float x, float y) {
		// Vertex i sits at slots 2i and 2i+1.
		array[index * 2 + 0] = x;
		array[index * 2 + 1] = y;
	}

	public void clickApply(View v) {
		// The crop needs left and top at least 0 and 100 px of photo right of and below them. The
		// copy is mutable, as the Canvas below needs.
		bmpFace = Bitmap.createBitmap(Utils.realBitmap, left, top, 100, 100).copy(Bitmap.Config.ARGB_8888, true);
		rlApply.setVisibility(View.GONE);
		iv.setVisibility(View.GONE);
		ivTop.setVisibility(View.VISIBLE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				101, 101);
		params.topMargin = top;
		params.leftMargin = left;
		ivTop.setLayoutParams(params);
		ivTop.setImageBitmap(bmpFace);
		int index = 0;
		float w = bmpFace.getWidth(), h = bmpFace.getHeight();
		// For a 100 px patch, vertices fall every 5 px, and vertex (x, y) has index y * 21 + x.
		for (int y = 0; y <= HEIGHT; y++) {
			float fy = h * y / HEIGHT;
			for (int x = 0; x <= WIDTH; x++) {
				float fx = w * x / WIDTH;
				setXY(mVerts, index, fx, fy);
				setXY(mOrig, index, fx, fy);
				index += 1;
			}
		}
		mMatrix.setTranslate(10, 10);
		mMatrix.invert(mInverse);
		// The mesh reads from this separate copy, so drawing into bmpFace never samples pixels it
		// is overwriting.
		Bitmap patch = bmpFace.copy(bmpFace.getConfig(), false);
		Canvas c = new Canvas(bmpFace);
		c.drawColor(0xFFCCCCCC);
		c.concat(mMatrix);
		c.drawBitmapMesh(patch, WIDTH, HEIGHT, mVerts, 0, null, 0, null);
		warp(0, 0);
		// Canvas concat adds up, so this second mesh is drawn shifted by 20,20 in total.
		c.concat(mMatrix);
		c.drawBitmapMesh(patch, WIDTH, HEIGHT, mVerts, 0, null, 0, null);
		ivTop.setImageBitmap(bmpFace);
		isEditMode = true;
		sb.setVisibility(View.VISIBLE);
	}

	/**
	 * Each vertex moves toward (cx, cy) by the fraction K / d³. From (0,0), vertex (100,0) has
	 * pull 0.01 and moves to 99, while any vertex within about 21.5 px gets pull 1 or more and is
	 * snapped onto the centre. The tiny epsilon keeps the centre vertex, where d is 0, from
	 * dividing by zero.
	 */
	private void warp(float cx, float cy) {
		final float K = 10000;
		float[] src = mOrig;
		float[] dst = mVerts;
		for (int i = 0; i < COUNT * 2; i += 2) {
			float x = src[i + 0];
			float y = src[i + 1];
			float dx = cx - x;
			float dy = cy - y;
			float dd = dx * dx + dy * dy;
			float d = (float) Math.sqrt(dd);
			float pull = K / (dd + 0.000001f);

			pull /= (d + 0.000001f);

			if (pull >= 1.0f) {
				dst[i + 0] = cx;
				dst[i + 1] = cy;
			} else {
				dst[i + 0] = x + dx * pull;
				dst[i + 1] = y + dy * pull;
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (!isEditMode)
			super.onBackPressed();
		else {
			isEditMode = false;
			rlApply.setVisibility(View.VISIBLE);
			iv.setVisibility(View.VISIBLE);
			ivTop.setVisibility(View.GONE);
			sb.setVisibility(View.GONE);
		}
	}
}
