/*
 * Drives the sign-up screen. onCreate binds name, password, phone and email fields plus a register
 * button, whose click builds a JSON body and passes it, with a listener, to PostRequestWithUi. The
 * listener runs on the UI thread and reads the integer CODE. It then shows either an alert for a
 * duplicate phone or email, or a welcome dialog whose LOGIN button opens Login. The fields must be
 * bound in onCreate before getLoginObject reads them.
 */
package com.selteto.btoc.ApplicationAuth.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selteto.btoc.ApplicationHelper.CommonInformationDialogue;
import com.selteto.btoc.ApplicationHelper.GetRequestWithUi;
import com.selteto.btoc.ApplicationHelper.PostRequestWithUi;
import com.selteto.btoc.CommonValues.Constants;
import com.selteto.btoc.R;

import org.json.JSONObject;

public class Registration extends AppCompatActivity {
    Button register = null;
    EditText userName = null;
    EditText passWord = null;
    EditText emailId = null;
    EditText phoneNo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        userName = (EditText)findViewById(R.id.user_name);
        passWord = (EditText)findViewById(R.id.password);
        phoneNo = (EditText)findViewById(R.id.user_phone);
        emailId = (EditText)findViewById(R.id.user_email);
        register = (Button) findViewById(R.id.register);
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An exception thrown while building the body is printed, and the click has no
                // other effect.
                try{
                    registerUser();
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * getLoginObject runs first as a constructor argument, so a JSON error reaches the click
     * handler's catch instead of producing a request.
     */
    private void registerUser()throws Exception{
        String url = "https://api.example/controller.php?action=register_user";
        PostRequestWithUi getRequest = new PostRequestWithUi(this, url, getLoginObject(), new GetRequestWithUi.DataDownloadListener() {
            @Override
            public void dataDownloadedSuccessfully(final JSONObject data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            // Only DUPLICATECODE and REGISTRATIONSUCESSCODE produce feedback.
                            // Other codes, or a missing or non-integer CODE that throws and is
                            // caught, show nothing.
                            int code = (int)data.get("CODE");
                            if(code==Constants.DUPLICATECODE){
                                AlertDialog.Builder alert = new AlertDialog.Builder(Registration.this);
                                alert.setMessage("Phone no or Email Exist!!");
                                alert.show();
                            }else if(code == Constants.REGISTRATIONSUCESSCODE){
                                // This code already runs on the UI thread, so runOnUiThread
                                // executes the inner body immediately rather than queuing it.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new CommonInformationDialogue().showDialogue(Registration.this, "Welcome", "Thank you for registration. Your registration is successful.", "LOGIN", new CommonInformationDialogue.OnDialogClick() {
                                            @Override
                                            public void onClick() {
                                                // Opens Login when the dialog button is pressed,
                                                // without finishing this registration screen.
                                                Intent intent = new Intent(Registration.this, Login.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                });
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
     * Sends all four fields untrimmed, plus gender as a single space. Nothing is validated here,
     * so empty input goes out as empty strings.
     */
    private JSONObject getLoginObject()throws Exception{
        String name = userName.getText().toString();
        String pass = passWord.getText().toString();
        JSONObject obj = new JSONObject();
        obj.put("user_name", name);
        obj.put("password", pass);
        obj.put("phone", phoneNo.getText().toString());
        obj.put("email", emailId.getText().toString());
        obj.put("gender", " ");
        return obj;
    }
}
