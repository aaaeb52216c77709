package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;

/**
 * The settings screen; its about entry opens About.
 */
public class Setting extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting);
        findViewById(R.id.about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Setting.this, About.class));
            }
        });
    }
}
