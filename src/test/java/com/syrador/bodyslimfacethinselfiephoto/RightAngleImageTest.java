/*
 * Runs once per EXIF orientation: each run writes a 400 by 300 photo with a red left half and that
 * tag, calls HomeScreen's private getRightAngleImage through reflection, and checks that it
 * returns the same path it was given. It then checks that the image written to
 * HomeScreen.mFileTemp has the expected shape and top-left colour. Rows of cases() reach the
 * constructor in order.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Environment;

import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

/** HomeScreen.getRightAngleImage on a 400 by 300 photo, left half red, for each EXIF orientation. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RightAngleImageTest {

    /**
     * The name template labels each run with its orientation value.
     */
    @Parameters(name = "orientation {0}")
    public static List<Object[]> cases() {
        // orientation, then whether the straightened photo is portrait and whether its top-left is red
        return Arrays.asList(new Object[][] {
                {ExifInterface.ORIENTATION_UNDEFINED, false, true},
                {ExifInterface.ORIENTATION_NORMAL, false, true},
                {ExifInterface.ORIENTATION_ROTATE_90, true, true},
                {ExifInterface.ORIENTATION_ROTATE_180, false, false},
                {ExifInterface.ORIENTATION_ROTATE_270, true, false},
                {ExifInterface.ORIENTATION_FLIP_HORIZONTAL, true, true},
        });
    }

    private final int orientation;
    private final boolean portrait, redTopLeft;

    public RightAngleImageTest(int orientation, boolean portrait, boolean redTopLeft) {
        this.orientation = orientation;
        this.portrait = portrait;
        this.redTopLeft = redTopLeft;
    }

    @Test
    public void theTempPhotoIsTurnedByTheExifOrientation() throws Exception {
        HomeScreen home = AppRun.launch();
        File photo = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.jpg");
        AppRun.writePhoto(photo, 400, 300, orientation);
        // getRightAngleImage is private, so it is fetched with getDeclaredMethod and made callable
        // with setAccessible.
        Method straighten = HomeScreen.class.getDeclaredMethod("getRightAngleImage", String.class);
        straighten.setAccessible(true);
        assertEquals(photo.getAbsolutePath(), straighten.invoke(home, photo.getAbsolutePath()));
        // The straightened image is read from the static mFileTemp, not from the path the method
        // returned.
        Bitmap straight = BitmapFactory.decodeFile(HomeScreen.mFileTemp.getAbsolutePath());
        assertEquals(portrait, straight.getHeight() > straight.getWidth());
        // Sampling (5, 5) shows where the red half ended up: after a 180 or 270 turn, the red half
        // is no longer at the top left.
        assertEquals(redTopLeft, AppRun.red(straight, 5, 5));
    }
}
