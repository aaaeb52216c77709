/*
 * Full-screen activity that shows apps from HomeScreen.gridApps in a three-column grid, with yes
 * and no buttons. In onCreate it stores the display size in Appdata and wires the buttons. It then
 * copies the app name, icon name and link of each gridApps entry into three parallel lists, which
 * the adapter and holders index by the same position. Tapping a cell opens that entry's link. Yes,
 * or a double back press, sends message 111 to HomeScreen.handler and finishes when that handler
 * exists. setScreenSize must run before any holder is created, because holders size their cards
 * from Appdata.screenwidth.
 */
package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;

public class AdScreen extends Activity implements View.OnClickListener {

    TextView yes, no;
    CardView card_trending;
    /**
     * The three lists are filled together in showJSON, so index i in each belongs to the same
     * gridApps entry; binding and tap handling both rely on that alignment.
     */
    ArrayList<String> AllAppIconUrlsList = new ArrayList<>();
    ArrayList<String> AllAppNamesList = new ArrayList<>();
    ArrayList<String> AllAppPackageUrlsList = new ArrayList<>();

    private String Json_urlForCatogaryNo = "http://www.appcatalog.example/Adminpanel/CategoryJson.php?category";
    private String Json_urlForCatogaryId = "http://www.appcatalog.example/Adminpanel/CategoryJson.php?product&id=";
    private String urlForImage = "http://www.appcatalog.example/Adminpanel/image/";
    private String urlForAdsImage = "http://www.appcatalog.example/Adminpanel/CategoryJson.php?adz";
    /**
     * Built in onCreate before the grid exists. Cells show appicon while loading, for an empty URI
     * and on failure, and loaded icons are cached in memory and on disk.
     */
    DisplayImageOptions imageOptions;
    private String urlPlayStoreDefault = "https://play.google.com/store/apps/details?id=";
    private int numOfColumns = 3;
    int sloatId = 11;
     /**
      * Set by the first back press and cleared by a runnable posted for 2000 ms later; a second
      * press while it is still true exits.
      */
     boolean doubleBackToExitPressedOnce = false;
    String category = "category";
    String categoryid = "categoryid";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // Must come before setContentView, since window features cannot be requested after content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.appicon)
                .showImageOnFail(R.drawable.appicon)
                .showImageOnLoading(R.drawable.appicon)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.adscreen);

        // Runs before showJSON so that Appdata.screenwidth is set before any holder reads it.
        setScreenSize();
        defineIds();
        // The argument is ignored. The list is built from HomeScreen.gridApps, which has already
        // been loaded.
        showJSON("");
    }

    /**
     * Sends a GET request for the url on a newly created Volley queue. The response body is
     * ignored, and an error shows its message in a long toast.
     */
    private void GetJSONDataForCateNo(String url) {
//Creating a string request
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }

                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(AdScreen.this, error.getMessage(), Toast.LENGTH_LONG).show();

                    }
                });

        //creating a request queue
        RequestQueue requestQueue = Volley.newRequestQueue(this);

        //adding the string request to request queue
        requestQueue.add(stringRequest);
    }

    private void showJSON(String json) {


        try {

            Logger.print("JSON...i =   HomeScreen.gridApps  = " + HomeScreen.gridApps);
            // If gridApps is null, the exception is caught below and the grid is never set up.
            for (int j = 0; j < HomeScreen.gridApps.size(); j++) {
                // From each gridApps entry, appname feeds the label, name gives the icon file name
                // and url is the link opened on tap.
                AllAppNamesList.add(HomeScreen.gridApps.get(j).get("appname"));
                AllAppIconUrlsList.add(HomeScreen.gridApps.get(j).get("name"));
                AllAppPackageUrlsList.add(HomeScreen.gridApps.get(j).get("url"));
            }
                // numOfColumns is 3, so the grid has three columns.
                GridLayoutManager lLayout = new GridLayoutManager(this, numOfColumns);
                RecyclerView rView = (RecyclerView) findViewById(R.id.recyler_grid_ads);


                // A fixed size lets RecyclerView skip measuring itself again when item contents
                // change.
                rView.setHasFixedSize(true);

                rView.setLayoutManager(lLayout);
                // The adapter receives AllAppIconUrlsList itself, so its item count equals the
                // number of gridApps entries copied above.
                RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(this, AllAppIconUrlsList);
                rView.setAdapter(rcAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Must run after setContentView, since the lookups search the inflated layout.
     */
    private void defineIds() {
        yes = (TextView) findViewById(R.id.yes);
        no = (TextView) findViewById(R.id.no);
        yes.setOnClickListener(this);
        no.setOnClickListener(this);
        card_trending = (CardView) findViewById(R.id.card_view_ads_item_trending);
    }

    /**
     * Writes the display's pixel width and height into static Appdata fields that the holder
     * constructor reads.
     */
    private void setScreenSize() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        Appdata.screenwidth = displayMetrics.widthPixels;
        Appdata.screenHeight = displayMetrics.heightPixels;

    }

    @Override
    public void onClick(View v) {
        Logger.print("CLOSE....onclick");
        if (v == yes) {

            Logger.print("CLOSE....yes");
            Message msg1 = new Message();
            msg1.what = 111;
            // Yes finishes only when HomeScreen.handler is set; with no handler the tap does
            // nothing here.
            if (HomeScreen.handler != null) {
                HomeScreen.handler.sendMessage(msg1);
                finish();
            }
        }

        if (v == no) {
            // No closes this screen without sending anything to HomeScreen.
            finish();
        }
    }

    /**
     * Holds one grid cell, forwards taps on it to the link at its position and resizes the card
     * and icon from the screen width.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        ImageView imageViewAndroid;
        TextView appnames;
        CardView cardgriditemads;
        final ProgressBar progress;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageViewAndroid = (ImageView) itemView
                    .findViewById(R.id.android_gridview_image_ads);
            appnames = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            progress = (ProgressBar) itemView.findViewById(R.id.progress_view_ads);
            cardgriditemads = (CardView) itemView.findViewById(R.id.card_view_ads_item);
            // These casts assume the card sits in a FrameLayout and the icon in a LinearLayout in
            // gridview_item_ads; any other parent type throws ClassCastException.
            FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) cardgriditemads.getLayoutParams();
            // On a 1080-pixel-wide screen the card becomes 308 by 322 pixels (1080/3.5 and
            // 1080/3.35, truncated) and the icon 180 by 180 (1080/6).
            fp.width = (int) (Appdata.screenwidth / 3.5);
            fp.height = (int) (Appdata.screenwidth / 3.35);
            LinearLayout.LayoutParams fp1 = (LinearLayout.LayoutParams) imageViewAndroid.getLayoutParams();
            fp1.width = Appdata.screenwidth / 6;
            fp1.height = Appdata.screenwidth / 6;
        }

        @Override
        public void onClick(View view) {
            // The adapter position indexes the link list, which was filled in step with the names
            // and icons.
            int position = getAdapterPosition();
                gotoPlayStore(AllAppPackageUrlsList.get(position));
        }

    }

    /**
     * Binds each position to a name from AllAppNamesList and an icon from AllAppIconUrlsList; the
     * urls field only supplies the item count.
     */
    public class RecyclerViewAdapter extends
            RecyclerView.Adapter<RecyclerViewHolders> {
        private Context context;
        ArrayList<String> urls = new ArrayList<>();

        public RecyclerViewAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent,
                                                      int viewType) {
            // The view is inflated with a null parent. RecyclerView attaches it itself, and the
            // root's own layout attributes from XML are not applied.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.gridview_item_ads, null);
            return new RecyclerViewHolders(layoutView);
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolders holder,
                                     final int position) {

            holder.appnames.setText(AllAppNamesList.get(position));
                // The icon URL is HomeScreen.urlForIcons followed by the stored image name. The
                // progress bar is shown when loading starts and hidden on completion, failure or cancel.
                ImageLoader.getInstance().displayImage(HomeScreen.urlForIcons
                        + AllAppIconUrlsList.get(position), holder.imageViewAndroid,
                        imageOptions, new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingCancelled(String imageUri,
                                                           View view) {
                                super.onLoadingCancelled(imageUri, view);

                                holder.progress.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view,
                                        loadedImage);
                                holder.progress.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadingFailed(String imageUri,
                                                        View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view,
                                        failReason);
                                holder.progress.setVisibility(View.GONE);

                            }

                            @Override
                            public void onLoadingStarted(String imageUri,
                                                         View view) {
                                super.onLoadingStarted(imageUri, view);
                                holder.progress.setVisibility(View.VISIBLE);

                            }
                        });
            }


        @Override
        public int getItemCount() {
            Logger.print("JSON....url lenth = " + urls.size());
            return this.urls.size();
        }

    }
    @Override
    public void onBackPressed() {
            // For example, a press at 0 s sets the flag and shows the toast. A press at 1.5 s
            // exits. A press at 2.5 s finds the flag cleared and starts over.
            if (doubleBackToExitPressedOnce) {
                // finishSplashScreen notifies HomeScreen first; super.onBackPressed then finishes
                // this activity even when no handler exists.
                finishSplashScreen();
                super.onBackPressed();
                return;
            }

            this.doubleBackToExitPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
    }

    /**
     * Sends message 111 to HomeScreen.handler and finishes, but only while that static handler is
     * non-null.
     */
    private void finishSplashScreen() {
        if (HomeScreen.handler != null) {
            Message msg = new Message();
            msg.what = 111;
            HomeScreen.handler.sendMessage(msg);
            finish();
        }

    }

    private void gotoPlayStore(String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the opened screen out of the back stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it in a separate task.
        goToMarket
                .addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                        | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {

            // If no activity accepts the flagged intent, the same URL is tried once more as a
            // plain view intent without flags.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }

}
