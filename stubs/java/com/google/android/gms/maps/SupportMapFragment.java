// Stand-in for Google Maps (play-services-maps), not rebuilt: a support fragment whose "map" is a
// text view listing the markers added to it; getMapAsync hands over the map on the main thread
// once the view exists.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        view.setBackgroundColor(0xFFE8EEF2);
        view.setTextColor(0xFF333333);
        map = new GoogleMap(view);
        for (OnMapReadyCallback callback : pending) {
            main.post(() -> callback.onMapReady(map));
        }
        pending.clear();
        return view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map != null) {
            main.post(() -> callback.onMapReady(map));
        } else {
            pending.add(callback);
        }
    }
}
