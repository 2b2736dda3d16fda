/*
 * Builds the home screen. It loads the bus schedules from a language-specific JSON asset into the
 * shared MainActivity.busScheduleList, runs an auto-advancing image slider with one caption per
 * page, and sends button taps on to MainActivity. Loading happens in onCreate, before any view
 * exists, so the list is filled before a schedule button can be tapped. The slider and the buttons
 * are wired in onViewCreated because both need rootView. One Handler and one Runnable drive the
 * slider, and startScroll, onPause and the page listener all work through them, so at most one
 * automatic advance is pending at a time.
 */
package com.briratia.dubusschedule;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.briratia.dubusschedule.adapters.SlidingImageAdapter;
import com.briratia.dubusschedule.model.BusScheduleInfo;
import com.briratia.dubusschedule.utils.DUBusScheduleConstant;
import com.briratia.dubusschedule.utils.DUSharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = HomeFragment.class.getSimpleName();
    /**
     * Set in onCreateView and read by initSlider and initButtons, so both of those must run after
     * the view is inflated.
     */
    private View rootView;

    private MainActivity mainActivity;
    private TextView imageName;
    private ViewPager pager;
    /**
     * Drawable resource ids shown by the slider; its size decides when autoRunPage wraps back to
     * the first page.
     */
    private ArrayList<Integer> sliderArrayList = new ArrayList<>();
    /**
     * Captions indexed by page position; onPageSelected checks the index because this array can be
     * shorter than the image list.
     */
    private String[] imageNameArray;

    private Button teachersBus, officersBus, studentsBus;
    private Button  rateUs, aboutUs, shareWith;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast expects MainActivity as host; copyLocalData below needs mainActivity for its
        // toast and finish call, so it must be set first.
        mainActivity = (MainActivity) getActivity();

        copyLocalData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        mainActivity = (MainActivity) getActivity();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initSlider();
        initButtons();
    }



    /**
     * Reuses the shared static list and clears it first, so a second creation of this fragment
     * does not append the same schedules twice.
     */
    private void copyLocalData() {
        if (MainActivity.busScheduleList == null) {
            MainActivity.busScheduleList = new ArrayList<>();
        } else {
            MainActivity.busScheduleList.clear();
        }
        try {
            String allData = getAllInfoFromAsset();

            // Any missing or mistyped field throws JSONException out of the whole loop, so
            // schedules parsed before it stay in the list and the rest are dropped.
            JSONObject dataObject = new JSONObject(allData);
            JSONArray busSchedule = dataObject.getJSONArray("busSchedule");
            for (int i = 0; i < busSchedule.length(); i++) {
                JSONObject busScheduleObject = busSchedule.getJSONObject(i);
                BusScheduleInfo busScheduleInfo = new BusScheduleInfo();
                busScheduleInfo.setId(busScheduleObject.getInt("id"));
                busScheduleInfo.setName(busScheduleObject.getString("name"));
                busScheduleInfo.setLevel(busScheduleObject.getInt("level"));
                busScheduleInfo.setDashboard(busScheduleObject.getBoolean("dashboard"));
                // Routes are read from the JSON key "roots" as a raw JSONArray; RouteFragment
                // later gets them back as RouteInfo objects through getRoutes.
                busScheduleInfo.setRoutes(busScheduleObject.getJSONArray("roots"));

                MainActivity.busScheduleList.add(busScheduleInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // An empty list covers both an unreadable asset and an empty busSchedule array. An
        // unreadable asset makes getAllInfoFromAsset return an empty string, which JSONObject
        // rejects. In either case the app closes instead of showing buttons with no data behind
        // them.
        if (MainActivity.busScheduleList.isEmpty()) {
            showToast(R.string.error_to_parse_data);
            mainActivity.finish();
        }
    }



    private void initButtons() {
        teachersBus = rootView.findViewById(R.id.teachersBus);
        officersBus = rootView.findViewById(R.id.officersBus);
        studentsBus = rootView.findViewById(R.id.studentsBus);

        rateUs = rootView.findViewById(R.id.rateUs);
        aboutUs = rootView.findViewById(R.id.aboutUs);
        shareWith = rootView.findViewById(R.id.shareWith);


        // All six buttons share this fragment as listener; onClick tells them apart by comparing
        // view identity.
        teachersBus.setOnClickListener(this);
        officersBus.setOnClickListener(this);
        studentsBus.setOnClickListener(this);

        rateUs.setOnClickListener(this);
        aboutUs.setOnClickListener(this);
        shareWith.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each bus button maps to a fixed list position: teachers to index 0, officers to 1,
        // students to 2. The order of the busSchedule array in the JSON therefore decides which
        // schedule each button opens.
        if (v == teachersBus) {
            // -1 is passed when the list is too short. RouteFragment clamps ids outside 1..3 to 1,
            // so with only one schedule loaded the officers button opens schedule 1.
            int teachersId = -1;
            if (MainActivity.busScheduleList.size() > 0) {
                teachersId = MainActivity.busScheduleList.get(0).getId();
            }
            // The button label becomes the title prefix, so the toolbar shows that label followed
            // by the localized schedule word.
            mainActivity.routeFragment(teachersBus.getText().toString(), teachersId);
        } else if (v == officersBus) {
            int officersId = -1;
            if (MainActivity.busScheduleList.size() > 1) {
                officersId = MainActivity.busScheduleList.get(1).getId();
            }
            mainActivity.routeFragment(officersBus.getText().toString(), officersId);
        } else if (v == studentsBus) {
            int studentsId = -1;
            if (MainActivity.busScheduleList.size() > 2) {
                studentsId = MainActivity.busScheduleList.get(2).getId();
            }
            mainActivity.routeFragment(studentsBus.getText().toString(), studentsId);
        } else if (v == rateUs) {
            rateUsAction();
        } else if (v == aboutUs) {
            mainActivity.aboutUs();
        } else if (v == shareWith) {
            shareAction();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Restarts the slider timer that onPause cancelled, and shows the settings button again
        // after routeFragment or aboutUs hid it.
        startScroll();
        if (mainActivity.settingsButton != null) {
            mainActivity.settingsButton.setVisibility(View.VISIBLE);
        }
    }


    private void initSlider() {
        imageName = rootView.findViewById(R.id.imageName);
        pager = rootView.findViewById(R.id.pager);
        sliderArrayList.clear();
        sliderArrayList.add(R.drawable.slider_image_01);
        sliderArrayList.add(R.drawable.slider_image_02);
        sliderArrayList.add(R.drawable.slider_image_03);
        sliderArrayList.add(R.drawable.slider_image_04);
        sliderArrayList.add(R.drawable.slider_image_05);
        sliderArrayList.add(R.drawable.slider_image_06);

        imageNameArray = getResources().getStringArray(R.array.imageNameArray);

        SlidingImageAdapter slidingImageAdapter = new SlidingImageAdapter(getActivity(), sliderArrayList);
        pager.setAdapter(slidingImageAdapter);
        // Posted so it runs once the pager is attached. It starts the timer and shows the caption
        // for page 0, which the page listener does not report on its own.
        pager.post(new Runnable() {
            @Override
            public void run() {
                startScroll();
                imageName.setText(imageNameArray[0]);
            }
        });

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int state = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, manual or automatic, restarts the full delay, so the next
                // automatic advance waits a whole interval from this page.
                startScroll();

                if (position < imageNameArray.length) {
                    imageName.setText(imageNameArray[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Dragging cancels the pending advance so it cannot move the pager under the
                // user's finger; idle or settling states arm it again.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    handler.removeCallbacks(autoRunPage);
                } else {
                    startScroll();
                }
                this.state = state;
            }
        });
    }

    private Handler handler = new Handler();
    /**
     * Moves one page forward with animation, or from the last page jumps to 0 without animation.
     * With six images, page 5 goes to 0 and pages 0 to 4 go to the next page. It never posts
     * itself again: the onPageSelected call caused by the page change restarts the timer and keeps
     * the loop going.
     */
    private Runnable autoRunPage = new Runnable() {
        @Override
        public void run() {
            int currentPage = pager.getCurrentItem();
            if (currentPage == sliderArrayList.size() - 1) {
                currentPage = 0;
                pager.setCurrentItem(currentPage, false);
            } else {
                currentPage = currentPage + 1;
                pager.setCurrentItem(currentPage, true);
            }
        }
    };

    /**
     * Cancelling before posting means repeated calls from onResume, the page listener and the
     * initial post never queue more than one pending advance.
     */
    private void startScroll() {
        handler.removeCallbacks(autoRunPage);
        handler.postDelayed(autoRunPage, DUBusScheduleConstant.autoScrollDuration);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops the loop while the fragment is not in the foreground; onResume starts it again.
        handler.removeCallbacks(autoRunPage);
    }



    private void showToast(int resourceId) {
        showToast(mainActivity.getString(resourceId));
    }

    private void showToast(String message) {
        Toast.makeText(mainActivity, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Picks the English or Bangla asset from the stored language setting and joins its lines
     * without separators, since line breaks in JSON are only whitespace between tokens. On an
     * IOException it returns whatever was read so far, possibly an empty string, and copyLocalData
     * then ends with an empty list.
     */
    private String getAllInfoFromAsset() {
        StringBuilder buf = new StringBuilder();
        InputStream json;
        try {
            if (DUSharedPreferences.isEnglish()) {
                json = getActivity().getAssets().open("jsonDataEnglish.txt");
            } else {
                json = getActivity().getAssets().open("jsonDataBangla.txt");
            }
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json, "UTF-8"));
            String str;
            while ((str=in.readLine()) != null) {
                buf.append(str);
            }
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return buf.toString();
    }


    /**
     * Sends a fixed plain-text share message to whichever app the user picks for ACTION_SEND.
     */
    private void shareAction() {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT,
                "Hey check out my app at: https://play.google.com/store/apps/details?id=com.briratia.dubusschedule");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    private void rateUsAction() {
        // Tries the market: scheme first, which only an installed store app can handle.
        Uri uri = Uri.parse("market://details?id=" + mainActivity.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the history once the user leaves it.
        // NEW_DOCUMENT exists only from Lollipop on, so older versions get the other two flags
        // alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                            | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        } else {
            goToMarket.addFlags(
                    Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        }
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + mainActivity.getPackageName())));
        }
    }
}
