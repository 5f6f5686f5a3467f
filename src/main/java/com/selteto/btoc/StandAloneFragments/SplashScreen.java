/*
 * Shows the splash layout for about two seconds while trying to read a cached GPS location, then
 * makes the activity's button bar visible and swaps the container to GenerateRequestFrag. The
 * timer starts from onViewCreated and again from onResume; checkLocation cancels any earlier timer
 * before making a new one, and onPause cancels it. The location only stops further lookups once it
 * is found.
 */
package com.selteto.btoc.StandAloneFragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selteto.btoc.CustomerRequest.GenerateRequestFrag;
import com.selteto.btoc.R;
import com.selteto.btoc.TestActivity;

public class SplashScreen extends Fragment {

    private View parentView = null;

    private Location userLocation = null;

    private CountDownTimer timer = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        parentView = inflater.inflate(R.layout.splash_screen, container, false);
        return parentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkLocation();
    }

    private void checkLocation() {
        if (timer != null)
            timer.cancel();
        // Runs 2000 ms with a tick every 100 ms, so it makes up to about twenty lookup attempts
        // before the fragment switch.
        timer = new CountDownTimer(2000, 100) {
            @Override
            public void onTick(long l) {
                // Once a location is found, the remaining ticks skip the lookup.
                if (userLocation == null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
                            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                                    || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                // Only the "gps" provider is read; with no cached fix this returns
                                // null and the next tick tries again. No permission is requested
                                // here.
                                userLocation = locationManager.getLastKnownLocation("gps");
                            }
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
                // Exceptions are swallowed, for example when getActivity() returns null after the
                // fragment has been detached.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The static button bar stays hidden during the splash and is shown
                            // just before the request screen replaces it.
                            TestActivity.buttonBar.setVisibility(View.VISIBLE);
                            getActivity().getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.cointainer,new GenerateRequestFrag())
                                    .commit();
                        }
                    });
                } catch (Exception e) {
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Also runs after onViewCreated on first start; the cancel at the top of checkLocation
            // leaves a single live timer.
            checkLocation();
        } catch (Exception e) {
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        timer.cancel();
    }
}
