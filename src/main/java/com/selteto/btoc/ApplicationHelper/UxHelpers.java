/*
 * Inflates shared placeholder views for the no-internet and no-data states. Each method uses the
 * caller's inflater or, when that is null, the application context's LAYOUT_INFLATER_SERVICE
 * inflater. Both inflate with no parent, so the caller must add the returned view to a container.
 */
package com.selteto.btoc.ApplicationHelper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.selteto.btoc.DropBy;
import com.selteto.btoc.R;

public class UxHelpers {

    public static View getNoInterNetView(LayoutInflater layoutInflater)
    {
        LayoutInflater inflater = null;
        if(layoutInflater != null)
        {
            inflater = layoutInflater;
        }
        else
            {
                inflater = (LayoutInflater)DropBy.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }
        // With a null root, the layout's root layout params are not applied until the view is
        // added to a parent.
        View v = inflater.inflate(R.layout.no_internet_connection,null);
        return  v;
    }
    public static View getNoDataLayout(LayoutInflater layoutInflater, String message)
    {
        LayoutInflater inflater = null;
        if(layoutInflater != null)
        {
            inflater = layoutInflater;
        }
        else
        {
            inflater = (LayoutInflater)DropBy.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View view = inflater.inflate(R.layout.nodata_common_layout,null);
        // The no-data layout must contain a TextView with id error_txt; otherwise findViewById
        // returns null and setText throws.
        TextView textView = (TextView)view.findViewById(R.id.error_txt);
        textView.setText(message);
        return view;
    }


}
