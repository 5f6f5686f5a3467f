/*
 * Drives the sign-in screen. onCreate binds a name field, a password field, a login button, and
 * underlined links for password recovery and registration, so it must run before anything reads
 * those fields. The login click packs the typed name and password into a JSON body and passes it,
 * with a listener, to PostRequestWithUi. The listener hops to the UI thread and reads the integer
 * CODE, then either shows an error alert or saves the returned DATA fields through LocalDbManager
 * and opens TestActivity. The recovery link opens a full-screen dialog that sends the entered
 * email through GetRequestWithUi and shows the server's msg.
 */
package com.selteto.btoc.ApplicationAuth.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selteto.btoc.ApplicationAuth.DBHelpers.LocalDbManager;
import com.selteto.btoc.ApplicationHelper.GetRequestWithUi;
import com.selteto.btoc.ApplicationHelper.PostRequestWithUi;
import com.selteto.btoc.ApplicationHelper.WindowHelper;
import com.selteto.btoc.CommonValues.Constants;
import com.selteto.btoc.R;
import com.selteto.btoc.TestActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * A login screen that offers login via user name/password.
 */
public class Login extends AppCompatActivity{
    /**
     * These view references stay null until onCreate binds them, and the click handlers and
     * getLoginObject dereference them, so those may only run after onCreate.
     */
    TextView forgotPassword = null;
    Button login = null;
    EditText password = null;
    TextView register = null;
    EditText userName = null;

    /**
     * Builds a new dialog on each call. The email field and button are looked up on the dialog's
     * own content view, so setContentView has to come before those findViewById calls.
     */
    private void forgotPasswordPopUp(){
        final Dialog dialog = new Dialog(Login.this, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.forgot_password_popup);
        dialog.setCancelable(true);
        WindowHelper.MakeDialogueFullScreen(dialog);
        final EditText userEmail = (EditText)dialog.findViewById(R.id.user_email);
        Button forgotPasswordBtn = (Button)dialog.findViewById(R.id.forgot_password);
        forgotPasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank or whitespace-only email marks the field with an error, leaves the
                // dialog open and builds no request.
                if(userEmail.getText().toString().trim().isEmpty()){
                    userEmail.setError("*");
                }else{
                    // The dialog closes before the URL is built, so it is gone even when the
                    // encoding step returns early.
                    dialog.dismiss();
                    final String url;
                    try {
                        url = "https://api.example/Services/forgot.php"+"?email="+URLEncoder.encode(userEmail.getText().toString(), "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                        return;
                    }
                    GetRequestWithUi getRqst = new GetRequestWithUi(Login.this, url, new GetRequestWithUi.DataDownloadListener() {
                        @Override
                        public void dataDownloadedSuccessfully(final JSONObject response) {
                            // A null response gives the user no feedback at all.
                            if(response!=null){
                                // Building and showing the alert is posted to the UI thread rather
                                // than done inside the listener call.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try{
                                            int code = (int)response.get("code");
                                            AlertDialog.Builder alert = new AlertDialog.Builder(Login.this);
                                            // Prefixing an empty string turns any msg value,
                                            // numeric or text, into its string form.
                                            alert.setMessage(""+response.get("msg"));
                                            alert.show();
                                        }catch(Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Starts the request, and its result comes back through
                    // dataDownloadedSuccessfully above.
                    getRqst.execute();
                }
            }
        });
        dialog.show();
    }

    /**
     * Binds the views after setContentView, because findViewById before that point returns null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userName = (EditText)findViewById(R.id.user_name);
        password = (EditText)findViewById(R.id.password);
        login = (Button)findViewById(R.id.login);
        forgotPassword = (TextView)findViewById(R.id.forgot_password);
        // OR-ing in the underline flag keeps whatever paint flags the view already has.
        forgotPassword.setPaintFlags(forgotPassword.getPaintFlags() |   Paint.UNDERLINE_TEXT_FLAG);
        forgotPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPasswordPopUp();
            }
        });
        register = (TextView)findViewById(R.id.register);
        register.setPaintFlags(register.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Login.this, Registration.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception from building the login body is only printed, so the click then
                // does nothing else.
                try {
                    checkLogin();
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }
    /**
     * getLoginObject is evaluated as a constructor argument, so a JSON error from it propagates to
     * the click handler before any request object exists.
     */
    private void checkLogin() throws Exception{
        String url = "https://api.example/controller.php?action=login_user";
        final PostRequestWithUi getRequest = new PostRequestWithUi(Login.this, url, getLoginObject(), new GetRequestWithUi.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(final JSONObject data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Only the two login constants lead to a result. Any other code, or a
                            // missing or non-integer CODE that throws into the catch, leaves the
                            // screen unchanged.
                            int code = (int)data.get("CODE");
                            if(code==Constants.LOGINFAILCODE){
                                AlertDialog.Builder alert = new AlertDialog.Builder(Login.this);
                                alert.setMessage("Invalid Credential");
                                alert.show();

                            }else if( code == Constants.LOGINSUCESSCODE){
                                JSONObject jObj = data.getJSONObject("DATA");
                                // All five getString calls run before saveLocalForLogin, so if any
                                // key is missing nothing is saved and TestActivity is not opened.
                                LocalDbManager.saveLocalForLogin(jObj.getString("user_id"), jObj.getString("user_name"), jObj.getString("password"), jObj.getString("phone"), jObj.getString("email"));
                                Intent intent = new Intent(Login.this, TestActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }catch(Exception ex){
                            ex.toString();
                        }
                    }
                });

            }
        });
    }
    /**
     * Reads both fields as typed, without trimming, so empty fields are sent as empty strings
     * rather than rejected.
     */
    private JSONObject getLoginObject()throws Exception{
        String name = userName.getText().toString();
        String pass = password.getText().toString();
        JSONObject obj = new JSONObject();
        obj.put("user_name", name);
        obj.put("password", pass);
        return obj;
    }
}
