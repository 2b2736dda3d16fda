package com.briratia.dubusschedule;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the about text. MainActivity.aboutUs sets the title and hides the settings button.
 */
public class AboutUsFragment extends Fragment {
    public static final String TAG = AboutUsFragment.class.getSimpleName();

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_about_us, container, false);
    }
}
