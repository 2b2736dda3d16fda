// Stand-in for Google Maps (a renderer whose served builds need AndroidX): see README.
// It keeps the markers and the camera it is given as lines of its fragment's plain view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.MarkerOptions;

public class GoogleMap {
    final TextView view;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public void addMarker(MarkerOptions options) {
        view.append("marker " + options.getTitle() + " at " + options.getPosition() + "\n");
    }

    public void moveCamera(CameraUpdate update) {
        view.append("camera at " + update.target + ", zoom " + update.zoom + "\n");
    }
}
