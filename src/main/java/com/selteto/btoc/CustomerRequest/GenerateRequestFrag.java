/*
 * Drives a map screen where a user finds nearby vendors and books a delivery or pickup. On resume
 * it checks the network, loads the map asynchronously and connects a location client. Once a
 * position is found, from the fused provider or by polling GPS, it fills the address field,
 * centers the map and starts a repeating timer that posts the position to the backend and redraws
 * vendor markers. The floating button opens a booking dialog that estimates charges, then creates
 * a request and polls its live status for about a minute, ending in an acceptance or a regret
 * message. userLocation, googleMap, the two timers and currentRequestId are the state these steps
 * share.
 */
package com.selteto.btoc.CustomerRequest;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager;
import com.selteto.btoc.ApplicationHelper.CommonInformationDialogue;
import com.selteto.btoc.ApplicationHelper.GetRequestWithUi;
import com.selteto.btoc.ApplicationHelper.InternetConnectionHelper;
import com.selteto.btoc.ApplicationHelper.JsonDataParser;
import com.selteto.btoc.ApplicationHelper.LocationHelper;
import com.selteto.btoc.ApplicationHelper.PostRequestWithOutUi;
import com.selteto.btoc.ApplicationHelper.PostRequestWithUi;
import com.selteto.btoc.CommonValues.Constants;
import com.selteto.btoc.CustomerRequest.PoJo.DropyDetailsList;
import com.selteto.btoc.CustomerRequestHistory.UserLiveRequest;
import com.selteto.btoc.DropBy;
import com.selteto.btoc.EmailSender.EmailLoggingService;
import com.selteto.btoc.R;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the map-ready callback and both location-client callbacks, so getMapAsync and the
 * client made in buildGoogleApiClient report back to this same instance.
 */
