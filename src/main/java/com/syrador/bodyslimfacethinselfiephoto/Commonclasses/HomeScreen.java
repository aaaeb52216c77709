/*
 * Drives the app's home screen. On creation it sizes every button from a 720x1280 reference
 * layout, counts launches in shared preferences, may show a rating dialog, and shows or loads an
 * interstitial ad. It also clears notifications, schedules a daily broadcast and picks a temp
 * photo file. The camera and gallery buttons go through ContinueIntent; onActivityResult writes
 * the returned image into mFileTemp with getRightAngleImage and rotateImage, decodes it into
 * Utils.realBitmap and opens CropActivity. LoadAllProducts fetches a JSON app list in the
 * background and fills the static gridApps. showJSON copies it into three parallel lists that
 * RecyclerViewAdapter and RecyclerViewHolders read by position.
 */
package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.XRay.Cloth.Scanner.Simulator.VirtualBodyScannerPrank.R;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.syrador.bodyslimfacethinselfiephoto.AllIMGGridActivity;
import com.syrador.bodyslimfacethinselfiephoto.CropActivity;
import com.syrador.bodyslimfacethinselfiephoto.ToastAdListener;
import com.syrador.bodyslimfacethinselfiephoto.Utils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeScreen extends Activity implements OnClickListener {
    /**
     * Serves as both the JSON field name and the HashMap key for an entry's store link, so parsing
     * and the click handler must use the same key.
     */
    private static final String DISPLAY_ID = "url";
    static final String EXTRA_VIDEO_PATH = "EXTRA_VIDEO_PATH";
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    private static final int REQUEST_VIDEO_TRIMMER = 1;
    /**
     * Created in initHandler on every onCreate; because it is public and static, any code can send
     * it message code 111 to finish this activity.
     */
    public static Handler handler;
    public static boolean hasNetwork;
    protected static Uri image;
    private static final int REQUEST_STORAGE_READ_ACCESS_PERMISSION = 101;
    /**
     * One file shared by the whole photo path: the camera writes into it, rotateImage overwrites
     * it, and onActivityResult decodes from it. It is set in onCreate, so it must exist before a
     * picker result arrives.
     */
    public static File mFileTemp;
    private static int RESULT_LOAD = 1;
    private static int CAMERA_LOAD = 2;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult; the crop
     * screen uses a separate literal code 7 that the switch does not handle.
     */
    public static final int RESULT_FROM_GALLERY = 98;
    public static final int RESULT_FROM_CAMERA = 99;
    FrameLayout frmShareWithFriends;
    FrameLayout frmOpenCamera, frmOpenGallery, frmmywork, frmsetting, frmRateUs;
    Bitmap photo;
    int height, width;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    ImageLoader imageLoader;
    DisplayImageOptions options;
    private AdView mAdView;
    FrameLayout frmmoreapp;
    private String TAG = "Marshmallow Permission";
    Random random = new Random();
    /**
     * Holds the last random draw; onClick and onResume compare it with 1 to decide whether to try
     * an ad.
     */
    int randomNumber = 0;
    DataProvider dp = DataProvider.getInstance();
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_PRODUCTS = "products";
    private static final String TAG_PID = "uid";
    private static final String TAG_NAME = "name";
    private ProgressDialog pDialog;
    public static InterstitialAd interstitial;
    /**
     * Launch count read from preferences in onCreate and raised only when a network is present;
     * onCreate and onResume use it to limit when the rating dialog can appear.
     */
    long numOfTimesAppOpened = 0;
    boolean isRated = false;
    Appdata mydata = Appdata.getInstance();
    /**
     * Parallel lists filled by showJSON: index i in names, icon file names and package urls always
     * describes the same app, so they must be appended together and never reordered separately.
     */
    private ArrayList<String> AllAppIconUrlsList = new ArrayList<String>();
    private ArrayList<String> AllAppNamesList = new ArrayList<String>();
    private ArrayList<String> AllAppPackageUrlsList = new ArrayList<String>();
    private String Json_urlForCatogaryNo = "http://adminpanel.example/Adminpanel/CategoryJson.php?category";
    private String Json_urlForCatogaryId = "http://adminpanel.example/Adminpanel/CategoryJson.php?product&id=";
    private String urlForImage = "http://adminpanel.example/Adminpanel/image/";
    private String urlForAdsImage = "http://adminpanel.example/Adminpanel/CategoryJson.php?adz";
    private String urlPlayStoreDefault = "https://play.google.com/store/apps/details?id=";
    /**
     * Column count for the grid's GridLayoutManager.
     */
    private int numOfColumns = 3;
    int sloatId = 14;
    AdRequest adRequestInt;
    /**
     * Set to 1 by openCamera or 2 by openGallery just before ContinueIntent, which reads it to
     * choose the intent; any other value starts nothing.
     */
    int MAINPOSITION = 0;

    /**
     * getActiveNetworkInfo returns null when there is no default network, so the null check makes
     * that case report false instead of throwing.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Loads a native express ad into the view with id adView using a default request.
     */
    private void loadNativeAd() {
        NativeExpressAdView mAdview = (NativeExpressAdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdview.loadAd(adRequest);

    }

    /**
     * The callback returns false, so after finishing on code 111 the message still passes to the
     * Handler's own handleMessage; other codes do nothing here.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            public boolean handleMessage(Message msg) {
                if (msg.what == 111) {
                    Logger.print("CLOSE" + "....get inihaldler");
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Stores the full display size in Appdata's static fields. RecyclerViewHolders reads
     * Appdata.screenwidth to size its cards, so this must run before the grid is built.
     */
    private void setScreenSize() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        Appdata.screenwidth = displaymetrics.widthPixels;
        Appdata.screenHeight = displaymetrics.heightPixels;
    }

    /**
     * Order matters: setContentView must come before prepareLayout, which looks up views. The
     * launch counter is stored on every start but rises only when online. So a stored 1 becomes 2
     * and shows the rating dialog, while a stored 7 becomes 8 and does not.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_screen);
        AppConstants.initAdMob(getResources().getString(R.string.interstitial_ad), HomeScreen.this);
        prepareLayout();
        setSavedFileLocation();
        initHandler();
        setScreenSize();
        Appdata.adcounter = 0;
        hasNetwork = isNetworkAvailable();
        sharedPreferences = getSharedPreferences(AppConstants.MyPREFERENCES, MODE_PRIVATE);
        editor = sharedPreferences.edit();
        numOfTimesAppOpened = sharedPreferences.getLong(AppConstants.NUM_OF_TIMES_APP_OPENED, 0);
        if (hasNetwork) {
            numOfTimesAppOpened = numOfTimesAppOpened + 1;
        }
        isRated = sharedPreferences.getBoolean(AppConstants.IS_RATED, false);
        editor.putLong(AppConstants.NUM_OF_TIMES_APP_OPENED, numOfTimesAppOpened);
        editor.commit();
        hasNetwork = isNetworkAvailable();
        Logger.print(">>>numOfTimesAppOpened" + "=" + numOfTimesAppOpened);
        // The window is 2 to 7 inclusive, online and not yet rated; rating once sets IS_RATED
        // through the dialog's listener and stops later prompts here.
        if (hasNetwork && !isRated && numOfTimesAppOpened >= 2 && numOfTimesAppOpened <= 7) {
            showRateDialog().show();
        }
        loadandshowAd();
        removeNotificationIfhas();
        setAlarm();
        // The temp file goes under external storage in a folder named after this package when
        // media is mounted, otherwise into the app's internal files directory. Its parent is
        // created so the camera and FileOutputStream can write to it.
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mFileTemp = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + this.getPackageName(), TEMP_PHOTO_FILE_NAME);
        } else {
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);
        }
        if (!mFileTemp.getParentFile().exists()) {
            mFileTemp.getParentFile().mkdirs();
        }
        // Utils gets its own copy of the display height and width, read from the same metrics as
        // setScreenSize.
        DisplayMetrics om = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(om);
        Utils.h = om.heightPixels;
        Utils.w = om.widthPixels;

        // Both static lists are replaced on each onCreate, so entries from an earlier instance are
        // dropped before LoadAllProducts adds new ones.
        gridApps = new ArrayList<HashMap<String, String>>();
        bannerApps = new ArrayList<HashMap<String, String>>();
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(HomeScreen.this));
        // The app icon stands in while an icon loads, when its url is empty and when loading
        // fails; loaded images are cached in memory and on disk so scrolling does not refetch
        // them.
        options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.appicon).showImageOnFail(R.drawable.appicon).showImageOnLoading(R.drawable.appicon).cacheInMemory(true).cacheOnDisk(true).build();
        // Without a network the fetch is skipped, no progress dialog appears and the grid stays
        // without an adapter.
        if (isNetworkAvailable()) {
            new LoadAllProducts().execute();
        }
    }

    /**
     * Builds a Volley GET for the given url and adds it to a newly created request queue.
     */
    private void GetJSONDataForCateNo(String url) {
        StringRequest stringRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                });

