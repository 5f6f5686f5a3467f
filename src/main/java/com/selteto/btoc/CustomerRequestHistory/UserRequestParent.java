/*
 * Entry screen for request history, with three tappable rows for live, completed and cancelled
 * requests. Each click builds a new fragment of the matching type and hands it to moveTo. moveTo
 * replaces the shared container and pushes the change onto the back stack, so Back returns here.
 */
package com.selteto.btoc.CustomerRequestHistory;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selteto.btoc.R;

public class UserRequestParent extends Fragment{
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v=inflater.inflate(R.layout.user_request_parent,container,false);
        LinearLayout liveRequest=(LinearLayout)v.findViewById(R.id.live_req);
        liveRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment instance is created on every tap, so no list state is kept
                // between visits through this screen.
                moveTo(new UserLiveRequest());
            }
        });

        LinearLayout completedRequest=(LinearLayout)v.findViewById(R.id.completed_req);
        completedRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveTo(new UserCompletedRequest());
            }
        });

        LinearLayout cancelledRequest=(LinearLayout)v.findViewById(R.id.canceled_req);
        cancelledRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               moveTo(new UserCancelledRequest());
            }
        });
        return v;
    }

    /**
     * The back stack entry is named by fragment.toString(), the same naming the history lists use
     * when they open RequestDetails.
     */
    private void moveTo(Fragment fragment){
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.cointainer,fragment)
                .addToBackStack(fragment.toString())
                .commit();
    }
}