public class GenerateRequestFrag extends Fragment implements OnMapReadyCallback,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Null until onMapReady. zoomMyLoc and processResult draw on it, and EnableMyLocation uses
     * whether it is set to choose between loading the map and enabling the my-location layer.
     */
    private GoogleMap googleMap = null;
    private SupportMapFragment mapFragment = null;
    private View parentView = null;
    /**
     * Last known position, set by onConnected from the fused provider or by the GPS polling
     * thread. Null means no position yet, and requestDropee then sends the default coordinates
     * instead.
     */
    private Location userLocation = null;
    /**
     * Opens the booking flow. processResult enables it when vendors come back, and informError
     * disables it.
     */
    private FloatingActionButton request_dropee = null;
    /**
     * Filled by setAddress through reverse geocoding, or by the user in requestDropeeAlert. An
     * empty text makes the button ask for an address first.
     */
    private TextView address = null;
    /**
     * Request code for the fine-location permission asked in EnableMyLocation. It holds the same
     * value, 1, as MY_PERMISSIONS_REQUEST_LOCATION.
     */
    private int REQUEST_CODE = 1;
    /**
     * Dialog helper created in onCreateView and used by checkRequestStatus for the accepted and
     * not-accepted messages.
     */
    private CommonInformationDialogue dialogue = null;
    /**
     * Rebuilt on each onResume and on a failed connection. onPause disconnects whichever instance
     * is current.
     */
    private GoogleApiClient apiClient = null;
    /**
     * Holds the vendor refresh timer most recently started by getDropyList. onPause and the
     * proceed button cancel it.
     */
    private CountDownTimer dropyUpdateTimer = null;
    boolean isDialog = false;
    int cnt = 0;

    /**
     * The map fragment is looked up among child fragments, so it has to be declared inside
     * generate_request_frg. A null result makes setMap go straight to EnableMyLocation. If the
     * button is absent, the view is returned with address still null. Any exception during setup
     * falls back to inflating activity_main, and fields assigned before the failure keep their
     * values.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            parentView = inflater.inflate(R.layout.generate_request_frg, container, false);
            mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
            dialogue = new CommonInformationDialogue();
            request_dropee = parentView.findViewById(R.id.request_dropee);
            if (request_dropee == null)
                return parentView;
            address = parentView.findViewById(R.id.address);
            request_dropee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requestDropeeAlert();
                }
            });
        } catch (Exception ex) {
            parentView = inflater.inflate(R.layout.activity_main, container, false);
        }
        return parentView;
    }

    /**
     * Fallback used by onConnected when the fused provider has no last location. Polling runs off
     * the main thread so the sleeps do not block the UI. The result is handed back by posting to
     * parentView, so dialogs and view updates run on the main thread.
     */
    private void checkGPSLocation() throws SecurityException {
        final LocationManager manager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Poll the GPS provider for a last known fix for about five seconds
                for (int i = 0; i < 10; i++) {
                    try {
                        // Each pass overwrites userLocation, so the value left after the tenth
                        // pass, about five seconds in, is what the posted block sees. A
                        // SecurityException leaves that pass's value unassigned.
                        userLocation = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    } catch (SecurityException ex) {
                    }
                    try {
                        Thread.sleep(500L);
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
                // through the screen's view: nothing runs once the screen has gone
                parentView.post(new Runnable() {
                    @Override
                    public void run() {
                        manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                        // With still no position, only a prompt is shown and no vendor refresh
                        // starts. The next onResume reconnects and tries again.
                        if (userLocation == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setMessage("Please turn on your GPS")
                                    .setTitle("Important!")
                                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });
                            builder.show();
                        } else {
                            try {
                                // With a position, it fills the address and starts the vendor
                                // refresh timer, the same two steps onConnected runs when the
                                // fused location is available.
                                setAddress();
                                getDropyList();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * getMapAsync answers through onMapReady. Without a map fragment there is nothing to load, so
     * it goes straight to the permission check.
     */
    private void setMap() {
        if (mapFragment != null)
            mapFragment.getMapAsync(this);
        else
            EnableMyLocation();
    }

    /**
     * Either fine or coarse permission is enough to continue. Without both, only fine location is
     * requested and the map is not touched. With permission, an unloaded map is loaded first;
     * onMapReady then calls back here with googleMap set, which turns on the my-location layer.
     * When neither the map nor its fragment exists, nothing happens.
     */
    private void EnableMyLocation() {
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                    REQUEST_CODE);

        } else {
            if (googleMap == null && mapFragment != null)
                setMap();
            else if (googleMap != null)
                googleMap.setMyLocationEnabled(true);
        }
    }

    /**
     * Centers on the default coordinates at zoom level 14 first, then on the user's position if
     * one is already known. The EnableMyLocation call at the end now finds googleMap set and
     * enables the my-location layer when permission is held.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(Constants.DEFAULT_LAT, Constants.DEFAULT_LNG));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(14);
        googleMap.moveCamera(center);
        googleMap.animateCamera(zoom);
        if (userLocation != null)
            zoomMyLoc();
        EnableMyLocation();
    }

    /**
     * Only builds the client with the location API and registers this fragment for its callbacks.
     * onResume calls connect separately, and onConnected follows once the connection is up.
     */
    synchronized void buildGoogleApiClient() {
        apiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
    }

    /**
     * The no-network warning is informational only; map loading and the location connection go
     * ahead either way. A new client is built on every resume, replacing the one disconnected in
     * onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!InternetConnectionHelper.isNetworkAvailable(getActivity())) {
            CommonInformationDialogue dialogue = new CommonInformationDialogue();
            dialogue.showDialogue(getActivity(), "Warning",
                    getString(R.string.no_network),
                    getString(R.string.btn_ok));
        }
        setMap();
        buildGoogleApiClient();
        apiClient.connect();
    }

    @Override
    public void onPause() {
        if (apiClient != null)
            apiClient.disconnect();
        // onResume connects again, and onConnected starts a new one
        if (dropyUpdateTimer != null)
            dropyUpdateTimer.cancel();
        super.onPause();
    }

    /**
     * Starts the periodic vendor refresh. With a 90 second span and a 60 second interval,
     * CountDownTimer ticks once right after start and again about a minute in. At 90 seconds,
     * onFinish calls this method again, which starts a fresh timer whose first tick also fires at
     * once. The timer handle is replaced on each call, so only the latest one can be cancelled.
     * setAddress runs after the timer starts and also recenters the map.
     */
    private void getDropyList() throws Exception {
        // Refresh nearby vendors; the timer restarts itself when it finishes
        dropyUpdateTimer = new CountDownTimer(1000 * 90, 1000 * 60) {
            @Override
            public void onTick(long l) {
                // A tick with no position sends nothing; the next tick or restart checks again.
                if (userLocation != null) {
                    try {
                        // Posts the current lat and lng without a progress UI. processResult and
                        // informError switch to the UI thread themselves before touching views, so
                        // this listener does not need to run there.
                        new PostRequestWithOutUi(
                                getActivity(),
                                "https://backend.example/controller.php?action=get_near_by_vendors",
                                getMyLocationObject(),
                                new GetRequestWithUi.DataDownloadListener() {
                                    @Override
                                    public void dataDownloadedSuccessfully(JSONObject response) {
                                        if (response != null) {
                                            try {
                                                // The cast expects CODE to arrive as an integer. Any
                                                // other type throws and is only logged, leaving the
                                                // markers and the button as they were. A success
                                                // code without DATA changes nothing either.
                                                if ((int) response.get("CODE") == Constants.COMMONSUCESS) {
                                                    if (response.has("DATA")) {
                                                        JSONArray dataList = (JSONArray) response.get("DATA");
                                                        processResult(dataList);
                                                    }
                                                } else
                                                    informError();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


            }

            // Calling back into getDropyList keeps the refresh going until onPause or the proceed
            // button cancels the current timer, which also stops its onFinish.
            @Override
            public void onFinish() {
                try {
                    getDropyList();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }.start();
        setAddress();
    }

    /**
     * Requires userLocation to be non-null; the tick checks this before building the request.
     */
    private JSONObject getMyLocationObject() throws Exception {
        JSONObject object = new JSONObject();
        object.put("lat", userLocation.getLatitude());
        object.put("lng", userLocation.getLongitude());
        return object;
    }

    /**
     * Parsing and drawing run on the UI thread because map and view calls need it. googleMap.clear
     * removes the previous round of markers, so the map shows only the latest response. Vendor
     * coordinates arrive as strings and are parsed one entry at a time. A bad value ends the loop,
     * keeping the markers drawn so far and leaving the button in its earlier state. A null
     * googleMap, before onMapReady, ends the same way.
     */
    private void processResult(final JSONArray array) throws Exception {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JsonDataParser parser = new JsonDataParser();
                try {
                    ArrayList<DropyDetailsList> dropeeList = parser.parseDropeeData(array);
                    googleMap.clear();
                    for (DropyDetailsList oneDropy : dropeeList) {
                        googleMap.addMarker(new MarkerOptions()
                                .position(new LatLng(Double.parseDouble(oneDropy.getLat()),
                                        Double.parseDouble(oneDropy.getLng())))
                                .title(oneDropy.getVendor_name())
                                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dropy)));
                    }
                    request_dropee.setEnabled(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Any non-success code disables booking and shows a short toast, but the markers from the last
     * good response stay on the map.
     */
    private void informError() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                request_dropee.setEnabled(false);
                Toast.makeText(getActivity(), "No Dropie Nearby", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reverse geocodes userLocation into the address field and recenters the map. Every exception
     * is swallowed here, including a null userLocation or a geocoder failure. Callers' catch
     * blocks therefore never see one: the field keeps its old text and the map is not moved.
     */
    private void setAddress() throws Exception {
        try {
            address.setText(LocationHelper.getAddressFromLocation(userLocation.getLatitude(), userLocation.getLongitude(), getActivity()));
            zoomMyLoc();
        } catch (Exception ex) {
        }
    }

    /**
     * Uses the same zoom level, 14, as the default view in onMapReady.
     */
    private void zoomMyLoc() {
        try {
            CameraUpdate center = CameraUpdateFactory.newLatLng(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()));
            CameraUpdate zoom = CameraUpdateFactory.zoomTo(14);
            googleMap.moveCamera(center);
            googleMap.animateCamera(zoom);
        } catch (Exception ex) {
            // no map yet: onMapReady zooms to the location once the map is there
        }
    }

    /**
     * Booking flow started by the floating button, in two stages chosen by whether the address
     * field has text. An empty field shows an address prompt. Its PROCESS button copies the typed
     * text and calls this method again, so a non-empty entry moves on to the booking dialog while
     * an empty one brings the prompt back. A filled field is stored first; then the booking dialog
     * offers call or pickup, an estimate button and a proceed button.
     */
    private void requestDropeeAlert() {
        if (address.getText().toString().length() == 0) {
            View customView = View.inflate(getActivity(), R.layout.custom_address,null);
            final AutoCompleteTextView customText = customView.findViewById(R.id.custom_address);
            // Saved addresses feed the suggestion list; a threshold of 1 shows matches after the
            // first typed character.
            Object[] arr = LocalDbManager.GetAddress().toArray();
            ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, arr);
            customText.setAdapter(adapter);
            customText.setThreshold(1);
            AlertDialog.Builder alBilder = new AlertDialog.Builder(getActivity());
            alBilder.setTitle("Sorry we are unable to get your address!")
                    .setView(customView)
                    .setPositiveButton("PROCESS", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                address.setText(customText.getText().toString());
                                requestDropeeAlert();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            // Stored through LocalDbManager as soon as the booking dialog opens, whether or not
            // the user goes on to proceed.
            LocalDbManager.saveAddress(address.getText().toString());
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("You are about to book Dropie!!");
            View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.request_alert, null);
            builder.setView(dialogView);
            // builder.show returns the dialog so the cancel and proceed handlers can dismiss it;
            // the views below are looked up in dialogView.
            final AlertDialog dialog = builder.show();
            final Button getEstimate = dialogView.findViewById(R.id.get_estimate);
            final Button cancel = dialogView.findViewById(R.id.cancel);
            final Button procsss_forward = dialogView.findViewById(R.id.procsss_forward);
            final TextView estimateAmnt = dialogView.findViewById(R.id.lbl_estimate_amount);
            final TextView hint_text = dialogView.findViewById(R.id.hint_text);
            final EditText amnt = dialogView.findViewById(R.id.input_estimate);
            final RadioButton reqCall = dialogView.findViewById(R.id.req_call);
            final RadioButton reqPickup = dialogView.findViewById(R.id.req_pickup);
            final AutoCompleteTextView custom_list = dialogView.findViewById(R.id.custom_list);
            // Suggestions come from LocalDbManager.GetList, and the proceed button writes the
            // typed list with saveList.
            Object[] arr = LocalDbManager.GetList().toArray();
            ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(getActivity(), android.R.layout.simple_list_item_1, arr);
            custom_list.setAdapter(adapter);
            custom_list.setThreshold(1);
            // The radio choice only changes hints and helper text here. getEstimate and proceed
            // read isChecked at click time to pick the charge rule and the request type.
            reqCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    estimateAmnt.setText("");
                    amnt.setHint("Approx order value");
                    custom_list.setHint("List your items!");
                    hint_text.setText("We pick & deliver items from nearest shops by choosing quality items\nBilled on order value - Get estimate for approx. value");
                }
            });
            reqPickup.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    estimateAmnt.setText("For each 5km we have 50rs convenient charge.");
                    custom_list.setHint("Instruct us!");
                    amnt.setHint("Approx distance in kms.");
                    hint_text.setText("We pick  & deliver items from your favourite shops or location and more Billed on distance - Get estimate for approx. distance in KM");
                }
            });
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // The input must parse as a whole number. Decimals, blanks or text throw
            // NumberFormatException, which is swallowed, so the label stays unchanged. With
            // neither option checked, nothing is shown.
            getEstimate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        int value = Integer.parseInt(amnt.getText().toString());
                        // Call orders are capped at 5000. For example, 5200 shows the limit
                        // message, while 1200 is sent to the server, which supplies the charge.
                        if (reqCall.isChecked()) {
                            if(value > 5000)
                                estimateAmnt.setText("Max order should be below 5001.");
                            else
                                getDeliveryCharge(amnt.getText().toString(), estimateAmnt);
                        } else if (reqPickup.isChecked()) {
                            // Pickup charge: 50 per started 5 km, up to 30 km
                            int amnt = 0;
                            // The local int shadows the amnt EditText for the rest of this branch.
                            // Worked example: 12 km falls in the 11 to 15 band and shows 150,
                            // while 31 km matches no band, leaving amnt at 0 and showing the 30 km
                            // limit message.
                            if (value >= 0 && value <= 5)
                                amnt = 50;
                            else if (value >= 6 && value <= 10)
                                amnt = 100;
                            else if (value >= 11 && value <= 15)
                                amnt = 150;
                            else if (value >= 16 && value <= 20)
                                amnt = 200;
                            else if (value >= 21 && value <= 25)
                                amnt = 250;
                            else if (value >= 26 && value <= 30)
                                amnt = 300;
                            if (amnt == 0)
                                estimateAmnt.setText("Max km allowed is 30.");
                            else
                                estimateAmnt.setText("Approx convenient charge is " + amnt);
                        }
                    } catch (Exception ex) {
                    }
                }
            });
            // Dismisses first, saves the typed list, then stops the vendor refresh so no marker
            // updates run while the request is tracked. Call becomes request type 0; anything
            // else, including no option checked, is sent as pickup.
            procsss_forward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        LocalDbManager.saveList(custom_list.getText().toString());
                        if (dropyUpdateTimer != null)
                            dropyUpdateTimer.cancel();
                        requestDropee(reqCall.isChecked(), custom_list.getText().toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Sends the order value as a string. On any response carrying a CODE key, whatever its value,
     * it reads DATA.dropy_amount as a string and shows it in the estimate label through the UI
     * thread. An absent DATA, a non-string amount or any other error is swallowed, leaving the
     * label as it was.
     */
    private void getDeliveryCharge(String amount, final TextView toSetAmt) throws Exception {
        JSONObject amountObj = new JSONObject();
        amountObj.put("amount", amount);
        new PostRequestWithUi(
                getActivity(),
                "https://backend.example/controller.php?action=get_delivery_charges",
                amountObj,
                new GetRequestWithUi.DataDownloadListener() {
                    @Override
                    public void dataDownloadedSuccessfully(JSONObject response) {
                        try {
                            if (response != null) {
                                if (response.has("CODE")) {
                                    final String amountToSow = (String) ((JSONObject) response.get("DATA")).get("dropy_amount");
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            toSetAmt.setText("Your delivery charges will be " + amountToSow);
                                        }
                                    });
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
    }

    /**
     * Creates the booking on the server. Coordinates fall back to the default center when there is
     * no position, and request_type is 0 for call and 1 otherwise. On a COMMONFAIL code the method
     * calls itself with the same arguments, rebuilding the payload from the current fields and
     * posting again. Any other code stores the returned request id and starts status polling.
     */
    private void requestDropee(final boolean isReqCall, final String comments) throws Exception {
        JSONObject obj = new JSONObject();
        obj.put("user_id", DropBy.get_instance().getUserId_2());
        if (userLocation != null) {
            obj.put("lat", userLocation.getLatitude());
            obj.put("lng", userLocation.getLongitude());
        } else {
            obj.put("lat", Constants.DEFAULT_LAT);
            obj.put("lng", Constants.DEFAULT_LNG);
        }
        obj.put("address", address.getText().toString());
        obj.put("comments", comments);
        int reqType = 0;
        if (!isReqCall)
            reqType = 1;
        obj.put("request_type", reqType);
        new PostRequestWithUi(getActivity(), "https://backend.example/controller.php?action=create_request", obj, new GetRequestWithUi.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(final JSONObject response) {
                cnt++;
                try {
                    if (response != null) {
                        // A CODE that is not an integer throws and is swallowed, so neither the
                        // resend nor polling happens.
                        if ((int) response.get("CODE") == Constants.COMMONFAIL) {
                            requestDropee(isReqCall, comments);
                        } else {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // If DATA or its user_request_id is absent,
                                        // currentRequestId keeps its earlier value and checkStatus
                                        // still starts, polling with that value.
                                        if (response.has("DATA")) {
                                            JSONObject data = (JSONObject) response.get("DATA");
                                            if (data.has("user_request_id"))
                                                currentRequestId = (String) data.get("user_request_id");
                                        }
                                        checkStatus();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Covers the screen with a non-cancelable progress dialog that only checkRequestStatus
     * dismisses. The timer polls about every 8 seconds for a minute. onFinish then makes one final
     * check with isLast true, so the not-accepted path can run.
     */
    private void checkStatus() throws Exception {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity(), R.style.full_screen_dialog);
        progressDialog.setMessage("Contacting Dropies. . .");
        progressDialog.setCancelable(false);
        progressDialog.show();
        // The callbacks read the checkTimer field rather than a local. start only queues the first
        // message, so the assignment has completed by the time onTick runs.
        checkTimer = new CountDownTimer(1000 * 60, 1000 * 8) {
            @Override
            public void onTick(long l) {
                checkRequestStatus(progressDialog, checkTimer, false);
            }

            @Override
            public void onFinish() {
                checkRequestStatus(progressDialog, checkTimer, true);
            }
        }.start();
    }

    /**
     * Id of the request created by requestDropee. It is sent with each status check and compared
     * with the ids in the live-request list.
     */
    private String currentRequestId = null;

    /**
     * One status poll. A non-fail response is scanned on the UI thread for an entry whose
     * user_request_id equals currentRequestId. A match stops the timer, closes the progress dialog
     * and offers to open UserLiveRequest. A fail response is ignored except on the last check,
     * when it logs the miss by email and shows the regret dialog. The timer and dialog are passed
     * in so both paths can stop them.
     */
    private void checkRequestStatus(final ProgressDialog progressDialog, final CountDownTimer timer, final boolean isLast) {
        JSONObject obj = new JSONObject();
        // A failure while building the payload is ignored, and the request goes out with whatever
        // keys were already added.
        try {
            obj.put("user_id", DropBy.get_instance().getUserId_2());
            obj.put("user_request_id", currentRequestId);
        } catch (Exception ex) {

        }
        new PostRequestWithOutUi(getActivity(), "https://backend.example/controller.php?action=get_user_live_request", obj, new GetRequestWithUi.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(final JSONObject response) {
                if (response != null) {
                    try {
                        if ((int) response.get("CODE") != Constants.COMMONFAIL) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (response != null) {
                                            if (response.has("DATA")) {
                                                JSONArray jsonArray = (JSONArray) response.get("DATA");
                                                if (jsonArray != null) {
                                                    for (int x = 0; x < jsonArray.length(); x++) {
                                                        String id = (String) ((JSONObject) jsonArray.get(x)).get("user_request_id");
                                                        // A stored id of null never equals an entry's id, so
                                                        // with no stored id the loop finds nothing and the
                                                        // last check ends on the regret path.
                                                        if (id.equals(currentRequestId)) {
                                                            timer.cancel();
                                                            progressDialog.dismiss();
                                                            dialogue.showDialogue(getActivity(), getString(R.string.thank_you), getString(R.string.accept_msg), getString(R.string.view_details), new CommonInformationDialogue.OnDialogClick() {
                                                                @Override
                                                                public void onClick() {
                                                                    // The timer was already cancelled when the match was
                                                                    // found. The button replaces the cointainer view's
                                                                    // fragment with UserLiveRequest and adds the change
                                                                    // to the back stack, so back returns to this screen.
                                                                    timer.cancel();
                                                                    getActivity().getSupportFragmentManager()
                                                                            .beginTransaction()
                                                                            .replace(R.id.cointainer, new UserLiveRequest())
                                                                            .addToBackStack("something")
                                                                            .commit();
                                                                }
                                                            });
                                                            break;
                                                        }
                                                    }
                                                    // on the last check, a list without this request means it was not accepted
                                                    if (isLast && progressDialog.isShowing())
                                                        dataDownloadedSuccessfully(new JSONObject().put("CODE", Constants.COMMONFAIL));
                                                }
                                            }
                                        }
                                    } catch (Exception ex) {
                                    }
                                }
                            });
                        } else {
                            // An early fail response means no match yet; the next tick asks again.
                            if (!isLast)
                                return;
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // The email text is built from locally stored user
                                            // data. Any failure there is swallowed, so the
                                            // dismissal and regret dialog below still run.
                                            JSONObject userData = LocalDbManager.getUserData();
                                            EmailLoggingService.SendEmail("Request Not Accepted id "+currentRequestId, "Request By "+
                                                    userData.get("user_id")+"<br/>User Name "+userData.get("user_name")+"<br/>Contact Details "+userData.get("phone"));
                                        }
                                        catch(Exception ex){
                                        }
                                        // Reached for both a real fail response and the one built
                                        // on the last check when no entry matched.
                                        progressDialog.dismiss();
                                        dialogue.showDialogue(getActivity(), getString(R.string.regreat), getString(R.string.no_dropee_nearby), getString(R.string.btn_ok));
                                    }
                                });
                            }catch (Exception e)
                            {}
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Status-poll timer shared by checkStatus and onDestroy, which cancels it so no further ticks
     * start after the fragment is destroyed.
     */
    private CountDownTimer checkTimer = null;

    /**
     * Without either location permission, it requests both and returns, leaving userLocation unset
     * until a later connection. With permission, it takes the fused provider's last location. If
     * one is found, it fills the address and starts the vendor refresh; otherwise it falls back to
     * GPS polling.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        try {
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, MY_PERMISSIONS_REQUEST_LOCATION);
                return;
            }
        } catch (Exception ex) {

        }
        userLocation = LocationServices.FusedLocationApi.getLastLocation(apiClient);
        if (userLocation != null) {
            try {
                setAddress();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                getDropyList();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else
            checkGPSLocation();
    }

    /**
     * Same value as REQUEST_CODE, so both permission requests arrive with code 1.
     */
    private final int MY_PERMISSIONS_REQUEST_LOCATION = 1;

    /**
     * Only the status timer is cancelled here; the vendor refresh timer is handled in onPause.
     */
    @Override
    public void onDestroy() {
        if (checkTimer != null)
            checkTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Replaces apiClient with a new client that is not yet connected; the connect call comes from
     * the next onResume, which builds its own client anyway.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        buildGoogleApiClient();
    }
}
