package com.briratia.dubusschedule.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {
    /**
     * Replaces the fragment in the container and puts the change on the back stack, so
     * MainActivity.onBackPressed can pop back to the screen before it.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId, String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(frameId, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commit();
    }
}
