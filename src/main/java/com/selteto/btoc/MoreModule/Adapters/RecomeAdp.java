/*
 * Backs a ListView of recommendations, showing each entry's name, phone and image, with a call
 * button on every row. getView reuses rows through a RecomHolder kept in the row's tag. When an
 * entry has an image URL but no bitmap yet, RestHelper fetches it, and the completion callback
 * calls notifyDataSetChanged so the rows are rebound. makeCall places a call if CALL_PHONE is
 * granted and otherwise asks for it, which requires the context to be an AppCompatActivity.
 */
package com.selteto.btoc.MoreModule.Adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selteto.btoc.ApplicationHelper.RestHelper;
import com.selteto.btoc.MoreModule.PoJo.RecomPoJo;
import com.selteto.btoc.R;

import java.util.ArrayList;

public class RecomeAdp extends BaseAdapter{

    /**
     * Stored without copying, so changes the caller makes to this list appear once
     * notifyDataSetChanged runs.
     */
    private ArrayList<RecomPoJo> list = null;
    private Context context = null;
    private RestHelper helper = null;

    public RecomeAdp(Context context, ArrayList<RecomPoJo> list) {
        this.context = context;
        this.list = list;
        helper = new RestHelper(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the items
        // themselves.
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup parent) {
        View row = view;
        RecomHolder recomHolder = null;
        // Views are inflated and looked up only when no recycled row is given; later calls take
        // the cached holder from the tag.
        if (row == null ) {
            LayoutInflater inflater = LayoutInflater.from(context);
            row = inflater.inflate(R.layout.recom_row2, parent, false);
            recomHolder = new RecomHolder();
            recomHolder.name = (TextView) row.findViewById(R.id.lbl_name);
            recomHolder.img = (ImageView) row.findViewById(R.id.img);
            recomHolder.call = (LinearLayout) row.findViewById(R.id.lin_call);
            recomHolder.lbl_phone = (TextView) row.findViewById(R.id.lbl_phone);
            row.setTag(recomHolder);
         }
        else {
            recomHolder = (RecomHolder)row.getTag();
        }

        recomHolder.lbl_phone.setText(list.get(pos).phone);

        // The number travels on the view's tag, so a recycled row always dials the item it
        // currently shows.
        recomHolder.call.setTag(list.get(pos).phone);
        recomHolder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall((String) view.getTag());
            }
        });

        recomHolder.name.setText(list.get(pos).name);
        // The placeholder is set first so a recycled row does not keep the previous item's image
        // while a download runs.
        recomHolder.img.setImageResource(R.mipmap.ic_launcher);

        // A null img_url makes isEmpty throw; the exception is swallowed and the row keeps the
        // placeholder.
        try {
            if(!list.get(pos).img_url.isEmpty()){
                // A null logoItem means no bitmap is held yet; after the download,
                // notifyDataSetChanged rebinds the visible rows.
                if (list.get(pos).logoItem == null) {
                    helper.setImage(list.get(pos).img_url, recomHolder.img, list.get(pos), new RestHelper.OnDownloadCompleted() {
                        @Override
                        public void onTaskCompleted(String url, boolean isImage, String response) {
                            notifyDataSetChanged();
                        }
                    });

                } else {
                    recomHolder.img.setImageBitmap(list.get(pos).logoItem);
                }
            }
        } catch (Exception e) {
        }

        return row;
    }

    /**
     * ACTION_CALL dials directly. Without permission it only requests CALL_PHONE with request code
     * 1 and places no call, so the user must tap again after granting it.
     */
    private void makeCall(String number) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        // NEW_TASK lets startActivity work even when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((AppCompatActivity) context, new String[]{android.Manifest.permission.CALL_PHONE}, 1);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * The child views are looked up after show(), because the dialog's content view exists only
     * once it is shown; its call button reuses makeCall.
     */
    private void showDetails(final RecomPoJo pojoList) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.full_screen_dialog);
        alert.setView(R.layout.recom_info);
        alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });

        AlertDialog alertDialog = alert.show();
        TextView name = (TextView) alertDialog.findViewById(R.id.lbl_name);
        TextView address = (TextView) alertDialog.findViewById(R.id.lbl_add);

        TextView desc = (TextView) alertDialog.findViewById(R.id.lbl_desc);
        TextView phone = (TextView) alertDialog.findViewById(R.id.lbl_phone);
        LinearLayout call = (LinearLayout) alertDialog.findViewById(R.id.lin_call);
        name.setText(pojoList.name );
        address.setText(pojoList.address);
        desc.setText(pojoList.description);
        phone.setText(pojoList.phone);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeCall(pojoList.phone);
            }
        });
    }

    /**
     * Caches a row's child views so getView can rebind them without searching the layout again.
     */
    public class RecomHolder{
        TextView name;
        TextView menu;
        TextView info;
        TextView lbl_phone;
        ImageView img;
        LinearLayout call;
    }
}
