package com.syrador.bodyslimfacethinselfiephoto;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import catalogue.CatalogueServer;
import mediastore.MediaStoreProvider;

/**
 * The start command (mvn test -Dtest=Start): launches the app from the manifest's launcher intent,
 * with the media store stand-in and the catalogue stand-in serving its more-apps grid, prints
 * what the first screen shows and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // The provider must be registered before launch; the app queries it on its first screen.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Starting the catalogue sets JVM-wide proxy properties, and the finally block clears them
        // even if the launch throws.
        CatalogueServer catalogue = CatalogueServer.start();
        try {
            Activity first = AppRun.launch();
            RecyclerView grid = first.findViewById(R.id.recyler_grid_ads);
            // The first screen may lack the grid. The wait's result is ignored, so the screen is
            // printed even after a timeout.
            AppRun.waitUntil(() -> grid == null || gridLoaded(grid));
            System.out.println("Started " + first.getClass().getSimpleName() + "; it shows:");
            print(first.getWindow().getDecorView());
            System.out.println("Screenshot: " + AppRun.screenshot(first, "start").getAbsolutePath());
        } finally {
            catalogue.stop();
        }
    }

    /** The grid has all its items, and no icon is still loading. */
    static boolean gridLoaded(RecyclerView grid) {
        // Fewer children than items means some are not bound yet.
        if (grid.getAdapter() == null || grid.getAdapter().getItemCount() == 0
                || grid.getChildCount() < grid.getAdapter().getItemCount()) {
            return false;
        }
        for (int i = 0; i < grid.getChildCount(); i++) {
            // A visible progress view means that icon is still loading.
            if (grid.getChildAt(i).findViewById(R.id.progress_view_ads).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private static void print(View view) {
        // A hidden view is skipped along with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
