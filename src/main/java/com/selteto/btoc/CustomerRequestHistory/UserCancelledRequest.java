/*
 * Shows the user's cancelled requests in a list and opens a detail screen for a tapped entry.
 * onCreateView inflates the shared list layout and passes the list and error views, the "CANCELED"
 * label and a callback to the inherited initComponent. It then sends a JSON body holding the user
 * id to fillArrayList. The callback routes to setListViewData, which binds or refreshes a
 * UserLiveAdapter over the inherited arrayList. A click serializes the tapped entry with Gson and
 * puts RequestDetails on the back stack.
 */
package com.selteto.btoc.CustomerRequestHistory;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selteto.btoc.CustomerRequestHistory.Adapters.UserLiveAdapter;
import com.selteto.btoc.DropBy;
import com.selteto.btoc.R;
import com.selteto.btoc.Templates.TemplateFragment;
import com.google.gson.Gson;

import org.json.JSONObject;

public class UserCancelledRequest extends TemplateFragment {
    private UserLiveAdapter adapter=null;
    private CoordinatorLayout coordinatorLayout=null;
    private LinearLayout errorLayout=null;
    private ListView listView;
    /**
     * Callback from initComponent. A new adapter is built on the current arrayList. When
     * attachAdapter is false, it is only told that the data changed.
     */
    private void setListViewData(boolean attachAdapter){
        // A null arrayList leaves the ListView untouched. Attaching builds a new adapter each
        // time, so the ListView is bound to whatever list object arrayList holds at that moment.
        if(arrayList!=null){
            if(attachAdapter) {
                adapter=new UserLiveAdapter(getActivity(),"CANCELED",arrayList);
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
        // The anonymous ManageListView is the only way initComponent reaches this fragment's
        // adapter logic. The boolean it receives chooses between rebinding and a plain refresh.
        initComponent("CANCELED", listView, errorLayout, new ManageListView() {
            @Override
            public void prepareListView(boolean attachAdapter) {
                setListViewData(attachAdapter);
            }
        });
        // A failure while building the body or inside fillArrayList is only printed. The view is
        // still returned and the item click listener below is still set.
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
                bundle.putString("call_from","CANCELED");
                // position indexes arrayList directly. This matches the rows because the adapter
                // attached in setListViewData wraps that same list.
                bundle.putString("bundle_data",new Gson().toJson(arrayList.get(position)));
                fragment.setArguments(bundle);
                // addToBackStack lets Back return to this list instead of leaving the history
                // screens. R.id.cointainer is the same host that UserRequestParent replaces.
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
        // The request body carries a single field, user_id, read from the DropBy singleton.
        JSONObject postData=new JSONObject();
        postData.put("user_id", DropBy.get_instance().getUserId_2());
        return postData;
    }
}
