/*
 * Holds the text fields of one recommended entry, plus an optional downloaded logo bitmap.
 */
package com.selteto.btoc.MoreModule.PoJo;

import android.graphics.Bitmap;

public class RecomPoJo {
    public String name;
    public String address;
    public String description;
    public String menu_images;
    public String img_url;
    public String phone;
    public transient Bitmap logoItem;

}
