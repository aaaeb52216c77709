package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

/**
 * The app's single data provider.
 */
public class DataProvider {

    private static final DataProvider instance = new DataProvider();

    public static DataProvider getInstance() {
        return instance;
    }
}
