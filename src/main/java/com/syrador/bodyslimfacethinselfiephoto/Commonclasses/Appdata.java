package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

/**
 * Values the screens share: the screen size, the ad counter, the rate-dialog and unsaved-edit
 * flags, and the default file location.
 */
public class Appdata {

    private static final Appdata instance = new Appdata();

    public static int screenwidth, screenHeight;
    public static int adcounter;
    public static int RateDialogVariable;
    public static int saveVariable;
    public static String default_file_location;

    public static Appdata getInstance() {
        return instance;
    }
}
