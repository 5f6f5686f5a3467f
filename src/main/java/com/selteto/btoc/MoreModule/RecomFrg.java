/*
 * Recommendation grid screen built on TemplateFragment. onCreateView hides the list view, shows
 * the grid, and registers with the template under the "RECOM" key, passing the hidden list view,
 * the error layout and a callback. It then calls fillArrayList with an empty JSON object. The
 * template fills the inherited arrayList and calls back into setListViewData, which binds the
 * items to the grid. Tapping a grid cell opens RecommedationDetails with that item passed as JSON.
 */
package com.selteto.btoc.MoreModule;

import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selteto.btoc.MoreModule.Adapters.RecomeAdp;
import com.selteto.btoc.R;
import com.selteto.btoc.Templates.TemplateFragment;
import com.google.gson.Gson;

import org.json.JSONObject;

public class RecomFrg extends TemplateFragment {


    private RecomeAdp adapter = null ;
    private CoordinatorLayout coordinatorLayout = null ;
    private LinearLayout errorLayout =  null ;
    private GridView gridLayout  = null ;
    private ListView listView ;


    /**
     * With isMain true, a new adapter and click listener are attached to the grid. With false, the
     * existing adapter is only notified, so a call with true must come first or adapter is still
     * null. A null arrayList does nothing.
     */
    private void setListViewData(boolean isMain){
        if(arrayList !=null){
            if(isMain) {
                adapter = new RecomeAdp(getActivity(), arrayList);
                gridLayout.setAdapter(adapter);
                gridLayout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        Fragment frg = new RecommedationDetails();
                        Bundle bundle = new Bundle();
                        // Gson writes the tapped item as a JSON string under RECOMMENDATION, the
                        // same key RecommedationDetails reads back into a RecomPoJo.
                        bundle.putString("RECOMMENDATION",new Gson().toJson(arrayList.get(pos)));
                        frg.setArguments(bundle);
                        // Passing a null back stack name still lets Back return to this grid.
                        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.cointainer, frg).addToBackStack(null).commit();
                    }
                });

            }
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_list_layout , container , false);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinate_layout);
        // Tells the host activity that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
        gridLayout  = (GridView) view.findViewById(R.id.request_list1);
        listView = (ListView) view.findViewById(R.id.request_list);
        // Items are shown in the grid; the list view handed to initComponent stays hidden.
        listView.setVisibility(View.GONE);
        gridLayout.setVisibility(View.VISIBLE);
        errorLayout = (LinearLayout) view.findViewById(R.id.error_msg);
        initComponent("RECOM", listView, errorLayout, new ManageListView() {
            @Override
            public void prepareListView(boolean isMain) {
                setListViewData(isMain);
            }
        });
        try{
            // The empty JSON object is the request parameter set; any failure is logged and the
            // screen still returns its view.
            fillArrayList(new JSONObject());
        }catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }


}
