/*
 * Profile editing screen. It fills the name, phone and email fields from the locally stored user
 * record, sends the form to the update_user action when the button is pressed, and offers a
 * logout. On an update reply carrying the success code, it saves the server's returned name,
 * password, phone and email locally under the current user id, then shows a dialog with the
 * outcome. Logout deletes the local user and restarts at the Login screen in a fresh task. The
 * fields are found once in onCreateView; the click handlers and helper methods read them later, so
 * those helpers assume onCreateView has already run.
 */
package com.selteto.btoc.MoreModule;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.selteto.btoc.ApplicationAuth.Activities.Login;
import com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager;
import com.selteto.btoc.ApplicationHelper.GetRequestWithUi;
import com.selteto.btoc.ApplicationHelper.PostRequestWithUi;
import com.selteto.btoc.CommonValues.Constants;
import com.selteto.btoc.DropBy;
import com.selteto.btoc.R;

import org.json.JSONObject;

public class ProfileLayout extends Fragment {

    private Button update = null;
    private Button logout = null;
    private EditText userName = null;
    private EditText passWord = null;
    private EditText emailId = null;
    private EditText phoneNo = null;

    /**
     * Root of the inflated layout, kept so the lookups below can search it.
     */
    private View parentView = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        parentView = inflater.inflate(R.layout.profile_edit, container, false);
        userName = (EditText) parentView.findViewById(R.id.user_name);
        passWord = (EditText) parentView.findViewById(R.id.password);
        phoneNo = (EditText) parentView.findViewById(R.id.user_phone);
        emailId = (EditText) parentView.findViewById(R.id.user_email);
        // The update button uses the register id defined in the profile_edit layout.
        update = (Button) parentView.findViewById(R.id.register);
        logout = (Button) parentView.findViewById(R.id.logout);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored user is removed before Login starts, so Login finds no saved account.
                LocalDbManager.DeleteUser();
                Intent intent = new Intent(getActivity(), Login.class);
                // NEW_TASK with CLEAR_TASK finishes every activity in the current task, so
                // pressing Back from Login cannot return to this profile screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Errors raised while building the request body are only logged; no message is
                    // shown for them.
                    updateProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // A missing key in the stored record stops filling at that point. For example, if "phone"
        // is absent, only the user name field gets set.
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parentView;

    }

    /**
     * The request body is built from the field contents at the moment of the tap. The listener
     * type comes from GetRequestWithUi even though the request is a POST.
     */
    private void updateProfile() throws Exception {

        new PostRequestWithUi(getActivity(), "https://api.example/controller.php?action=update_user", getProfileObject(), new GetRequestWithUi.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(final JSONObject response) {
                // The UI work is posted to the main looper, so the dialog and local save run on
                // the UI thread whichever thread delivers the reply.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isSuccess = false;
                        try {
                            if (response != null) {
                                // Only a CODE equal to Constants.UPDATESUCESSCODE counts as
                                // success. The saved values are the ones the server returned, not
                                // the form text, and every getString runs before the save, so a
                                // missing key skips the save entirely.
                                if (response.getInt("CODE") == Constants.UPDATESUCESSCODE) {
                                    LocalDbManager.saveLocalForLogin(DropBy.get_instance().getUserId_2(),
                                            response.getString("user_name"), response.getString("password"), response.getString("phone"), response.getString("email"));
                                    isSuccess = true;
                                }
                            }
                        } catch (Exception e) {
                        }
                        // A null response, a different code, or a missing field all end with
                        // isSuccess false, and each shows the "Unable to reach server!!" text.
                        String msg = "Your Details Hasbeen Updated!!!";
                        if (!isSuccess) {
                            msg = "Unable to reach server!!";
                        }

                        if (getActivity() == null)
                            return; // the screen has gone: the details are saved, there is nothing to show them on
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setMessage(msg).show();
                    }
                });
            }
        });
    }

    /**
     * gender, alternate_phone and photo are sent as a single space, and is_active as "1". The
     * password is sent as typed, even when the field is empty, because setData never fills it.
     */
    private JSONObject getProfileObject() throws Exception {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("user_id", DropBy.get_instance().getUserId_2());
        jsonObject.put("user_name", userName.getText().toString());
        jsonObject.put("phone", phoneNo.getText().toString());
        jsonObject.put("email", emailId.getText().toString());

        jsonObject.put("gender", " ");
        jsonObject.put("alternate_phone", " ");
        jsonObject.put("photo", " ");
        jsonObject.put("password", passWord.getText().toString());
        jsonObject.put("is_active", "1");
        return jsonObject;
    }

    /**
     * Only name, phone and email are filled in from the stored record; the password field starts
     * empty.
     */
    private void setData() throws Exception {

        JSONObject obj = LocalDbManager.getUserData();
        userName.setText(obj.getString("user_name"));
        phoneNo.setText(obj.getString("phone"));
        emailId.setText(obj.getString("email"));
    }
}
