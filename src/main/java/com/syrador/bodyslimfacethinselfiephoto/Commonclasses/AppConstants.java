/*
 * Holds string constants and one static interstitial ad. initAdMob creates that ad for a unit ID
 * and starts loading it. Closing the ad runs initAdMob again with the interstitial_ad string
 * resource, so the static field then holds a new ad that is already loading.
 */
package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

import android.content.Context;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.syrador.bodyslimfacethinselfiephoto.ToastAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AppConstants {


    public static final String MyPREFERENCES = "MyPreferences";
    public static final String APP_FOLDER = "Photo Editor Pro";
    public static  final String NUM_OF_TIMES_APP_OPENED = "num_of_times_app_opened";
    public static  final String IS_RATED = "is_rated";
    public static  final String IS_PASSWORD_SET = "is_password_set";
    public static InterstitialAd interstitial;


    public static void initAdMob(String adUnitID, final Context mContext)
    {
        interstitial = new InterstitialAd(mContext);
        interstitial.setAdUnitId(adUnitID);
        AdRequest adRequest = new AdRequest.Builder().
                build();
        interstitial.loadAd(adRequest);
        // The load and failure callbacks only defer to ToastAdListener.
        interstitial.setAdListener(new ToastAdListener(mContext) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }


            @Override
            public void onAdClosed() {
                super.onAdClosed();

                // Passing the resource rather than adUnitID means every reload uses the
                // interstitial_ad unit, whatever ID the first call was given.
                initAdMob(mContext.getResources().getString(R.string.interstitial_ad), mContext);
            }
        });
    }

    public static final String SELECTED_PHOTO = "SELECTED_PHOTO";
}
