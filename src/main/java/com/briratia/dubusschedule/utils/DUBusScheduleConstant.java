/*
 * Holds shared static constants: two timing values, a database key name and a database version
 * number.
 */
package com.briratia.dubusschedule.utils;

public class DUBusScheduleConstant {
    public static final long startActivityDelay = 3000l;
    public static final long autoScrollDuration = 5000l;

    //database
    public static final String keyId = "id";
    public static final int currentDatabaseVersion = 0;

}
