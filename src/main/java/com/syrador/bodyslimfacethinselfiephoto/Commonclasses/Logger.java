/*
 * Offers a print method whose empty body discards each message it receives.
 */
package com.syrador.bodyslimfacethinselfiephoto.Commonclasses;

public class Logger {

    public static void print(String message){
    }
}
