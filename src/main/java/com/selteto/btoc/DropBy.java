/*
 * Application subclass that keeps itself in a static field, so code without a Context can reach
 * the app context, and holds the user's id and name in memory.
 */
package com.selteto.btoc;

import android.app.Application;
import android.content.Context;

public class DropBy extends Application {

    private static DropBy instance = null;
    private String userId = null;
    private String userName = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getAppContext() {
        // Null until onCreate has run.
        return instance;
    }

    public static DropBy get_instance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId_2() {
        return userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
