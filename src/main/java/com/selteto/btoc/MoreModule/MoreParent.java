/*
 * Builds the "More" menu screen and wires a click handler to each of its five rows. About, terms,
 * profile and recommendations each build a new fragment and pass it to moveTo, which swaps it into
 * the activity's container and records the change on the back stack. The reach-us row instead
 * opens an email compose screen in another app, addressed with fixed To and CC lists and a subject
 * containing the stored user name.
 */
package com.selteto.btoc.MoreModule;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager;
import com.selteto.btoc.R;

public class MoreParent extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.more_parent, container, false);
        final LinearLayout aboutUs = (LinearLayout) parent.findViewById(R.id.about_us);
        aboutUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new fragment instance is created on every tap, so revisiting a screen does not
                // reuse the old instance.
                moveTo(new AboutUs());
            }
        });

        final LinearLayout tc = (LinearLayout) parent.findViewById(R.id.terms);
        tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveTo(new Tc());
            }
        });

        final LinearLayout profile = (LinearLayout) parent.findViewById(R.id.profile);
        profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveTo(new ProfileLayout());
            }
        });

        final LinearLayout reachUs = (LinearLayout) parent.findViewById(R.id.reach_us);
        reachUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SEND hands the message to whichever installed app accepts it; this screen
                // does not send anything itself.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                String aEmailList[] = { "hello@mail.example" };
                String aEmailCCList[] = { "tech@mail.example" };
                emailIntent.putExtra(Intent.EXTRA_EMAIL, aEmailList);
                emailIntent.putExtra(Intent.EXTRA_CC, aEmailCCList);
                // If the stored user record cannot be read or lacks user_name, the subject is left
                // off and the compose screen still opens.
                try {
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT,
                            "DropBy User "+LocalDbManager.getUserData().getString("user_name"));
                } catch (Exception e) {
                }

                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_TEXT,
                        "");
                // startActivity throws ActivityNotFoundException when no app accepts the intent;
                // catching it keeps the tap from crashing the screen.
                try {
                    startActivity(emailIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        });

        final LinearLayout recom = (LinearLayout) parent.findViewById(R.id.frg_recom);
        recom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveTo(new RecomFrg());
            }
        });


        return parent;
    }
    /**
     * replace removes whatever fragment currently sits in R.id.cointainer. addToBackStack, keyed
     * by the fragment's toString text, lets Back return to this menu. getActivity() must be
     * non-null, which holds while the fragment is attached and receiving clicks.
     */
    private void moveTo(Fragment fragment){
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.cointainer, fragment).addToBackStack
                (fragment.toString()).commit();
    }

}
