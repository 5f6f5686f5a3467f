/*
 * Lists the user's completed requests and lets the user narrow them to one day. Setup mirrors the
 * other history fragments: initComponent gets the "COMPLETED" label and a callback into
 * setListViewData, and fillArrayList receives a body holding the user id. A floating button opens
 * a date picker dialog. Choosing a date copies the matching entries from arrayList into tempList
 * and swaps in an adapter over that copy, leaving arrayList whole. Item clicks read the tapped
 * entry from the adapter, so they follow whichever list is currently shown.
 */
package com.selteto.btoc.CustomerRequestHistory;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selteto.btoc.CustomerRequestHistory.Adapters.UserCompletedAdapter;
import com.selteto.btoc.CustomerRequestHistory.PoJo.UserCompletedPoJo;
import com.selteto.btoc.DropBy;
import com.selteto.btoc.R;
import com.selteto.btoc.Templates.TemplateFragment;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserCompletedRequest extends TemplateFragment {
    private UserCompletedAdapter adapter=null;
    private CoordinatorLayout coordinatorLayout=null;
    private LinearLayout errorLayout=null;
    private ListView listView;
    private FloatingActionButton filterButton;
    /**
     * Holds the result of the latest date filter. It is rebuilt from the full arrayList on every
     * filter and is never filtered further.
     */
    private ArrayList tempList=null;
    /**
     * Same callback pattern as the other history lists. A new adapter is created on arrayList.
     */
    private void setListViewData(boolean attachAdapter){
        // A null arrayList means nothing is bound. Attaching wraps the full arrayList, which
        // replaces any filtered adapter that showDateFilter installed earlier.
        if(arrayList!=null){
            if(attachAdapter) {
                adapter=new UserCompletedAdapter(getActivity(),arrayList);
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.common_list_layout,container,false);
        coordinatorLayout=(CoordinatorLayout)view.findViewById(R.id.coordinate_layout);
        setHasOptionsMenu(true);
        listView=(ListView)view.findViewById(R.id.request_list);
        errorLayout=(LinearLayout)view.findViewById(R.id.error_msg);
        initComponent("COMPLETED", listView, errorLayout, new ManageListView() {
            @Override
            public void prepareListView(boolean attachAdapter) {
                setListViewData(attachAdapter);
            }
        });
        // Of the three history lists, only this one makes the floating button visible and uses it.
        filterButton=(FloatingActionButton)view.findViewById(R.id.fabmyrequest);
        filterButton.setVisibility(View.VISIBLE);
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateFilter();
            }
        });
        // An exception from getPostData or fillArrayList is printed and swallowed. The view is
        // still returned with its click listener set.
        try{
            //////////////calling to get all the request///////////////
            JSONObject postData=getPostData();
            fillArrayList(postData);
        }catch (Exception e){
            e.printStackTrace();
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Fragment fragment=new RequestDetails();
                Bundle bundle=new Bundle();
                bundle.putString("call_from","COMPLETED");
                // Reading through parent rather than arrayList keeps positions right after
                // filtering. For example, if tempList holds only the third entry of arrayList,
                // position 0 must yield that entry, not the first one in arrayList.
                bundle.putString("bundle_data",new Gson().toJson(parent.getItemAtPosition(position)));
                fragment.setArguments(bundle);
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .replace(R.id.cointainer,fragment)
                        .addToBackStack(fragment.toString())
                        .commit();
            }
        });
        return view;
    }
    private JSONObject getPostData()throws Exception{
        JSONObject postData=new JSONObject();
        postData.put("user_id", DropBy.get_instance().getUserId_2());
        return postData;
    }

    private void showDateFilter(){
        final AlertDialog.Builder builder=new AlertDialog.Builder(getActivity());
        builder.setView(R.layout.date_picker_dialogue);
        // show() comes before the lookups because the content set with setView is only installed
        // once the dialog is built and shown. A lookup before that would find no views.
        final AlertDialog alertDialog=builder.show();
        final DatePicker datePicker=(DatePicker)alertDialog.findViewById(R.id.date_picker);
        Button filter=(Button)alertDialog.findViewById(R.id.action_filter);

        filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             // A new list on every press means results from an earlier filter never carry over.
             tempList=new ArrayList();
                String day=String.valueOf( datePicker.getDayOfMonth());
                // DatePicker months count from 0, hence the +1. Month index 2 becomes "3".
                String month=String.valueOf(  datePicker.getMonth()+1);
                String year=  String.valueOf(  datePicker.getYear());
                // Padding gives a fixed yyyy-MM-dd shape. Day 5 of month index 2 turns into "05"
                // and "03", so the string can equal the first ten characters of a timestamp
                // written in that form.
                if(month.length()==1){
                    month="0"+month;
                }
                if(day.length()==1){
                    day="0"+day;
                }
                String date=year+"-"+month+"-"+day;

                // Every element is cast to UserCompletedPoJo. effective_from must have at least
                // ten characters, or substring throws and the dialog stays open.
                for (Object oneOrder:arrayList
                     ) {
                    UserCompletedPoJo request=(UserCompletedPoJo)oneOrder;
                    String date_from=request.getEffective_from().substring(0,10).trim();
                    if(date_from.equals(date)){
                        tempList.add(oneOrder);
                    }
                }
                // The adapter field now wraps tempList while arrayList keeps every entry, so
                // picking another date searches the full set again. A date with no matches shows
                // an empty list.
                adapter=new UserCompletedAdapter(getActivity(),tempList);
                listView.setAdapter(adapter);
                alertDialog.dismiss();
            }
        });
    }
}
