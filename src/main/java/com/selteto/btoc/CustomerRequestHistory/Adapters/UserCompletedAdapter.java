/*
 * Binds a list of completed request records to rows of a list widget, one row per record. getView
 * reuses a recycled row when the list supplies one, reading its view holder back from the row's
 * tag. It then fills three texts: the vendor's first letter, a sentence with the date and vendor,
 * and a status line followed by the amount paid.
 */
package com.selteto.btoc.CustomerRequestHistory.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selteto.btoc.CustomerRequestHistory.PoJo.UserCompletedPoJo;
import com.selteto.btoc.R;

import java.util.ArrayList;

public class UserCompletedAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<UserCompletedPoJo> dataList = null;

    /**
     * The list is stored as given, not copied, and it may be null, in which case getCount reports
     * 0 rows.
     */
    public UserCompletedAdapter(Context context, ArrayList dataList) {
        this.context = context;
        this.dataList = dataList;

    }

    @Override
    public int getCount() {
        return dataList ==null?0:dataList.size();
    }

    @Override
    public Object getItem(int pos) {
        return dataList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        UserLiveHolder holder ;
        // Views are looked up only when a row is first inflated; the holder saved in the tag lets
        // recycled rows skip findViewById.
        if (view == null) {
            holder = new UserLiveHolder();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            // attachToRoot is false because the list view adds the returned row to itself.
            view = layoutInflater.inflate(R.layout.request_adapter_row, viewGroup, false);
            holder.title_char = (TextView) view.findViewById(R.id.title_char);
            holder.request_details = (TextView) view.findViewById(R.id.request_details);
            holder.vendor_details = (TextView) view.findViewById(R.id.vendor_details);
            view.setTag(holder);
        } else {
            holder = (UserLiveHolder) view.getTag();
        }
        // Cleared first so that a recycled row does not keep the previous record's letter when the
        // lookup below fails.
        holder.title_char.setText("");
        try {
            // substring(0, 1) throws on an empty vendor name, and the call chain throws on a null
            // one; both are caught and leave the letter blank.
            String prefix = dataList.get(pos).getVendor_name().substring(0, 1);
            holder.title_char.setText(prefix);
        } catch (Exception e) {
        }

        holder.request_details.setText("Your request on " + dataList.get(pos).getEffective_from() + " has been assigned to " + dataList.get(pos).getVendor_name());
        holder.vendor_details.setText("Your request is ");
        String status ;
        // A status of "pend" in any letter case with a non-null assign id shows as "InProgress";
        // any other status is shown as it is stored.
        if(dataList.get(pos).getStatus().equalsIgnoreCase("pend") && dataList.get(pos).getAssin_id() !=null){
            status = "InProgress";
        }else{
            status = dataList.get(pos).getStatus();
        }
        holder.vendor_details.append(status);
        // The amount goes on its own line after the status, so the text reads, for example, "Your
        // request is done" then "You paid 120".
        holder.vendor_details.append("\nYou paid "+dataList.get(pos).getTotal_payble_amount());

        return view;
    }

    class UserLiveHolder {

        private TextView title_char = null;
        private TextView request_details = null;
        private TextView vendor_details = null;
    }
}
