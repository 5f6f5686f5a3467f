/*
 * Mutable holder for one navigation drawer entry: a label and a drawable resource id.
 */
package com.selteto.btoc.NavigationDrawer;

import com.selteto.btoc.R;

public class NavigationPoJo {

    private String navName = null;
    /**
     * Defaults to the gallery icon, so entries built with the no-argument constructor still have
     * an image.
     */
    private int imageRsource = R.drawable.ic_menu_gallery;

    public NavigationPoJo() {
    }

    public NavigationPoJo(String navName, int imageRsource) {
        this.navName = navName;
        this.imageRsource = imageRsource;
    }

    public String getNavName() {
        return navName;
    }

    public void setNavName(String navName) {
        this.navName = navName;
    }

    public int getImageRsource() {
        return imageRsource;
    }

    public void setImageRsource(int imageRsource) {
        this.imageRsource = imageRsource;
    }
}
