package com.syrador.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.photoslimmerview.RangeSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EditorsTest {

    private ImageAction scan;

    /** A 640 by 480 photo in Utils.realBitmap, as crop hands it on, shown on the scan screen. */
    @Before
    public void scanScreen() throws Exception {
        AppRun.launch();
        File photo = new File(Environment.getExternalStorageDirectory(), "photo.jpg");
        AppRun.writePhoto(photo, 640, 480, ExifInterface.ORIENTATION_NORMAL);
        Utils.realBitmap = android.graphics.BitmapFactory.decodeFile(photo.getAbsolutePath());
        scan = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), ImageAction.class));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Drags from y to toY, as a finger on the view would (the tall thumbs read raw positions). */
    private static void dragY(View view, int y, int toY) {
        touch(view, MotionEvent.ACTION_DOWN, 0, y);
        touch(view, MotionEvent.ACTION_MOVE, 0, toY);
        touch(view, MotionEvent.ACTION_UP, 0, toY);
    }

    private static int topMargin(View view) {
        return ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }

    /** Clicks the editor's control whose onClick is clickApply. */
    private static void apply(Activity editor) {
        ((ViewGroup) editor.findViewById(R.id.rlApply)).getChildAt(editor instanceof MakeSlimActivity ? 1 : 0).performClick();
        AppRun.idle();
    }

    /** Hands the finished editor's result back to the scan screen, as Android would. */
    private Bitmap backInScan(Intent request, Activity editor) {
        assertTrue(editor.isFinishing());
        shadowOf(scan).receiveResult(request, shadowOf(editor).getResultCode(), null);
        return ((BitmapDrawable) scan.ivCenter.getDrawable()).getBitmap();
    }

    @Test
    public void tallRoundTripBringsATallerPhotoBack() {
        scan.findViewById(R.id.btnTall).performClick();
        Intent request = AppRun.started();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertFalse(scan.isFinishing()); // the scan screen waits for the editor
        MakeTallActivity tall = AppRun.start(request);
        View top = tall.findViewById(R.id.thumbTop), bottom = tall.findViewById(R.id.thumbBottom);
        dragY(top, topMargin(top), 100);
        dragY(bottom, topMargin(bottom), 300);
        apply(tall);
        assertTrue(tall.findViewById(R.id.llEditor).isShown());
        ((SeekBar) tall.findViewById(R.id.seekBar1)).setProgress(60);
        AppRun.idle();
        AppRun.screenshot(tall, "tall");
        tall.findViewById(R.id.btnApply).performClick();
        Bitmap back = backInScan(request, tall);
        assertEquals(640, back.getWidth());
        assertEquals(480 + 30, back.getHeight());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertTrue(scan.isFinishing());
        assertEquals(NewReuslt.class.getName(), AppRun.started().getComponent().getClassName());
    }

    @Test
    public void tallThumbsStayWithinTheirLimits() {
        scan.findViewById(R.id.btnTall).performClick();
        MakeTallActivity tall = AppRun.next();
        View top = tall.findViewById(R.id.thumbTop), bottom = tall.findViewById(R.id.thumbBottom);
        assertEquals(topMargin(top), MakeTallActivity.TTT); // the top cut starts under its thumb
        dragY(top, topMargin(top), 100);
        dragY(bottom, topMargin(bottom), 300);
        dragY(top, 100, -5); // above the photo
        dragY(top, 100, 320 - 1); // onto the bottom cut
        assertEquals(100, topMargin(top));
        assertEquals(100, MakeTallActivity.TTT);
        dragY(bottom, 300, 480); // below the photo
        dragY(bottom, 300, 80); // onto the top thumb
        assertEquals(300, topMargin(bottom));
        assertEquals(320, MakeTallActivity.TBT);
    }

    @Test
    public void slimRoundTripBringsANarrowerPhotoBack() {
        scan.findViewById(R.id.btnSlim).performClick();
        Intent request = AppRun.started();
        MakeSlimActivity slim = AppRun.start(request);
        View bar = slim.findViewById(R.id.slim_rangeSeekBar1);
        touch(bar, MotionEvent.ACTION_DOWN, 0, 10);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 3f, 10);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() / 3f, 10);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), 10);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 2 / 3f, 10);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 2 / 3f, 10);
        apply(slim);
        ((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(60);
        AppRun.idle();
        AppRun.screenshot(slim, "slim");
        assertTrue(slim.findViewById(R.id.llEditor).isShown());
        assertTrue(slim.findViewById(R.id.seekBar1).isShown());
        slim.onBackPressed();
        assertTrue(slim.findViewById(R.id.rl_cropper).isShown() && slim.findViewById(R.id.rlApply).isShown());
        apply(slim);
        ((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(100);
        AppRun.idle();
        slim.findViewById(R.id.btnApply).performClick();
        Bitmap back = backInScan(request, slim);
        assertEquals(640 - 50, back.getWidth());
        assertEquals(480, back.getHeight());
    }

    @Test
    public void slimApplyWithUntouchedOrMeetingThumbsAndFullStrengthKeepsAStrip() {
        scan.findViewById(R.id.btnSlim).performClick();
        MakeSlimActivity slim = AppRun.next();
        apply(slim);
        assertEquals(640 - 2, slim.bmCenter.getWidth()); // untouched thumbs take the whole photo
        slim.onBackPressed();
        View bar = slim.findViewById(R.id.slim_rangeSeekBar1);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), 10);
        touch(bar, MotionEvent.ACTION_MOVE, 0, 10);
        touch(bar, MotionEvent.ACTION_UP, 0, 10);
        apply(slim);
        ((SeekBar) slim.findViewById(R.id.seekBar1)).setProgress(100);
        assertEquals(1, ((BitmapDrawable) slim.ivCenter.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void smallFaceApplyShowsTheWarpedPatchWhereTheSquareWas() {
        SmallFaceActivity face = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), SmallFaceActivity.class));
        View square = face.findViewById(R.id.imageView1);
        touch(square, MotionEvent.ACTION_DOWN, 0, 0);
        touch(square, MotionEvent.ACTION_MOVE, 250, 150);
        touch(square, MotionEvent.ACTION_UP, 250, 150);
        apply(face);
        AppRun.screenshot(face, "smallface");
        ImageView patch = face.findViewById(R.id.ivTop);
        assertTrue(patch.isShown());
        FrameLayout.LayoutParams where = (FrameLayout.LayoutParams) patch.getLayoutParams();
        assertEquals(250, where.leftMargin);
        assertEquals(150, where.topMargin);
        Bitmap warped = ((BitmapDrawable) patch.getDrawable()).getBitmap();
        assertEquals(100, warped.getWidth());
        assertEquals(0xFFCCCCCC, warped.getPixel(2, 2));
        assertTrue(AppRun.red(warped, 50, 50)); // the photo's red under the square's centre
        face.onBackPressed();
        assertTrue(square.isShown() && face.findViewById(R.id.rlApply).isShown());
    }

    @Test
    public void rangeBarValuesRunFromZeroToMaxAndKeepTheThumbsInOrder() {
        RangeSeekBar bar = new RangeSeekBar(scan, null);
        bar.layout(0, 0, 700, 90);
        List<String> heard = new ArrayList<>();
        bar.setScaleRangeMax(640);
        bar.setListener(new RangeSeekBar.RangeSeekBarListener() {
            public void onCreate(RangeSeekBar b, int index, float value) {
                heard.add("create " + index + " " + value);
            }

            public void onSeekStart(RangeSeekBar b, int index, float value) {
            }

            public void onSeek(RangeSeekBar b, int index, float value) {
                heard.add(index + " " + value);
            }

            public void onSeekStop(RangeSeekBar b, int index, float value) {
            }
        });
        touch(bar, MotionEvent.ACTION_DOWN, 0, 45);
        touch(bar, MotionEvent.ACTION_MOVE, -50, 45); // past the left end
        touch(bar, MotionEvent.ACTION_MOVE, 350, 45); // the middle
        touch(bar, MotionEvent.ACTION_UP, 350, 45);
        touch(bar, MotionEvent.ACTION_DOWN, 700, 45);
        touch(bar, MotionEvent.ACTION_MOVE, 800, 45); // past the right end
        touch(bar, MotionEvent.ACTION_MOVE, 100, 45); // past thumb 0
        touch(bar, MotionEvent.ACTION_UP, 100, 45);
        assertEquals(List.of("create 0 0.0", "create 1 640.0", "0 0.0", "0 320.0", "1 640.0", "1 320.0"), heard);
    }
}
