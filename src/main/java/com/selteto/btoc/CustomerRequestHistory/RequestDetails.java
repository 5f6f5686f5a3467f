/*
 * Shows one of the user's requests, rebuilt from the JSON string in its arguments under
 * BUNDLE_DATA, with CALL_FROM choosing whether that JSON is read as a completed or a live request.
 * A completed request shows a payment breakdown. A live one opened as TITLE_LIVE shows the
 * assistant's name, a tap-to-call number, a cancel action and a map. From onResume the map is
 * requested, and once onMapReady stores it a CountDownTimer polls DROPIE_LOCATION_URL every 15
 * seconds with dropieObj and moves one marker; onPause cancels the timer.
 */
package com.selteto.btoc.CustomerRequestHistory;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager;
import com.selteto.btoc.ApplicationHelper.CommonInformationDialogue;
import com.selteto.btoc.ApplicationHelper.GetRequestWithUi;
import com.selteto.btoc.ApplicationHelper.PostRequestWithOutUi;
import com.selteto.btoc.ApplicationHelper.PostRequestWithUi;
import com.selteto.btoc.ApplicationHelper.RestHelper;
import com.selteto.btoc.CommonValues.Constants;
import com.selteto.btoc.CustomerRequestHistory.PoJo.RequestPojo;
import com.selteto.btoc.CustomerRequestHistory.PoJo.UserCompletedPoJo;
import com.selteto.btoc.CustomerRequestHistory.PoJo.UserLivePoJo;
import com.selteto.btoc.R;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

public class RequestDetails extends Fragment implements OnMapReadyCallback{

    /**
     * Holds either a UserCompletedPoJo or a UserLivePoJo; later code tells them apart with
     * instanceof rather than by re-reading callFrom.
     */
    private Object bundle=null;
    private ImageView dropee_image=null;
    private TextView details_heading,details_transaction,details_ref_no,details_date,details_payment,dropee_name,dropee_phone;
    /**
     * Text of the cancel outcome, written in the reply callback and read by the Runnable that
     * shows it on the UI thread.
     */
    String msg="";
    private TextView dropee_cancel;
    private String callFrom;
    private LinearLayout details_breakdown,live_details;
    private GoogleMap googleMap=null;
    private SupportMapFragment mapFragment=null;
    /**
     * Body of every location poll; it starts empty and gets VENDOR_ID only for requests opened as
     * TITLE_LIVE.
     */
    private JSONObject dropieObj=null;
    /**
     * A new timer is built each time initLiveTracking runs and onPause cancels the current one, so
     * polling restarts on every resume of a live screen.
     */
    private CountDownTimer locationTimer;
    /**
     * The only assistant marker on the map; it is removed before each new one is added, so just
     * the latest position shows.
     */
    private Marker dropieLocation;
    /**
     * Set only for TITLE_LIVE callers, which are also the only ones that start polling, so the
     * marker title can read its vendor name.
     */
    private UserLivePoJo livePoJo;
    private LinearLayout map_frg;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view =inflater.inflate(R.layout.request_details,null);
        dropieObj=new JSONObject();
        // Looks up the map fragment nested in this layout; if it is absent the field stays null,
        // and setMap then starts tracking without a map.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);

        map_frg=(LinearLayout)view.findViewById(R.id.map_frg);
        details_heading=(TextView)view.findViewById(R.id.details_heading);
        details_transaction=(TextView)view.findViewById(R.id.details_transaction);
        details_ref_no=(TextView)view.findViewById(R.id.details_ref_no);
        details_date=(TextView)view.findViewById(R.id.details_date);
        details_payment=(TextView)view.findViewById(R.id.details_payment);
        dropee_name=(TextView)view.findViewById(R.id.dropee_name);
        dropee_phone=(TextView)view.findViewById(R.id.dropee_phone);
        dropee_cancel=(TextView)view.findViewById(R.id.dropee_cancel);
        details_breakdown=(LinearLayout)view.findViewById(R.id.details_breakdown);
        live_details=(LinearLayout)view.findViewById(R.id.live_details);
        dropee_image=(ImageView)view.findViewById(R.id.dropee_image);
        // Both BUNDLE_DATA and CALL_FROM must be present in the arguments, since a null CALL_FROM
        // makes the equals call below throw.
        String bundleData=getArguments().getString(Constants.BUNDLE_DATA);
        callFrom=getArguments().getString(Constants.CALL_FROM);
        // Only TITLE_COMPLETED parses as UserCompletedPoJo; any other value, such as TITLE_LIVE or
        // TITLE_CANCELED, parses as UserLivePoJo.
        if (callFrom.equals(Constants.TITLE_COMPLETED)){
            bundle=new Gson().fromJson(bundleData,new TypeToken<UserCompletedPoJo>(){}.getType());
        }else {
            bundle=new Gson().fromJson(bundleData,new TypeToken<UserLivePoJo>(){}.getType());
        }

