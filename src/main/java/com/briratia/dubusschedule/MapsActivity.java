package com.briratia.dubusschedule;

import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Shows the university campus on a map, opened from the time table dialog's map marker. The
 * dialog hands it no route, so the campus is what it shows.
 */
public class MapsActivity extends BaseActivity implements OnMapReadyCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        LatLng campus = new LatLng(23.7340, 90.3928);
        googleMap.addMarker(new MarkerOptions().position(campus).title(getString(R.string.university_campus)));
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(campus, 15));
    }
}