// Add the request to the RequestQueue.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        requestQueue.add(stringRequest);
    }

    /**
     * Walks gridApps in its shuffled order and copies "appname", the icon file name under TAG_NAME
     * and the url into the parallel lists. It then attaches a 3-column grid whose adapter counts
     * the icon list. Any exception is printed and the grid is left as it was.
     */
    private void showJSON() {
        try {

            for (int i = 0; i < gridApps.size(); i++) {
                AllAppNamesList.add(gridApps.get(i).get("appname"));
                AllAppIconUrlsList.add(gridApps.get(i).get(TAG_NAME));
                AllAppPackageUrlsList.add(gridApps.get(i).get(DISPLAY_ID));
            }

            GridLayoutManager lLayout = new GridLayoutManager(HomeScreen.this, numOfColumns);
            RecyclerView rView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(lLayout);
            RecyclerViewAdapter rcAdapter = new RecyclerViewAdapter(HomeScreen.this, AllAppIconUrlsList);
            rView.setAdapter(rcAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds flags so the store opens as a separate document task that is not kept in history. If
     * nothing handles the flagged intent, it retries with a plain VIEW intent for the same url.
     */
    private void gotoPlayStore(String url) {
        Uri uri = Uri.parse(url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }

    /**
     * Copies the saved file location from Preferencemanager into Appdata so other screens can read
     * it from there.
     */
    private void setSavedFileLocation() {
        Appdata.default_file_location = Preferencemanager.getFileLocation();
        Logger.print(">>>file ...DIRECTORY..= HOMESCREeN..video ..getting default location =" + Appdata.default_file_location);
    }

    /**
     * If the shared interstitial from AppConstants has already loaded, it is shown at once.
     * Otherwise a new ad is created in this class's static field and shown from onAdLoaded as soon
     * as it finishes loading, so the ad can appear some time after this call returns.
     */
    private void loadandshowAd() {
        if (AppConstants.interstitial.isLoaded() && AppConstants.interstitial != null) {
            AppConstants.interstitial.show();

        } else {

            interstitial = new InterstitialAd(HomeScreen.this);
            interstitial.setAdUnitId(getResources().getString(R.string.interstitial_ad));
            interstitial.loadAd(new AdRequest.Builder().build());
            interstitial.setAdListener(new ToastAdListener(HomeScreen.this) {

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if (interstitial.isLoaded() && interstitial != null) {
                        interstitial.show();

                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);

                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();


                }
            });

        }


    }


    /**
     * Opens AdScreen on top of the home screen; the home screen is not finished.
     */
    private void StartAdsScreen() {
        Intent i = new Intent(HomeScreen.this, AdScreen.class);
        startActivity(i);
    }

    /**
     * When online, Back opens AdScreen and the home screen stays. When offline it asks for
     * confirmation: Yes finishes the activity and kills the whole process, No only closes the
     * dialog.
     */
    public void onBackPressed() {
        if (isNetworkAvailable()) {
            StartAdsScreen();

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(true);
            builder.setMessage(R.string.sure_exit);

            builder.setPositiveButton(R.string.alert_yes_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });

            builder.setNegativeButton(R.string.alert_no_button, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }

    }

    /**
     * Views are told apart by identity against the frames stored in prepareLayout; a click on any
     * other view does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == frmShareWithFriends) {
            shareWithFriends();
        } else if (v == frmOpenCamera) {
            openCamera();
        } else if (v == frmOpenGallery) {
            openGallery();
        } else if (v == frmmywork) {
            OpenMyWork();
        } else if (v == frmRateUs) {
            rateUs();
        } else if (v == frmmoreapp) {
            // nextInt(2) returns 0 or 1, so about half the time an ad is tried before the
            // developer page opens.
            randomNumber = random.nextInt(2);
            if (randomNumber == 1) {
                loadandshowAd();
            }
            moreApps();
        }else if (v == frmsetting) {
            openSetting();
        }
    }

    private void OpenMyWork() {
        Intent myIntent = new Intent(HomeScreen.this, AllIMGGridActivity.class);
        startActivity(myIntent);
    }

    private void openCamera() {
        this.MAINPOSITION = 1;
        ContinueIntent();
    }

    private void openGallery() {
        this.MAINPOSITION = 2;
        ContinueIntent();
    }

    /**
     * Clearing RateDialogVariable means returning from the camera or picker does not show the
     * rating dialog in onResume unless other code sets it back to 1.
     */
    protected void ContinueIntent() {
        Appdata.RateDialogVariable = 0;
        if (this.MAINPOSITION == 1) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full-size image straight into mFileTemp through a file Uri, so
            // the result intent carries no image data and the camera case reads the file instead.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFileTemp));
            startActivityForResult(intent, RESULT_FROM_CAMERA);
        } else if (this.MAINPOSITION == 2) {
            Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
            photoPickerIntent.setType("image/*");
            startActivityForResult(photoPickerIntent, RESULT_FROM_GALLERY);
        }

    }

    /**
     * Only RESULT_OK is handled; a cancelled pick or capture does nothing. Either way the image is
     * normalised into mFileTemp, decoded from there into Utils.realBitmap, and CropActivity is
     * started with request code 7, which reaches this method later and matches no case.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri selectedImageUri = null;
        String realPath = null;

        String galleryPath = "";
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case RESULT_FROM_GALLERY:
                    // The gallery Uri is first turned into a file path by
                    // Utils.getRealPathFromURI, because ExifInterface and rotateImage work on
                    // paths, not content Uris.
                    selectedImageUri = data.getData();
                    realPath = Utils.getRealPathFromURI(getApplicationContext(), selectedImageUri);
                    galleryPath = getRightAngleImage(realPath);
                    // A null path means getRightAngleImage or rotateImage already showed an error
                    // toast, so the crop screen is skipped.
                    if (galleryPath != null) {
                        photo = Utils.decodeSampledFile(mFileTemp.getAbsolutePath());
                        Utils.realBitmap = photo;
                        Intent newIntent = new Intent(HomeScreen.this, CropActivity.class);
                        startActivityForResult(newIntent, 7);
                    }
                    break;
                case RESULT_FROM_CAMERA:
                    String cameraPath = getRightAngleImage(mFileTemp.getAbsolutePath());
                    if (cameraPath != null) {
                        photo = Utils.decodeSampledFile(mFileTemp.getAbsolutePath());
                        Utils.realBitmap = photo;
                        Intent newIntent = new Intent(HomeScreen.this, CropActivity.class);
                        startActivityForResult(newIntent, 7);
                    }
                    break;
            }

        }
    }

    /**
     * Turns the EXIF orientation tag into a rotation in degrees: undefined and normal give 0, the
     * three rotate values give 90, 180 and 270, and every other value, such as the flip or
     * transpose tags, falls to 90. Any exception, for example an unreadable path, shows a toast
     * and returns null.
     */
    private String getRightAngleImage(String photoPath) {
        try {
            ExifInterface ei = new ExifInterface(photoPath);
            int degree = 0;
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_UNDEFINED:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                    degree = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 90;
            }
            return rotateImage(degree, photoPath);
        } catch (Exception e) {
            Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
            return null;
        }
    }

    /**
     * Either branch decodes the source with Utils.decodeSampledFile and writes a quality-100 JPEG
     * into mFileTemp. It returns the input path, not mFileTemp, and callers only test that for
     * null. Any exception shows a toast and returns null.
     */
    private String rotateImage(int degree, String imagePath) {
        if (degree <= 0) {
            try {
                Bitmap bitmap = Utils.decodeSampledFile(imagePath);
                FileOutputStream out = new FileOutputStream(mFileTemp);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
                out.close();
                return imagePath;
            } catch (Exception e) {
                Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
                return null;

            }

        } else {

            try {
                Bitmap bitmap = Utils.decodeSampledFile(imagePath);
                FileOutputStream out = new FileOutputStream(mFileTemp);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                Matrix matrix = new Matrix();
                // Rotation happens only for landscape bitmaps. Example: 4000x3000 with degree 90
                // becomes 3000x4000, while a 3000x4000 bitmap with degree 90 is kept as is, since
                // it is already portrait.
                if (bitmap.getWidth() > bitmap.getHeight()) {
                    matrix.setRotate(degree);
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                // The second stream overwrites the unrotated JPEG written above, so mFileTemp ends
                // up holding the rotated bitmap.
                FileOutputStream fOut = new FileOutputStream(mFileTemp.getAbsolutePath());
                // The format comes from the source file's extension. For "/x/shot.PNG" the name is
                // "shot.PNG" and the type is "PNG", which writes PNG. A name with no dot makes
                // lastIndexOf return -1, so the whole name is compared and JPEG is written.
                String imageName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
                String imageType = imageName.substring(imageName.lastIndexOf(".") + 1);
                if (imageType.equalsIgnoreCase("png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                }
                fOut.flush();
                fOut.close();

                return imagePath;
            } catch (Exception e) {
                Toast.makeText(HomeScreen.this, "Error getting image, try again", Toast.LENGTH_LONG).show();
                return null;
            }
        }
    }

    /**
     * Stores today's day of the month in preferences when it differs from the saved one. It then
     * schedules a wakeup broadcast to AlarmReceiver at 21:00:00 today that repeats every
     * 86,400,000 ms, which is 24 hours.
     */
    private void setAlarm() {
        int currentdate = Calendar.getInstance().get(Calendar.DATE);
        Logger.print(">>>>>alarm....today =" + currentdate);
        if (Preferencemanager.getDate() != currentdate) {
            Preferencemanager.setdate(currentdate);
            Logger.print(">>>>>alarm....get date of saved in shared preferences =" + Preferencemanager.getDate());
        }
        Logger.print(">>>>>....alarm set");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 21);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // The fixed request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every
        // launch, so setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(HomeScreen.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // When the app opens after 21:00, the trigger time is already past and AlarmManager fires
        // the first broadcast right away, then every 24 hours from that time.
        am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, pendingIntent);
    }

    private void removeNotificationIfhas() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes every notification this app has posted, including any left by the daily alarm.
        notificationManager.cancelAll();
    }

    /**
     * Builds a title-less, transparent, full-width dialog from popup_rate and clears
     * RateDialogVariable so onResume does not show it again. The caller must call show().
     */
    public Dialog showRateDialog() {
        Appdata.RateDialogVariable = 0;
        Dialog dialog = null;
        try {

            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams WMLP = dialog.getWindow().getAttributes();
            WMLP.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(WMLP);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.CENTER);
            dialog.setCanceledOnTouchOutside(true);
            try {
                dialog.setContentView(R.layout.popup_rate);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            dialog.setCancelable(true);
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // In a RatingBar's progress LayerDrawable, layer 0 is the empty-star background, 1 the
        // secondary progress and 2 the filled progress, so filled stars are tinted blue and empty
        // ones take the notselected colour.
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.ratingBar);
        LayerDrawable stars = (LayerDrawable) ratingBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP);
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected), PorterDuff.Mode.SRC_ATOP);

        final FlatButton flatButton = (FlatButton) dialog.findViewById(R.id.button);
        final boolean ratingValueChanged[] = {false};
        final float ratingGivenByUser[] = {0f};
        // Any rating change, by the user or not, reveals the button and saves IS_RATED as true at
        // once, even if the user never reaches the store, so onCreate will not prompt again.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                flatButton.setVisibility(View.VISIBLE);
                editor.putBoolean(AppConstants.IS_RATED, true);
                editor.commit();
                ratingGivenByUser[0] = rating;
                flatButton.setText("Show your love on Playstore");
            }
        });
        final Dialog finalDialog = dialog;
        // The button opens the store listing through rateUs and then closes the dialog;
        // finalDialog exists because the inner class needs a final reference.
        flatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                rateUs();
                finalDialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Every size is scaled from a 720x1280 design. Example for a 1080x1920 screen: the viewframe
     * top margin is 1920*150/1280 = 225, the camera button is 600x150, its icon is 90x90 with a 45
     * px left margin, the label starts 180 px in and its text is 66 px.
     */
    private void prepareLayout() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
        int w;
        int h;
        LinearLayout.LayoutParams linear;
        FrameLayout.LayoutParams frame;
        LinearLayout viewframe = (LinearLayout) findViewById(R.id.viewframe);
        RelativeLayout.LayoutParams relative = (RelativeLayout.LayoutParams) viewframe.getLayoutParams();
        relative.topMargin = (height * 150) / 1280;

        /*Initialise Buttons start */
        frmShareWithFriends = (FrameLayout) findViewById(R.id.frmShareWithFriends);
        frmShareWithFriends.setOnClickListener(this);

        frmmoreapp = (FrameLayout) findViewById(R.id.frmmoreapp);
        frmmoreapp.setOnClickListener(this);
        frmOpenCamera = (FrameLayout) findViewById(R.id.frmOpenCamera);
        frmOpenCamera.setOnClickListener(this);
        frmOpenGallery = (FrameLayout) findViewById(R.id.frmOpenGallery);
        frmOpenGallery.setOnClickListener(this);
        frmmywork = (FrameLayout) findViewById(R.id.frmmywork);
        frmmywork.setOnClickListener(this);
        frmsetting = (FrameLayout) findViewById(R.id.frmsetting);
        frmsetting.setOnClickListener(this);
        frmRateUs = (FrameLayout) findViewById(R.id.frmRateUs);
        frmRateUs.setOnClickListener(this);
        // Wide buttons use 400/720 of the screen width with a 4:1 aspect ratio: width 1080 gives w
        // = 600 and h = 150.
        w = ((width * 400) / 720);
        h = ((w * 100) / 400);
        linear = (LinearLayout.LayoutParams) frmOpenCamera.getLayoutParams();
        linear.width = w;
        linear.height = h;
        w = ((width * 60) / 720);
        frame = (FrameLayout.LayoutParams) findViewById(R.id.ivCamera).getLayoutParams();
        frame.height = w;
        frame.width = w;
        // The icon's left margin is half its side: 90 px icon, 45 px margin.
        frame.leftMargin = (w * 30) / 60;
        TextView tvCamera = (TextView) findViewById(R.id.tvCamera);
        tvCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(44));
        frame = (FrameLayout.LayoutParams) tvCamera.getLayoutParams();
        frame.leftMargin = (width * 120) / 720;
        w = ((width * 400) / 720);
        h = ((w * 100) / 400);
        linear = (LinearLayout.LayoutParams) frmOpenGallery.getLayoutParams();
        linear.width = w;
        linear.height = h;
        linear.topMargin = (height * 20) / 1280;
        w = ((width * 60) / 720);
        frame = (FrameLayout.LayoutParams) findViewById(R.id.ivGallery).getLayoutParams();
        frame.height = w;
        frame.width = w;
        frame.leftMargin = (w * 30) / 60;
        TextView tvGallery = (TextView) findViewById(R.id.tvGallery);
        tvGallery.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(44));
        frame = (FrameLayout.LayoutParams) tvGallery.getLayoutParams();
        frame.leftMargin = (width * 120) / 720;
        LinearLayout.LayoutParams le = (LinearLayout.LayoutParams) findViewById(R.id.vSeperator).getLayoutParams();
        // The separator's thickness is scaled by width over 1280, giving 3 px at width 1080, and
        // its side margins are 150 px each at that width.
        le.height = (width * 4) / 1280;
        le.bottomMargin = (height * 20) / 1280;
        le.topMargin = (height * 40) / 1280;
        le.rightMargin = (width * 100) / 720;
        le.leftMargin = (width * 100) / 720;
        // The "my work" button uses a 500/720 width with a 500:80 ratio: width 1080 gives 750x120.
        w = ((width * 500) / 720);
        h = ((w * 80) / 500);
        linear = (LinearLayout.LayoutParams) frmmywork.getLayoutParams();
        linear.width = w;
        linear.height = h;
        w = ((width * 60) / 720);
        frame = (FrameLayout.LayoutParams) findViewById(R.id.ivmywork).getLayoutParams();
        frame.height = w;
        frame.width = w;
        frame.leftMargin = (w * 30) / 60;
        TextView tvmywork = (TextView) findViewById(R.id.tvmywork);
        tvmywork.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(44));
        frame = (FrameLayout.LayoutParams) tvmywork.getLayoutParams();
        frame.leftMargin = (width * 120) / 720;
        w = ((width * 520) / 720);
        h = ((w * 80) / 520);
        linear = (LinearLayout.LayoutParams) frmsetting.getLayoutParams();
        // The setting, rate and share buttons start from a 520/720 width and then take 60 percent
        // of it. At width 1080, w = 780, so the button is 468 px wide and 120 px high; the share
        // button's 520:100 ratio makes it 150 px high.
        linear.width = (int) (w * 0.6);
        linear.height = h;
        linear.topMargin = (height * 20) / 1280;
        w = ((width * 60) / 720);
        frame = (FrameLayout.LayoutParams) findViewById(R.id.ivsetting).getLayoutParams();
        frame.height = w;
        frame.width = w;
        frame.leftMargin = (w * 30) / 60;
        TextView tvsetting = (TextView) findViewById(R.id.tvsetting);
        tvsetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(35));
        frame = (FrameLayout.LayoutParams) tvsetting.getLayoutParams();
        frame.leftMargin = (width * 120) / 720;
        w = ((width * 520) / 720);
        h = ((w * 80) / 520);
        linear = (LinearLayout.LayoutParams) frmRateUs.getLayoutParams();
        linear.width = (int) (w * 0.6);
        linear.height = h;
        linear.topMargin = (height * 20) / 1280;
        w = ((width * 60) / 720);
        frame = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs).getLayoutParams();
        frame.height = w;
        frame.width = w;
        frame.leftMargin = (w * 30) / 60;
        TextView tvRateUs = (TextView) findViewById(R.id.tvRateUs);
        tvRateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(35));
        frame = (FrameLayout.LayoutParams) tvRateUs.getLayoutParams();
        frame.leftMargin = (width * 120) / 720;
        w = ((width * 520) / 720);
        h = ((w * 100) / 520);
        linear = (LinearLayout.LayoutParams) frmShareWithFriends.getLayoutParams();
        linear.width = (int) (w * 0.6);
        linear.height = h;
        linear.topMargin = (height * 20) / 1280;
        w = ((width * 60) / 720);
        frame = (FrameLayout.LayoutParams) findViewById(R.id.ivShare).getLayoutParams();
        frame.height = w;
        frame.width = w;
        frame.leftMargin = (w * 30) / 60;
        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        tvShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(35));
        frame = (FrameLayout.LayoutParams) tvShare.getLayoutParams();
        frame.leftMargin = (width * 120) / 720;
        w = ((width * 400) / 720);
        h = ((w * 100) / 400);
        linear = (LinearLayout.LayoutParams) frmmoreapp.getLayoutParams();
        linear.width = w;
        linear.height = h;
        linear.topMargin = (height * 20) / 1280;
        w = ((width * 60) / 720);
        frame = (FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp).getLayoutParams();
        frame.height = w;
        frame.width = w;
        frame.leftMargin = (w * 30) / 60;
        TextView tvmoreapp = (TextView) findViewById(R.id.tvmoreapp);
        tvmoreapp.setTextSize(TypedValue.COMPLEX_UNIT_PX, getWidthSize(35));
        frame = (FrameLayout.LayoutParams) tvmoreapp.getLayoutParams();
        frame.leftMargin = (width * 120) / 720;

        // The promo frame is hidden when the promoted package is already installed. The three
        // promo buttons all open that package's store page.
        String app1 = "com.sampledev.musiceditor.mp3editor.songcutter";
        if (appInstalledOrNot(app1)) {
            findViewById(R.id.myappadframe).setVisibility(View.GONE);
        }

        findViewById(R.id.button3).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotophotoeditorpro();
            }
        });
        findViewById(R.id.button1).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotophotoeditorpro();
            }
        });
        findViewById(R.id.button2).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                gotophotoeditorpro();
            }
        });
    }

    /**
     * Opens the promoted package with the market scheme; if no store app handles it, the same
     * listing opens as a web page.
     */
    private void gotophotoeditorpro() {
        String app1 = "com.sampledev.musiceditor.mp3editor.songcutter";
        Uri uri = Uri.parse("market://details?id=" + app1);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + app1)));
        }
    }

    /**
     * Opens a fixed package's store listing, falling back to the web listing when no store app
     * handles the market scheme.
     */
    private void gotoPIP() {
        Uri uri = Uri
                .parse("market://details?id=sampledev.filtereffect.photoeditor.pipcamera");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=sampledev.filtereffect.photoeditor.pipcamera")));
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is the only way this returns false.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Same store-then-web fallback as gotophotoeditorpro, for another fixed package.
     */
    private void gotoAssistive() {
        String app1 = "com.sampledev.easytouch.launcher.assistivetouch";
        Uri uri = Uri.parse("market://details?id=" + app1);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + app1)));
        }

    }


    private void openSetting() {
        Intent myIntent = new Intent(HomeScreen.this, Setting.class);
        startActivity(myIntent);
    }

    /**
     * Scales a size given for 720 px width to this screen by integer division: 44 at width 1080
     * gives 66.
     */
    private int getWidthSize(int nw) {
        return (width * nw) / 720;
    }

    /**
     * Builds a timestamped PNG path under a "Photo Effect" folder in the public Pictures
     * directory, creating the folder first. Returns null if the folder cannot be created, and only
     * type 1 yields a file; the name is "PHOTO_EDITOR", then the yyyyMMdd_HHmmss stamp, then
     * ".png".
     */
    private File getOutputMediaFile(int type) {

        File mediaStorageDir = new File(
                Environment
                        .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Photo Effect");

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {

                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        File mediaFile;
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "PHOTO_EDITOR" + timeStamp + ".png");
        } else {
            return null;
        }

        return mediaFile;
    }

    /**
     * Opens this app's own listing, first with the market scheme and then, if no store app handles
     * it, as a web page.
     */
    protected void rateUs() {

        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * The shared text holds the app name from resources and a web store link built from this
     * package, offered through a chooser so the user picks the target app.
     */
    protected void shareWithFriends() {
        String shareText = "Hey,I'm using this " + getResources().getString(R.string.app_name) + " app and it is awesome.Just Install this app from PlayStore : https://play.google.com/store/apps/details?id=" + getPackageName();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_TEXT,shareText);
        startActivity(Intent.createChooser(sharingIntent,"Share via..."));
    }

    /**
     * mAdView is only paused, resumed or destroyed when it is non-null; the three lifecycle
     * overrides guard it the same way.
     */
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (mAdView != null) {
            mAdView.resume();
        }
        super.onResume();
        // The rating prompt here needs a launch count of at most 20 and RateDialogVariable set to
        // 1 by other code. It is reset first, so the dialog shows once per setting.
        if (numOfTimesAppOpened <= 20) {
            if (Appdata.RateDialogVariable == 1) {
                Logger.print(">>RateUs..1...." + "rateVariable = " + Appdata.RateDialogVariable + " nomOftimeOpen = " + numOfTimesAppOpened);
                Appdata.RateDialogVariable = 0;
                showRateDialog().show();
            } else
                Logger.print(">>RateUs..2...." + "rateVariable = " + Appdata.RateDialogVariable + " nomOftimeOpen = " + numOfTimesAppOpened);
        } else
            Logger.print(">>RateUs..3...." + "rateVariable = " + Appdata.RateDialogVariable + " nomOftimeOpen = " + numOfTimesAppOpened);


        // onCreate sets adcounter to 0, so this branch runs only after other code sets it to 1.
        // nextInt(3) returns 0 to 2, so an ad is tried on about one resume in three.
        if (Appdata.adcounter == 1) {
            randomNumber = random.nextInt(3);
            if (randomNumber == 1) {
                loadandshowAd();
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens the developer page for the name stored in the developerName string resource with a
     * plain VIEW intent.
     */
    private void moreApps() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName)));
        startActivity(i);
    }

    /**
     * Prefix joined with each entry's TAG_NAME value to form the icon url in onBindViewHolder.
     */
    public static String urlForIcons = "http://marketing.example/newmarketing/image/";
    /**
     * Written on the AsyncTask's background thread and read by showJSON on the UI thread in
     * onPostExecute, after the background work has finished.
     */
    public static ArrayList<HashMap<String, String>> gridApps;
    public static ArrayList<HashMap<String, String>> bannerApps;
    String urlAllProducts = "http://marketing.example/newmarketing/get_all_products.php";
    // products JSONArray
    JSONArray products = null;

    // Creating JSON Parser object
    JSONParser jParser = new JSONParser();

    /**
     * Shows a modal, non-cancelable progress dialog, then fetches the product list off the UI
     * thread and rebuilds the grid from it on completion. The dialog is dismissed only in
     * onPostExecute.
     */
    class LoadAllProducts extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(HomeScreen.this);
            pDialog.setMessage("Loading Images. Please wait...");
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        /**
         * getting All products from url
         */
        @Override
        protected String doInBackground(String... args) {
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // getting JSON string from URL
            JSONObject json = jParser.makeHttpRequest(urlAllProducts, "GET", params);

            // Check your log cat for JSON reponse
            System.out.println("All Products: " + json.toString());

            // Only a "success" value of 1 reads the products; any other value leaves gridApps
            // empty, and the grid is then built with no items.
            try {
                // Checking for SUCCESS TAG
                int success = json.getInt(TAG_SUCCESS);

                if (success == 1) {
                    // products found
                    // Getting Array of Products
                    products = json.getJSONArray(TAG_PRODUCTS);

                    // looping through All Products
                    for (int i = 0; i < products.length(); i++) {
                        // A missing field makes getString throw JSONException, which is caught
                        // outside the loop. Entries added before it stay in gridApps, but the rest
                        // are skipped and the shuffle does not run.
                        JSONObject c = products.getJSONObject(i);

                        // skip entries that point to this app itself
                        if (!c.getString(DISPLAY_ID).contains(getPackageName())) {
                            // Storing each json item in variable
                            String id = c.getString(TAG_PID);
                            String name = c.getString(TAG_NAME);
                            String url = c.getString(DISPLAY_ID);
                            String appname = c.getString("appname");
                            String icontype = c.getString("icontype");

                            // creating new HashMap
                            HashMap<String, String> map = new HashMap<String, String>();

                            // adding each child node to HashMap key => value
                            map.put(TAG_PID, id);
                            map.put(TAG_NAME, name);
                            map.put(DISPLAY_ID, url);
                            map.put("appname", appname);
                            map.put("icontype", icontype);

                            // Only entries with icontype 3 go into the grid: "3" is kept and "1"
                            // is dropped.
                            if (Integer.parseInt(icontype) == 3) {
                                gridApps.add(map);
                            }

                        }
                    }
                    // Shuffling means the grid shows the apps in a new order on each launch.
                    Collections.shuffle(gridApps);
                    Collections.shuffle(bannerApps);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         **/
        protected void onPostExecute(String file_url) {
            // onPostExecute already runs on the UI thread, so the Runnable runs right away. The
            // grid is filled before the progress dialog closes.
            runOnUiThread(new Runnable() {
                public void run() {

                    showJSON();
                    pDialog.dismiss();
                }
            });

        }

    }


    /**
     * The item count comes from the list passed in, which is AllAppIconUrlsList, while names are
     * read from AllAppNamesList at the same position. This works only because showJSON fills both
     * lists together.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewHolders> {

        private Context context;
        ArrayList<String> urls = new ArrayList<String>();

        public RecyclerViewAdapter(Context context, ArrayList<String> urls) {
            this.context = context;
            this.urls = urls;
        }

        @Override
        public RecyclerViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_item_ads, null);
            return new RecyclerViewHolders(layoutView);
        }

        @Override
        public void onBindViewHolder(final RecyclerViewHolders holder, int position) {
            holder.appnames.setText(AllAppNamesList.get(position));
            Logger.print("JSON..URL...." + "seting ....position = " + position + "::...url... = " + AllAppIconUrlsList.get(position));
            // The icon url is urlForIcons plus the stored file name. The progress spinner is shown
            // when loading starts and hidden on completion, failure or cancellation, so it never
            // stays visible after a load ends.
            ImageLoader.getInstance().displayImage(urlForIcons + AllAppIconUrlsList.get(position), holder.imageViewAndroid, options, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    super.onLoadingStarted(imageUri, view);
                    holder.progress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    super.onLoadingFailed(imageUri, view, failReason);
                    holder.progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    super.onLoadingComplete(imageUri, view, loadedImage);
                    holder.progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                    super.onLoadingCancelled(imageUri, view);
                    holder.progress.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public int getItemCount() {
            Logger.print("JSON....url lenth = " + urls.size());

            return urls.size();
        }
    }

    /**
     * Each grid cell's size comes from Appdata.screenwidth. At 1080 px the card is 1080/3.5 = 308
     * by 1080/3.35 = 322 after int truncation, and the icon is 180x180.
     */
    public class RecyclerViewHolders extends RecyclerView.ViewHolder implements OnClickListener {
        public ImageView imageViewAndroid;
        public TextView appnames;
        final ProgressBar progress;
        CardView cardgriditemads;

        public RecyclerViewHolders(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            imageViewAndroid = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            appnames = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            progress = (ProgressBar) itemView.findViewById(R.id.progress_view_ads);
            cardgriditemads = (CardView) itemView.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams fp = (FrameLayout.LayoutParams) cardgriditemads
                    .getLayoutParams();
            fp.width = (int) (Appdata.screenwidth / 3.5);
            fp.height = (int) (Appdata.screenwidth / 3.35);
            LinearLayout.LayoutParams fp1 = (LinearLayout.LayoutParams) imageViewAndroid
                    .getLayoutParams();
            fp1.width = Appdata.screenwidth / 6;
            fp1.height = Appdata.screenwidth / 6;
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition gives the item's current index in the adapter, which picks the
            // store url at the same index in the parallel list and opens it with gotoPlayStore.
            int position = getAdapterPosition();
            gotoPlayStore(AllAppPackageUrlsList.get(position));
        }
    }
}
