/*
 * Serves as the signed-in shell. onCreate inflates a fragment container and a bottom button bar,
 * fills the bar with four tabs, and registers a back-stack listener. It then hands the stored user
 * id and the Firebase token to PostRequestWithOutUi. Next it hides the bar and, if LocalDbManager
 * reports a stored login, shows SplashScreen in the container; otherwise it opens Login and
 * finishes. Each tab replaces the container's fragment, and only MORE and RECOMMENDATION push a
 * back-stack entry.
 */
package com.selteto.btoc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ButtonBarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteto.btoc.ApplicationAuth.Activities.Login;
import com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager;
import com.selteto.btoc.ApplicationHelper.GetRequestWithUi;
import com.selteto.btoc.ApplicationHelper.PostRequestWithOutUi;
import com.selteto.btoc.CustomerRequest.GenerateRequestFrag;
import com.selteto.btoc.CustomerRequestHistory.UserRequestParent;
import com.selteto.btoc.MoreModule.MoreParent;
import com.selteto.btoc.MoreModule.RecomFrg;
import com.selteto.btoc.StandAloneFragments.SplashScreen;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.ArrayList;

import org.json.JSONObject;

public class TestActivity extends AppCompatActivity{
    private FragmentManager fragmentManager = null;
    /**
     * Being public and static, this is reachable from other classes and refers to the bar of the
     * most recently created instance.
     */
    public static ButtonBarLayout buttonBar = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_layout);
        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        fragmentManager = getSupportFragmentManager();
        buttonBar = (ButtonBarLayout) findViewById(R.id.button_bar);
        // Must follow the buttonBar lookup, since each added tab is appended to that bar.
        getNavigationItemList();
        getSupportFragmentManager().addOnBackStackChangedListener(
                new FragmentManager.OnBackStackChangedListener() {
                    @Override
                    public void onBackStackChanged() {
                        // Fires only when the back stack changes. Tapping MORE pushes one entry,
                        // and pressing back pops it to a count of 0, which finishes the activity.
                        int backCount = getSupportFragmentManager().getBackStackEntryCount();
                        if(backCount==0)
                            finish();
                    }
                });

        // Any exception while building the Firebase body is printed, and startup continues to the
        // login check below.
        try {
            updateFireBase();
        }catch (Exception er){
            er.printStackTrace();
        }
        // The bar starts hidden, and nothing in this class makes it visible again.
        buttonBar.setVisibility(View.GONE);
        if (LocalDbManager.checkLocalLogin()){
            // replace without addToBackStack, so showing the splash adds no back-stack entry and
            // does not trigger the finish rule above.
            getSupportFragmentManager().beginTransaction().replace(R.id.cointainer, new SplashScreen()).commit();
        } else {
            Intent intent = new Intent(TestActivity.this, Login.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            // Finishing here means back from Login does not return to this shell.
            this.finish();
        }
    }

    /**
     * Inflates one tab, gives it weight 1 so that all tabs share the bar's space equally, and
     * appends it. A null fragment turns the tab into a button that deletes the stored user and
     * finishes the activity.
     */
    private void addSingleButton(final Fragment fragment, int icon, final String buttonTitle)
    {
        LinearLayout singleButton = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.tab_buttons,null);
        ImageView button_icon = (ImageView)singleButton.findViewById(R.id.button_icon);
        TextView button_name = (TextView)singleButton.findViewById(R.id.button_name);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.weight = 1;
        singleButton.setLayoutParams(lp);
        button_icon.setImageResource(icon);
        button_name.setText(buttonTitle);
        buttonBar.addView(singleButton);
        if(fragment==null) {
            singleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocalDbManager.DeleteUser();
                    finish();


                }
            });
        } else {
            singleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Titles must match exactly. Tapping a tab reuses the same captured fragment
                    // instance every time.
                    if (buttonTitle.equals("MORE") || buttonTitle.equals("RECOMMENDATION")) {
                        // The fragment's toString() serves as the back-stack entry name.
                        getSupportFragmentManager().beginTransaction().replace(R.id.cointainer, fragment).addToBackStack(fragment.toString()).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.cointainer, fragment).commit();
                    }
                }
            });
        }
    }


    /**
     * Adds the four tabs in the order they appear in the bar: DROP BY, STATUS, RECOMMENDATION,
     * MORE.
     */
    private ArrayList getNavigationItemList()
    {
        ArrayList navItmeList = new ArrayList();
        addSingleButton(new GenerateRequestFrag(), R.mipmap.dropy, "DROP BY");
        addSingleButton(new UserRequestParent(), R.mipmap.ic_completed, "STATUS");
        addSingleButton(new RecomFrg(), R.drawable.ic_rec, "RECOMMENDATION");
        addSingleButton(new MoreParent(), R.mipmap.ic_more, "MORE");
        return navItmeList;
    }

    /**
     * Gives PostRequestWithOutUi the update endpoint, a body from getFireBaseObject, and a
     * listener that prints the reply and then rebuilds the body to print it as well.
     */
    private void updateFireBase() throws Exception{
        PostRequestWithOutUi postRequest = new PostRequestWithOutUi(this, "https://api.example/controller.php?action=fcm_cust_update", getFireBaseObject(), new GetRequestWithUi.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(JSONObject data) {
                System.out.println("### FIREBASE UPDATED IDS"+data);
                try {
                    System.out.println("### OG IDS  " + getFireBaseObject().toString());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Pairs the locally stored user_id with the current FCM token. getToken can return null before
     * a token exists, and JSONObject.put with a null value leaves that key out of the body.
     */
    private JSONObject getFireBaseObject() throws Exception{
        JSONObject obj = new JSONObject();
        obj.put("user_id",LocalDbManager.getUserData().get("user_id"));
        obj.put("fcm_token", FirebaseInstanceId.getInstance().getToken());
        return obj;
    }
}
