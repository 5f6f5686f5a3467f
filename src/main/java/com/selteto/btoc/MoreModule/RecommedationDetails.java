/*
 * Detail screen for one recommendation. It decodes the JSON string stored in its arguments under
 * RECOMMENDATION into a RecomPoJo, then fills the name, address, description and phone labels.
 * setMenuImages adds one image view for each comma-separated entry in menu_images and hands it to
 * RestHelper.setImage. Tapping the phone label places a call, but only when the CALL_PHONE
 * permission is already granted.
 */
package com.selteto.btoc.MoreModule;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteto.btoc.ApplicationHelper.RestHelper;
import com.selteto.btoc.MoreModule.PoJo.RecomPoJo;
import com.selteto.btoc.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class RecommedationDetails extends Fragment {

    private RecomPoJo pojo  = null ;

    private TextView lblName, lblAdd, lblDesc,  lblPhone;
    private LinearLayout menuItem ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.recom_details ,container ,false);
        Bundle bundle = getArguments();
        // The fragment must be created with arguments containing this key, as RecomFrg does;
        // otherwise the bundle lookup fails before any view is filled.
        pojo = new Gson().fromJson(bundle.getString("RECOMMENDATION"),new TypeToken<RecomPoJo>(){}.getType());
        lblName = (TextView) parentView.findViewById(R.id.lbl_name);
        lblAdd = (TextView) parentView.findViewById(R.id.lbl_add);
        lblDesc = (TextView) parentView.findViewById(R.id.lbl_desc);
        lblPhone = (TextView) parentView.findViewById(R.id.lbl_phone);
        menuItem = (LinearLayout) parentView.findViewById(R.id.menu_images);
        // Details are set before the images because both use the pojo decoded just above.
        setDetails();
        setMenuImages();
        return parentView ;
    }

    private void setMenuImages(){
        RestHelper helper = new RestHelper(getActivity());
        // Null or empty menu_images adds no images. split drops trailing empty pieces but keeps
        // inner ones, so "a,,b" yields three views, the middle one with an empty source.
        if(pojo.menu_images !=null && !pojo.menu_images.equals("")) {
            String[] str = pojo.menu_images.split(",");
            for (String oneImg : str) {
                ImageView imag = new ImageView(getActivity());
                // Each view starts with the launcher icon and is sized 250 by 250 pixels before
                // RestHelper is given its entry.
                imag.setImageResource(R.mipmap.ic_launcher);
                imag.setLayoutParams(new ViewGroup.LayoutParams(250,250));
                helper.setImage(oneImg, imag);
                menuItem.addView(imag);
            }
        }
    }

    private void setDetails(){

        lblName.setText(pojo.name);
        lblAdd.setText(pojo.address);
        lblDesc.setText(pojo.description);
        lblPhone.setText(pojo.phone);
        lblPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall(pojo.phone);
            }
        });
    }
    /**
     * ACTION_CALL dials without showing the dialer. If CALL_PHONE has not been granted, the tap
     * does nothing, since this method does not ask for the permission.
     */
    private void makeCall(String num){

        Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:"+num));
        // NEW_TASK lets the call screen start as its own task apart from this activity.
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED){
            getActivity().startActivity(callIntent);
        }
    }
}
