/*
 * Drives a photo through the app's screens under Robolectric: from the camera or gallery, through
 * the crop and scan screens, to the result screen, and on to saving, the My Work grid, the
 * single-image view and sharing. Each test starts from a home screen launched after a recording
 * media provider is registered for the "media" authority and external storage is set to mounted,
 * so every query the app makes goes to that provider. cropScreen and scanScreen chain the earlier
 * steps so each test can begin further along the path. The last test checks the sample-size values
 * from Utils.calculateInSampleSize.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mediastore.MediaStoreProvider;

@RunWith(RobolectricTestRunner.class)
public class PhotoPathTest {

    /**
     * Launched fresh in setUp for each test.
     */
    private HomeScreen home;

    /** The media store, keeping each cursor it hands out. */
    public static class WatchedMediaStore extends MediaStoreProvider {
        /**
         * Robolectric creates the provider instance itself, so the cursors are collected in a
         * static list that the test can reach; it is cleared in setUp because a static outlives
         * each test.
         */
        static final List<Cursor> handedOut = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Every cursor is recorded so a test can later check that the app closed each one.
            handedOut.add(cursor);
            return cursor;
        }
    }

    @Before
    public void setUp() {
        WatchedMediaStore.handedOut.clear();
        // Registering under "media" routes MediaStore URIs to this provider.
        Robolectric.setupContentProvider(WatchedMediaStore.class, "media");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The launch comes after registration so that the home screen's queries reach this
        // provider.
        home = AppRun.launch();
    }

    private static Bitmap shown(ImageView view) {
        // Assumes the view holds a BitmapDrawable; any other drawable throws ClassCastException.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** Takes a 640 by 480 photo with the camera entry; the crop screen opens. */
    private CropActivity cropScreen() throws Exception {
        home.findViewById(R.id.frmOpenCamera).performClick();
        // Takes the capture request the camera entry started, so its action, request code and
        // output URI can be checked.
        ShadowActivity.IntentForResult capture = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        assertEquals(HomeScreen.RESULT_FROM_CAMERA, capture.requestCode);
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes the photo itself to the camera's output URI, acting as the camera.
        AppRun.writePhoto(home.getContentResolver().openOutputStream(output), 640, 480);
        // The result intent is empty because a capture given EXTRA_OUTPUT returns its photo
        // through that URI, not in the result.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        return AppRun.next();
    }

    private ImageAction scanScreen() throws Exception {
        // Skip passes the whole photo on without cropping it.
        cropScreen().findViewById(R.id.btnSkip).performClick();
        return AppRun.next();
    }

    @Test
    public void cameraPhotoReachesTheResultScreen() throws Exception {
        CropActivity crop = cropScreen();
        AppRun.screenshot(crop, "crop");
        crop.findViewById(R.id.btnSkip).performClick();
        // Because nothing was cropped, Utils.realBitmap keeps the full 640 by 480.
        assertEquals(640, Utils.realBitmap.getWidth());
        assertEquals(480, Utils.realBitmap.getHeight());
        ImageAction scan = AppRun.next();
        // Six seconds of main-looper time runs the scan screen's delayed step, after which that
        // screen finishes and the result screen starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(scan.isFinishing());
        NewReuslt result = AppRun.next();
        Bitmap photo = shown((ImageView) result.findViewById(R.id.imageView1));
        assertEquals(640, photo.getWidth());
        // Red at x = 10 but not at x = 630 shows that the result keeps the photo's red left half
        // and is not mirrored.
        assertTrue(AppRun.red(photo, 10, 240));
        assertFalse(AppRun.red(photo, 630, 240));
        AppRun.screenshot(result, "result");
    }

    @Test
    public void galleryPhotoWithAnExifTurnReachesTheCropScreenTurned() throws Exception {
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/turned.jpg");
        AppRun.writePhoto(photo, 400, 300, ExifInterface.ORIENTATION_ROTATE_90);
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The file's content URI is looked up by its _data path, as a gallery pick would return
        // it.
        Uri uri;
        try (Cursor cursor = home.getContentResolver().query(images, new String[] {"_id"}, "_data = ?",
                new String[] {photo.getAbsolutePath()}, null)) {
            assertTrue(cursor.moveToFirst());
            uri = Uri.withAppendedPath(images, cursor.getString(0));
        }
        home.findViewById(R.id.frmOpenGallery).performClick();
        Intent pick = AppRun.started();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        CropActivity crop = AppRun.next();
        // A 400 by 300 photo tagged ROTATE_90 must reach the crop screen 300 wide and 400 tall,
        // with the red left half turned to the top: red at (150, 10) but not at (150, 390).
        assertEquals(300, crop.photo.getWidth());
        assertEquals(400, crop.photo.getHeight());
        assertTrue(AppRun.red(crop.photo, 150, 10));
        assertFalse(AppRun.red(crop.photo, 150, 390));
        assertEquals(400, BitmapFactory.decodeFile(photo.getAbsolutePath()).getWidth()); // the user's file is left as it was
    }

    @Test
    public void cropApplyHandsOnTheCroppedPart() throws Exception {
        CropActivity crop = cropScreen();
        crop.findViewById(R.id.btnApply).performClick();
        assertTrue(AppRun.next() instanceof ImageAction);
        // The cropped part must be non-empty and strictly smaller than 640 by 480 on both sides.
        assertTrue(Utils.realBitmap.getWidth() < 640 && Utils.realBitmap.getWidth() > 0);
        assertTrue(Utils.realBitmap.getHeight() < 480 && Utils.realBitmap.getHeight() > 0);
    }

    @Test
    public void saveThenMyWorkListsThePhotoAndATapShowsIt() throws Exception {
        ImageAction scan = scanScreen();
        scan.findViewById(R.id.btnSave).performClick();
        assertTrue(AppRun.waitUntil(() -> "Image Saved to SD Card".equals(ShadowToast.getTextOfLatestToast())));
        // The save goes into a folder named after the app under external storage, and exactly one
        // file must be there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), home.getString(R.string.app_name)).listFiles();
        assertEquals(1, saved.length);
        Intent scanRequest = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        // The first broadcast must be the media-scan request for the saved file.
        assertEquals(Uri.fromFile(saved[0]), scanRequest.getData());

        home.findViewById(R.id.frmmywork).performClick();
        AllIMGGridActivity work = AppRun.next();
        GridView grid = work.findViewById(R.id.gridView1);
        assertEquals(1, grid.getAdapter().getCount());
        // Every cursor handed out while the grid was filled must already be closed.
        assertTrue(WatchedMediaStore.handedOut.stream().allMatch(Cursor::isClosed));
        assertNotNull(shown((ImageView) grid.getChildAt(0)));
        AppRun.screenshot(work, "mywork");
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        DisplayImage display = AppRun.next();
        // Tapping the first item is expected to open the display screen with the saved file's path
        // in the "path" extra.
        assertEquals(saved[0].getAbsolutePath(), display.getIntent().getStringExtra("path"));
        assertTrue(AppRun.red(shown((ImageView) display.findViewById(R.id.imageView1)), 10, 10));
        AppRun.screenshot(display, "displayimage");
    }

    @Test
    public void shareChooserCarriesTheWrittenFile() throws Exception {
        ImageAction scan = scanScreen();
        scan.findViewById(R.id.btnShare).performClick();
        // A one-element array lets the lambda store the chooser it finds.
        Intent[] chooser = new Intent[1];
        assertTrue(AppRun.waitUntil(() -> (chooser[0] = AppRun.started()) != null));
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // EXTRA_STREAM is a file URI, so its path names the written file.
        File file = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals("shared_photo.jpg", file.getName());
        assertEquals(640, BitmapFactory.decodeFile(file.getAbsolutePath()).getWidth());
    }

    @Test
    public void shareWithoutAFolderToWriteToSaysSo() throws Exception {
        ImageAction scan = scanScreen();
        // A plain file created where the share folder should go stops that folder from being made,
        // so the share is expected to fail with the error toast.
        File folder = new File(Environment.getExternalStorageDirectory(), "Android/data/" + scan.getString(R.string.app_name));
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile()); // a file where the share folder should be
        scan.findViewById(R.id.btnShare).performClick();
        assertTrue(AppRun.waitUntil(() -> "Error. did not found sdcard to share image".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void inSampleSizeIsThePowerOfTwoThatKeepsTheRequestedSize() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // For 4000 by 3000 and a request of 1000 by 700, the result is 4, giving 1000 by 750,
        // which still covers the request. For 1000 by 751 it is 2, because 3000 / 4 = 750 falls
        // below 751. For 4000 by 100 it is 1, because halving the width would give 2000, below
        // 4000.
        options.outWidth = 4000;
        options.outHeight = 3000;
        assertEquals(4, Utils.calculateInSampleSize(options, 1000, 700));
        assertEquals(2, Utils.calculateInSampleSize(options, 1000, 751));
        assertEquals(1, Utils.calculateInSampleSize(options, 4000, 100));
    }
}
