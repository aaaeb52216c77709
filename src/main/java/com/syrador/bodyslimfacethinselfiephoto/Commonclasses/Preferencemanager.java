/*
 * Holds one SharedPreferences file and its editor in static fields, opened when this Application
 * subclass is created. It exposes static getters and setters for a stored day number, two boolean
 * flags and two folder paths. Every static method needs onCreate to have run first, and each
 * setter saves synchronously through commit.
 */
package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Environment;

/**
 * this class is used to manage preferences .
 */
public class Preferencemanager extends Application{

    final String MY_PREFS_NAME = "songcutter";
    final static String datee = "today";
    final static String location = "location";
    final static String locationAudio = "locationAudio";
    static SharedPreferences sharedpreferences;
    static SharedPreferences.Editor editor;
        @Override
        public void onCreate() {
            super.onCreate();
            sharedpreferences = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE);
            editor = sharedpreferences.edit();

        }
    public static void setdate(int date)
    {
        editor.putInt(datee,date).commit();
    }
    public static int getDate()
    {
        // Returns 0 when no day has been stored. That matches no day of the month (1 to 31), so
        // the first check always differs.
        return sharedpreferences.getInt(datee,0);
    }
    public static void setcheck(boolean  check)
    {
        editor.putBoolean("check",check).commit();
    }
    public static boolean getcheck()
    {
        return sharedpreferences.getBoolean("check",false);
    }

    public static void setcheckaudio(boolean  checkAudio)
    {
        editor.putBoolean("check1",checkAudio).commit();
    }
    public static boolean getcheckaudio()
    {
        return sharedpreferences.getBoolean("check1",false);
    }


    public static void setFileLocation(String path)
    {
        editor.putString(location,path).commit();
    }
    public static String getFileLocation()
    {
        // Falls back to the external storage root path plus a slash when no location has been
        // stored.
        return sharedpreferences.getString(location, Environment.getExternalStorageDirectory().getPath() + "/");
    }


    public static void setFileLocationAudio(String path)
    {
        editor.putString(locationAudio,path).commit();
    }
    public static String getFileLocationAudio()
    {
        return sharedpreferences.getString(locationAudio, "/sdcard/media/audio");
    }


}