        if (bundle instanceof UserCompletedPoJo){
            details_breakdown.setVisibility(View.VISIBLE);
            // Builds a small text receipt: an order amount of 200 and a charge of 30 give a "200
            // Order amount" line, a "30 Convenient Charge" line and a dashed rule. The total is
            // then appended in red through HTML; it comes from the server's own field and is not
            // summed here.
            details_payment.setText(" "+
                    ((UserCompletedPoJo) bundle).getOrder_amount()+"\t\t Order amount  \n"+
                    ((UserCompletedPoJo) bundle).getDelivery_charge()+"\t\t Convenient Charge"+"\n--------------------------------");
            details_payment.append(Html.fromHtml("<br/><font color='red'>"+
                    ((UserCompletedPoJo) bundle).getTotal_payble_amount()+" \t\t Your Total</font>"));
            dropee_name.setText("Your personal assistant was "+
                ((UserCompletedPoJo) bundle).getVendor_name());

            // The photo is fetched only when a non-empty path is given; otherwise the image view
            // keeps its layout default.
            if (((UserCompletedPoJo) bundle).getPhoto()!=null && !((UserCompletedPoJo) bundle).getPhoto().isEmpty()){
                RestHelper restHelper=new RestHelper(getActivity());
                restHelper.setImage(((UserCompletedPoJo) bundle).getPhoto(),dropee_image);
            }
        }else if (bundle instanceof UserLivePoJo){
            // Live-type data from other callers, such as cancelled requests, gets no contact
            // details, cancel action or vendor id, so dropieObj stays empty and livePoJo stays
            // null.
            if (callFrom.equals(Constants.TITLE_LIVE)){
                // JSONObject.put declares a checked JSONException, hence the try; livePoJo is
                // assigned before the put, so it is set even if the put fails.
                try{
                    livePoJo= (UserLivePoJo) bundle;
                dropieObj.put(Constants.VENDOR_ID,((UserLivePoJo) bundle).getVendor_id());
                }catch (Exception e){

                }
                live_details.setVisibility(View.VISIBLE);
                dropee_name.setText("Your personal assistant name is "+
                        ((UserLivePoJo) bundle).getVendor_name());
                dropee_phone.setText("CALL TO:"+
                        ((UserLivePoJo) bundle).getPhone());
                dropee_phone.setTag(((UserLivePoJo) bundle).getPhone());
                dropee_phone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        makeCall((String) view.getTag());
                    }
                });
                dropee_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // cancelReq declares Exception; if building the body fails, the trace
                            // is printed and no dialog appears.
                            cancelReq();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                if (((UserLivePoJo) bundle).getPhoto()!=null && !((UserLivePoJo) bundle).getPhoto().isEmpty()){
                    RestHelper restHelper=new RestHelper(getActivity());
                    restHelper.setImage(((UserLivePoJo) bundle).getPhoto(),dropee_image);
                }
            }
            details_breakdown.setVisibility(View.GONE);
        }
        // Status, reference number and date are read through RequestPojo for both types, so the
        // cast needs each PoJo class to extend it.
        RequestPojo otherDetails=(RequestPojo) bundle;
        details_transaction.setText("Your request "+otherDetails.getStatus());
        details_ref_no.setText("Your reference number is "+otherDetails.getUser_request_id());
        details_date.setText(otherDetails.getEffective_from());

        return view;
    }

    /**
     * Fills the body with the request and vendor ids from bundle plus the user id, then shows a
     * confirmation dialog. Only the proceed button adds the reason and comments and posts to
     * CANCEL_REQUEST; the cancel button just dismisses the dialog.
     */
    private void cancelReq() throws Exception{
        final JSONObject object=new JSONObject();

        if (bundle instanceof UserCompletedPoJo){
            object.put(Constants.USER_REQUEST_ID,((UserCompletedPoJo) bundle).getUser_request_id());
            object.put(Constants.VENDOR_ID,((UserCompletedPoJo) bundle).getVendor_id());
        }else if (bundle instanceof UserLivePoJo){
            object.put(Constants.USER_REQUEST_ID,((UserLivePoJo) bundle).getUser_request_id());
            object.put(Constants.VENDOR_ID,((UserLivePoJo) bundle).getVendor_id());
        }

        // USER_ID is put again in the proceed handler, which overwrites this value with the one
        // read when the user confirms.
        object.put(Constants.USER_ID, LocalDbManager.getUserData().get(Constants.USER_ID));

        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.cancel_alert);
        builder.setTitle("Are you sure?");

        // findViewById on the dialog returns the custom layout's views only after show() has
        // created its content, so the lookups must follow this call.
        final AlertDialog dialog=builder.show();

        final RadioButton mind_change=(RadioButton)dialog.findViewById(R.id.mind_change);
        final RadioButton not_reachble=(RadioButton)dialog.findViewById(R.id.not_reachble);
        final EditText comments=(EditText) dialog.findViewById(R.id.comments);
        final Button btn_cancel=(Button)dialog.findViewById(R.id.btn_cancel);
        final Button btn_procees=(Button)dialog.findViewById(R.id.btn_procees);

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        btn_procees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

                try {
                    object.put(Constants.USER_ID,LocalDbManager.getUserData().get(Constants.USER_ID));
                    // If mind_change is unchecked, not_reachble's label is sent instead, including
                    // when neither option was chosen.
                    if (mind_change.isChecked()){
                        object.put(Constants.REASON,mind_change.getText());
                    }else {
                        object.put(Constants.REASON,not_reachble.getText());
                    }
                    if (comments!=null && comments.getText().toString().length()>0){
                    object.put(Constants.COMMENTS,comments.getText().toString());
                    }else {
                        object.put(Constants.COMMENTS,"NO COMMENTS");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // A dialog appears only for a non-null reply that has a CODE field; any other
                // reply shows nothing.
                new PostRequestWithUi(getActivity(), Constants.CANCEL_REQUEST, object, new GetRequestWithUi.DataDownloadListener() {
                    @Override
                    public void dataDownloadedSuccessfully(JSONObject result) {
                        try {
                            if (result!=null){
                                if (result.has(Constants.CODE)){
                                    // For example, CODE 9999 gives "CANCELLED!!" and 999 gives
                                    // "SOMETHING WENT WRONG!!". A CODE that is not an Integer
                                    // makes the cast throw, and the catch then leaves the screen
                                    // without a dialog.
                                    if ((int)result.get(Constants.CODE)==Constants.COMMONSUCESS){
                                        msg="CANCELLED!!";
                                    }else {
                                        msg="SOMETHING WENT WRONG!!";
                                    }

                                    // The reply listener is not assumed to run on the UI thread,
                                    // so the dialog is posted there.
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            new CommonInformationDialogue().showDialogue(getActivity(),"INFO",msg,getString(R.string.btn_ok));
                                        }
                                    });
                                }
                            }
                        }catch (Exception e){

                        }
                    }
                });
            }
        });
    }

    /**
     * Dials straight away with ACTION_CALL only when CALL_PHONE is already granted; without it the
     * tap has no effect, since no permission is requested here.
     */
    private void makeCall(String phone){
        Intent intent=new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:"+phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        if (ActivityCompat.checkSelfPermission(getActivity(),
                Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED){
            startActivity(intent);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stored so the poll callbacks can draw on it; until this runs, googleMap is null and
        // every tick skips its request.
        this.googleMap=googleMap;
        // Enabling MyLocation Layer of Google Map
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            // Access to fine or coarse location has been granted
            googleMap.setMyLocationEnabled(true);
        }
        // Start polling the assistant's location, which needs no permission of the user's
        initLiveTracking();
    }

    /**
     * With a map fragment, tracking starts from onMapReady once the map loads. Without one it
     * starts at once, but every tick then skips its request because googleMap never gets set.
     */
    private void setMap(){
        if (mapFragment!=null){
            mapFragment.getMapAsync(this);
        }else {
            initLiveTracking();
        }
    }

    private void initLiveTracking(){
        // Ticks every 15000 ms for 3600000 ms, so about 240 polls across one hour; onFinish does
        // nothing, so polling then stops until the next onResume.
        locationTimer=new CountDownTimer(3600000,15000) {
            @Override
            public void onTick(long l) {
                if (googleMap!=null){
                    new PostRequestWithOutUi(getActivity(), Constants.DROPIE_LOCATION_URL, dropieObj, new GetRequestWithUi.DataDownloadListener() {
                        @Override
                        public void dataDownloadedSuccessfully(final JSONObject locationData) {
                            if (getActivity() == null)
                                return; // the screen has gone
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The old marker is removed first, even if the new reply fails
                                    // to parse, so a bad reply leaves no marker rather than a
                                    // stale one.
                                    if (dropieLocation != null) {
                                        dropieLocation.remove();
                                    }
                                    if (googleMap != null && locationData != null) {
                                        try {
                                            // DATA must carry LAT and LNG as strings, such as
                                            // "12.9" and "77.6". Numbers would fail the String
                                            // cast, and the catch would then print the error and
                                            // add no marker.
                                            JSONObject data = locationData.getJSONObject(Constants.DATA);
                                            dropieLocation = googleMap.addMarker(new MarkerOptions()
                                                    .position(new LatLng(Double.parseDouble((String) data.get(Constants.LAT)), Double.parseDouble((String) data.get(Constants.LNG))))
                                                    .title(livePoJo.getVendor_name())
                                                    .icon(BitmapDescriptorFactory.fromResource(R.mipmap.dropy)));
                                            CameraUpdate center =
                                                    CameraUpdateFactory.newLatLng(new LatLng(Double.parseDouble((String) data.get(Constants.LAT)),
                                                            Double.parseDouble((String) data.get(Constants.LNG))));
                                            CameraUpdate zoom = CameraUpdateFactory.zoomTo(14);
                                            googleMap.moveCamera(center);
                                            googleMap.animateCamera(zoom);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    });
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracking starts here and is cancelled in onPause, so polling runs only while the screen
        // is in the foreground; other callers hide the map container instead.
        if (callFrom.equals(Constants.TITLE_LIVE))
            setMap();
        else {
            map_frg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // locationTimer is null for non-live screens and until onMapReady first runs, hence the
        // check.
        if (locationTimer!=null){
            locationTimer.cancel();
        }
    }
}
