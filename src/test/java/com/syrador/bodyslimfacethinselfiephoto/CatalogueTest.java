package com.syrador.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.sun.net.httpserver.HttpServer;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.AdScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import catalogue.CatalogueServer;

@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    private CatalogueServer catalogue;

    @After
    public void stopServer() {
        if (catalogue != null) {
            catalogue.stop();
        }
    }

    private Activity homeWithCatalogue() throws Exception {
        catalogue = CatalogueServer.start();
        Activity home = AppRun.launch();
        assertTrue(AppRun.waitUntil(() -> Start.gridLoaded(home.findViewById(R.id.recyler_grid_ads))));
        return home;
    }

    /** Each shown entry's name, with the colour of its icon's centre. */
    private static Map<String, Integer> shown(RecyclerView grid) {
        Map<String, Integer> shown = new HashMap<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            ImageView icon = item.findViewById(R.id.android_gridview_image_ads);
            android.graphics.Bitmap bitmap = ((BitmapDrawable) icon.getDrawable()).getBitmap();
            shown.put(((TextView) item.findViewById(R.id.appname_gridview_ads)).getText().toString(),
                    bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        }
        return shown;
    }

    @Test
    public void gridShowsTheKeptEntriesWithTheirIconsAndATapOpensTheUrl() throws Exception {
        Activity home = homeWithCatalogue();
        RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
        Map<String, Integer> expected = new HashMap<>();
        expected.put("Red Notes", 0xFFE53935);
        expected.put("Green Timer", 0xFF43A047);
        expected.put("Blue Radio", 0xFF1E88E5);
        assertEquals(expected, shown(grid));

        View first = grid.getChildAt(0);
        String name = ((TextView) first.findViewById(R.id.appname_gridview_ads)).getText().toString();
        first.performClick();
        Intent view = AppRun.started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith(name.toLowerCase().replace(" ", "")));
    }

    @Test
    public void backWithNetworkOpensTheExitScreenWhoseYesLeavesAndNoReturns() throws Exception {
        Activity home = homeWithCatalogue();
        home.onBackPressed();
        Activity exit = AppRun.next();
        assertTrue(exit instanceof AdScreen);
        RecyclerView grid = exit.findViewById(R.id.recyler_grid_ads);
        assertTrue(AppRun.waitUntil(() -> Start.gridLoaded(grid)));
        assertEquals(shown((RecyclerView) home.findViewById(R.id.recyler_grid_ads)), shown(grid));
        AppRun.screenshot(exit, "exit");

        exit.findViewById(R.id.no).performClick();
        assertTrue(exit.isFinishing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = AppRun.next();
        exit.findViewById(R.id.yes).performClick();
        AppRun.idle();
        assertTrue(exit.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void twoBacksOnTheExitScreenLeaveTheApp() {
        Activity home = AppRun.launch();
        home.onBackPressed();
        Activity exit = AppRun.next();
        exit.onBackPressed();
        assertFalse(exit.isFinishing());
        exit.onBackPressed();
        AppRun.idle();
        assertTrue(exit.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void backWithoutNetworkAsksAndNoKeepsTheAppOpen() {
        Activity home = AppRun.launch();
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        home.onBackPressed();
        assertEquals(null, AppRun.started());
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(home.getString(R.string.sure_exit), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void aServerErrorOrNoServerLeavesTheGridEmptyAndTheAppRunning() throws Exception {
        HttpServer errors = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        errors.createContext("/", exchange -> {
            byte[] page = "<html>500 Internal Server Error</html>".getBytes("UTF-8");
            exchange.sendResponseHeaders(500, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        errors.start();
        int port = errors.getAddress().getPort();
        System.setProperty("http.proxyHost", "127.0.0.1");
        try {
            for (int attempt = 0; attempt < 2; attempt++) {
                System.setProperty("http.proxyPort", String.valueOf(port));
                Activity home = AppRun.launch();
                RecyclerView grid = home.findViewById(R.id.recyler_grid_ads);
                assertTrue(AppRun.waitUntil(() -> grid.getAdapter() != null));
                assertEquals(0, grid.getAdapter().getItemCount());
                assertFalse(home.isFinishing());
                assertNotNull(home.findViewById(R.id.tvCamera));
                errors.stop(0); // the second time nothing answers on that port
            }
        } finally {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
