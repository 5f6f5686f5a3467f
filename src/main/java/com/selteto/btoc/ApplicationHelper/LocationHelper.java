/*
 * Reverse-geocodes a coordinate into a single line of address text ending with the country name.
 * The geocoder runs inside a Runnable passed to the activity's runOnUiThread and writes the shared
 * static message. The method returns whatever message holds once runOnUiThread returns. From the
 * UI thread the Runnable runs before that call returns, so the address is ready; from another
 * thread it is only queued, and the result may still be null.
 */
package com.selteto.btoc.ApplicationHelper;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.app.AppCompatActivity;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {

    private static String message = null;
    public static String getAddressFromLocation(final double latitude, final double longitude, final Context context)
    {
        // Cleared first so an address from an earlier call is not returned for this coordinate.
        message = null;
        final ProgressDialog pd = new ProgressDialog(context);
        pd.setMessage("Fetching Address. . .");
        // The context must be an AppCompatActivity; any other context makes this cast throw
        // ClassCastException.
        final AppCompatActivity activity = ((AppCompatActivity) context);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pd.show();
                Geocoder geocoder = new Geocoder(context, Locale.getDefault());
                try {
                    // Only the best match is requested; when there is none, message stays null.
                    List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    if (addresses != null) {
                        int totalCount = addresses.size();
                        if(totalCount > 0)
                        {
                            if (addresses != null && addresses.size() > 0) {
                                Address address = addresses.get(0);
                                StringBuilder strReturnedAddress = new StringBuilder();
                                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                                    // Lines whose trimmed text is the literal word "null" are
                                    // skipped. For example, lines "12 Main St" and "null" with
                                    // country "X" give "12 Main St X ", trailing space included.
                                    if(!address.getAddressLine(i).trim().equals("null")) {
                                        strReturnedAddress.append(address.getAddressLine(i) + " ");
                                    }
                                }
                                strReturnedAddress.append(address.getCountryName()+" ");
                                 message = strReturnedAddress.toString();
                            }
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // cnt is shared by all calls and never reset, so a retry happens only on every
                    // second failure. The first failure sets it to 1 and gives up; the second sets
                    // it to 2 and calls again. The retried call clears and refills message, and
                    // its return value is not used.
                    cnt++;
                    if((cnt % 2) == 0)
                    {

                        getAddressFromLocation(latitude,longitude,context);
                    }
                }
            }
        });
        pd.dismiss();
        return message;
    }
    static int cnt = 0;
}
