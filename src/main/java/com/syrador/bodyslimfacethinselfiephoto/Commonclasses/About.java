/*
 * Shows the about layout and puts this app's own versionName, read from the package manager, into
 * its version text view. If the lookup throws NameNotFoundException, the trace is printed and a
 * short toast reports it.
 */
package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;

public class About extends Activity {
    Appdata mydata = Appdata.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        try {
            String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            TextView tv = (TextView) findViewById(R.id.versionname);
            // Prefixing an empty string turns a null versionName into the text null.
            tv.setText("" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Couldn't find correct VersionName", Toast.LENGTH_SHORT).show();
        }

    }
}
