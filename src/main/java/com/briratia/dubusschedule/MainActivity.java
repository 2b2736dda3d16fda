/*
 * Hosts the app's single screen: a toolbar with a custom title and a settings button, a banner ad
 * and an interstitial ad, and one container whose fragment is swapped between the home, route and
 * about views. The static busScheduleList is the shared data store: HomeFragment fills it from
 * assets and RouteFragment reads it by schedule id. Fragments call back into homeFragment,
 * routeFragment and aboutUs to navigate, and each of those sets the title and the settings button
 * visibility before swapping. The settings dialog stores a language code and relaunches the
 * activity, so onCreate applies the locale again.
 */
package com.briratia.dubusschedule;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.briratia.dubusschedule.model.BusScheduleInfo;
import com.briratia.dubusschedule.utils.ActivityUtils;
import com.briratia.dubusschedule.utils.DUSharedPreferences;

import java.util.ArrayList;
import java.util.Locale;

public class MainActivity extends BaseActivity {

    /**
     * Static so fragments can read it without holding this activity; it outlives any one activity
     * instance, which is why HomeFragment clears it before refilling.
     */
    public static ArrayList<BusScheduleInfo> busScheduleList = new ArrayList<>();
    private ActionBar actionBar;
    /**
     * Public because HomeFragment.onResume makes it visible again after routeFragment or aboutUs
     * hid it.
     */
    public Button settingsButton;
    private Dialog settingsDialog;

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        // set the ad unit ID
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        // Every callback except onAdLoaded only runs the default. onAdLoaded shows the
        // interstitial as soon as it is ready, so it appears once per onCreate when loading
        // succeeds.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdOpened() {
                super.onAdOpened();
            }

            public void onAdLoaded() {
                super.onAdLoaded();

                // Code to be executed when an ad finishes loading.


                mInterstitialAd.show();
            }
        });
        // The same request object serves both the interstitial above and the banner below.
        AdRequest adRequest = (new AdRequest.Builder()).build();
        mInterstitialAd.loadAd(adRequest);

        mAdView = findViewById(R.id.adView);
        mAdView.loadAd(adRequest);



        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Applied after setContentView, so the new locale affects string lookups from here on,
        // such as the titles set by homeFragment and the strings the fragments load.
        Locale locale = new Locale(DUSharedPreferences.getPreferLanguage());
        Locale.setDefault(locale);
        Configuration config = getBaseContext().getResources().getConfiguration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

        // Read after setSupportActionBar; before that call there is no support action bar to
        // return.
        actionBar = getSupportActionBar();
        settingsButton = findViewById(R.id.settingsButton);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSettingsDialog();
            }
        });

        // The home fragment is loaded last, once actionBar and settingsButton exist for
        // updateTitle and the visibility change.
        homeFragment();
    }

    /**
     * Keeps the container's current fragment only when it is already a HomeFragment, otherwise
     * creates a new one, and hands it to ActivityUtils.addFragmentToActivity under
     * HomeFragment.TAG. routeFragment and aboutUs repeat this pattern for their own fragment
     * types.
     */
    public void homeFragment() {
        if (settingsButton != null) {
            settingsButton.setVisibility(View.VISIBLE);
        }
        updateTitle(R.string.du_bus_schedule);


        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            fragment = HomeFragment.newInstance();
        } else {
            if (!(fragment instanceof HomeFragment)) {
                fragment = HomeFragment.newInstance();
            }
        }

        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragmentContainer, HomeFragment.TAG);
    }

    /**
     * Hides the settings button and titles the screen with the bus name plus the localized
     * schedule word. It passes the schedule id under the "id" key, which RouteFragment reads in
     * onCreate and clamps to 1..3.
     */
    public void routeFragment(String name, int id) {
        if (settingsButton != null) {
            settingsButton.setVisibility(View.GONE);
        }

        updateTitle(name + " " + getString(R.string.schedule));

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            fragment = RouteFragment.newInstance();
        } else {
            if (!(fragment instanceof RouteFragment)) {
                fragment = RouteFragment.newInstance();
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragmentContainer, RouteFragment.TAG);
    }

    public void aboutUs() {
        if (settingsButton != null) {
            settingsButton.setVisibility(View.GONE);
        }

        updateTitle(R.string.about_us);

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            fragment = AboutUsFragment.newInstance();
        } else {
            if (!(fragment instanceof AboutUsFragment)) {
                fragment = AboutUsFragment.newInstance();
            }
        }
        ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), fragment, R.id.fragmentContainer, AboutUsFragment.TAG);
    }




    /**
     * Resolves the string resource and delegates, so both overloads end in the same title logic.
     */
    public void updateTitle(int title) {
        updateTitle(getString(title));
    }

    /**
     * Clears the action bar's own title so that only the custom R.id.title view shows text; if the
     * layout lacks that view, no title is shown at all.
     */
    public void updateTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(null);
        }

        TextView toolbarTitle = findViewById(R.id.title);
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    /**
     * Route and about screens go back by popping the back stack and restoring the home title. From
     * the home fragment or an empty container the activity finishes instead.
     */
    @Override
    public void onBackPressed() {

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fragmentContainer);
        if (fragment == null) {
            finish();
        } else {
            if (fragment instanceof RouteFragment || fragment instanceof AboutUsFragment){
                getSupportFragmentManager().popBackStack();
                updateTitle(R.string.du_bus_schedule);
            } else {
                finish();
            }
        }
    }







    /**
     * Builds a new untitled dialog on every call, with a transparent window background so only the
     * layout's own drawing shows, stretched to full width and centered.
     */
    private void showSettingsDialog() {
        settingsDialog = new Dialog(MainActivity.this);
        settingsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        settingsDialog.setContentView(R.layout.settings_dialog);
        settingsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        settingsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        settingsDialog.getWindow().setGravity(Gravity.CENTER);
        settingsDialog.show();

        Button crossButton = settingsDialog.findViewById(R.id.crossButton);
        crossButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settingsDialog.dismiss();
            }
        });

        // Each language button passes a code to DUSharedPreferences.setLanguage, closes the
        // dialog, then relaunches the activity so the locale setup in onCreate runs again.
        Button languageBd = settingsDialog.findViewById(R.id.languageBd);
        languageBd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DUSharedPreferences.setLanguage("bn");
                settingsDialog.dismiss();
                startActivityAgain();
            }
        });
        Button languageEng = settingsDialog.findViewById(R.id.languageEng);
        languageEng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DUSharedPreferences.setLanguage("en");
                settingsDialog.dismiss();
                startActivityAgain();
            }
        });
    }

    /**
     * With CLEAR_TOP and no single-top flag, a standard-mode MainActivity already in the task is
     * finished and recreated, which runs onCreate again with the new language.
     */
    private void startActivityAgain() {
        Intent mainIntent = new Intent(this, MainActivity.class);
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
    }
}
