/*
 * Checks, under Robolectric, what the home screen shows and does: its seven labelled entries, when
 * the rate dialog appears, which intents its entries and promo buttons start, hiding the promo
 * frame, the setting-to-about chain, and the daily alarm with its reminder. The rate-dialog tests
 * depend on state that outlives a single activity: the open count and "is_rated" flag in the
 * "MyPreferences" shared preferences, the network state, and the static
 * Appdata.RateDialogVariable. That static is reset before each test so a save in an earlier test
 * does not leak into a later one.
 */
package com.syrador.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.AlarmReceiver;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.Appdata;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.Preferencemanager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * The application context, used to reach the shared preferences and system services that the
     * launched screens also use.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The app's statics outlive a test: a save in an earlier one leaves the rate flag set. */
    @Before
    public void noSaveYet() {
        Appdata.RateDialogVariable = 0;
    }

    @Test
    public void launcherOpensTheHomeScreenWithItsSevenEntries() {
        Activity home = AppRun.launch();
        assertTrue(home instanceof HomeScreen);
        // The entries and words arrays are paired by index, so their orders must match.
        int[] entries = {R.id.tvCamera, R.id.tvGallery, R.id.tvmywork, R.id.tvsetting, R.id.tvRateUs,
                R.id.tvShare, R.id.tvmoreapp};
        String[] words = {"Camera", "Gallery", "My Work", "Setting", "Rate Us", "Share", "More Apps"};
        for (int i = 0; i < entries.length; i++) {
            TextView entry = home.findViewById(entries[i]);
            assertEquals(words[i], entry.getText().toString());
            // isShown requires the view and all its ancestors to be visible, and
            // getGlobalVisibleRect returns false when the view is clipped entirely out of the
            // window, so together they assert that the entry is actually on screen.
            assertTrue(words[i] + " is on screen", entry.isShown() && entry.getGlobalVisibleRect(new Rect()));
        }
    }

    /** The rate dialog, when one is showing. */
    private static Dialog rateDialog() {
        // The shadow keeps every dialog ever shown, including dismissed ones, so isShowing filters
        // those out, and the rating bar tells the rate dialog apart from any other dialog.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.ratingBar) != null) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void rateDialogOnTheSecondOpeningTakesARatingAndOpensTheStorePage() {
        AppRun.launch();
        // The first opening must show no dialog; the second launch in this test is the one
        // expected to show it.
        assertNull(rateDialog());
        HomeScreen home = AppRun.launch();
        Dialog rate = rateDialog();
        assertNotNull(rate);
        View button = rate.findViewById(R.id.button);
        // The submit button stays hidden until a rating is given; setting 4 stars is expected to
        // reveal it and store "is_rated" as true at once.
        assertFalse(button.isShown());
        ((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(4);
        assertTrue(button.isShown());
        assertTrue(home.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE).getBoolean("is_rated", false));
        AppRun.idle();
        AppRun.screenshot(rate.getWindow(), "rate");
        button.performClick();
        assertFalse(rate.isShowing());
        // Clicking submit is expected to dismiss the dialog and open the store page for the app's
        // own package.
        assertEquals("market://details?id=" + home.getPackageName(), AppRun.started().getDataString());
    }

    @Test
    public void rateDialogShowsWhenTheHomeScreenComesBackAfterASave() {
        // setup() takes the screen through create, start and resume; the controller is kept so the
        // screen can be paused and resumed later.
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        // ImageAction works on the static Utils.realBitmap, so it must be set before that screen
        // starts.
        Utils.realBitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        ImageAction scan = AppRun.start(new Intent(app, ImageAction.class));
        scan.findViewById(R.id.btnSave).performClick();
        // The save finishes later, so the toast is polled for instead of being checked
        // immediately.
        assertTrue(AppRun.waitUntil(() -> "Image Saved to SD Card".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(rateDialog());
        // The dialog is expected when the home screen resumes after the save, not at the moment of
        // saving.
        home.pause().resume();
        assertNotNull(rateDialog());
    }

    @Test
    public void noRateDialogOnTheFirstOrEighthOpeningNorWithoutNetwork() {
        SharedPreferences preferences = app.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        AppRun.launch();
        assertNull(rateDialog());
        // Storing 7 makes the next launch the eighth opening.
        preferences.edit().putLong("num_of_times_app_opened", 7).commit();
        AppRun.launch();
        assertNull(rateDialog());
        // Storing 1 makes the next launch the second opening, which shows the dialog when a
        // network is present; clearing the active network therefore tests network absence on its
        // own.
        preferences.edit().putLong("num_of_times_app_opened", 1).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppRun.launch();
        assertNull(rateDialog());
    }

    @Test
    public void entriesAndPromoButtonsAskForTheirPagesOrChooser() {
        HomeScreen home = AppRun.launch();
        home.findViewById(R.id.frmRateUs).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), AppRun.started().getDataString());
        home.findViewById(R.id.frmShareWithFriends).performClick();
        Intent chooser = AppRun.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent in its EXTRA_INTENT extra.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getString(R.string.app_name)));
        home.findViewById(R.id.frmmoreapp).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.developerName),
                AppRun.started().getDataString());
        // All three promo buttons are expected to lead to the same promoted package.
        for (int button : new int[] {R.id.button1, R.id.button2, R.id.button3}) {
            home.findViewById(button).performClick();
            assertEquals("market://details?id=com.sampledev.musiceditor.mp3editor.songcutter",
                    AppRun.started().getDataString());
        }
    }

    @Test
    public void promoFrameIsHiddenWhenThePromotedAppIsInstalled() {
        PackageInfo promoted = new PackageInfo();
        promoted.packageName = "com.sampledev.musiceditor.mp3editor.songcutter";
        // The package is installed before launch, so the home screen sees it while it is being
        // built.
        shadowOf(app.getPackageManager()).installPackage(promoted);
        HomeScreen home = AppRun.launch();
        assertEquals(View.GONE, home.findViewById(R.id.myappadframe).getVisibility());
    }

    @Test
    public void settingOpensAboutWhichShowsTheVersion() {
        HomeScreen home = AppRun.launch();
        home.findViewById(R.id.frmsetting).performClick();
        Activity setting = AppRun.next();
        setting.findViewById(R.id.about).performClick();
        Activity about = AppRun.next();
        // The about screen is expected to show the app's version name.
        assertEquals("1.0", ((TextView) about.findViewById(R.id.versionname)).getText().toString());
        AppRun.screenshot(about, "about");
    }

    @Test
    public void openingSetsThe21OClockAlarmAndTheReminderComesOnlyOnAnotherDay() {
        AppRun.launch();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // This is the alarm the launch scheduled; it must fire at 21:00, repeat every day, and
        // target AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, at.get(Calendar.MINUTE));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        new AlarmReceiver().onReceive(app, fired);
        // The app was opened today, so the receiver must post nothing.
        assertEquals(0, shadowOf(notifications).size());

        // d % 28 + 1 always gives a day from 1 to 28 that differs from today: 5 gives 6, 28 gives
        // 1, 31 gives 4. This means the recorded opening can never match today.
        Preferencemanager.setdate(Calendar.getInstance().get(Calendar.DAY_OF_MONTH) % 28 + 1); // opened another day
        new AlarmReceiver().onReceive(app, fired);
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals(app.getString(R.string.app_name), reminder.extras.getString(Notification.EXTRA_TITLE));
        // The reminder text must be one of the six statement strings.
        assertTrue(Arrays.asList(app.getString(R.string.noti_statement1), app.getString(R.string.noti_statement2),
                app.getString(R.string.noti_statement3), app.getString(R.string.noti_statement4),
                app.getString(R.string.noti_statement5), app.getString(R.string.noti_statement6))
                .contains(reminder.extras.getString(Notification.EXTRA_TEXT)));
        // Tapping the reminder is expected to open HomeScreen.
        assertEquals(HomeScreen.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // Opening the app again is expected to clear the posted reminder.
        AppRun.launch();
        assertEquals(0, shadowOf(notifications).size());
    }
}
