/*
 * Declares six protected fields, all null at first, for subclasses to fill; the class has no
 * methods or logic.
 */
package com.selteto.btoc.CommonValues;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class CommonValues {

    protected String msg=null;
    protected String subject=null;
    protected String userName=null;
    protected String createdAt=null;
    protected Bitmap frontImage=null;
    protected ArrayList<String> images = null;
}
