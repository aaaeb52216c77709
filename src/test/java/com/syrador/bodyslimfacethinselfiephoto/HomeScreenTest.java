package com.syrador.bodyslimfacethinselfiephoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.widget.TextView;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.Commonclasses.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherOpensTheHomeScreenWithItsSevenEntries() {
        Activity home = AppRun.launch();
        assertTrue(home instanceof HomeScreen);
        int[] entries = {R.id.tvCamera, R.id.tvGallery, R.id.tvmywork, R.id.tvsetting, R.id.tvRateUs,
                R.id.tvShare, R.id.tvmoreapp};
        String[] words = {"Camera", "Gallery", "My Work", "Setting", "Rate Us", "Share", "More Apps"};
        for (int i = 0; i < entries.length; i++) {
            TextView entry = home.findViewById(entries[i]);
            assertEquals(words[i], entry.getText().toString());
            assertTrue(words[i] + " is on screen", entry.isShown() && entry.getGlobalVisibleRect(new Rect()));
        }
    }
}
