/*
 * Base fragment for server-backed lists. A subclass calls initComponent with a title, a list view,
 * an error layout and a callback; the title then selects the URL, the parser and the empty-state
 * message. fillArrayList shows a no-internet view or posts the given data. processResult reads
 * CODE and DATA on the UI thread, appends parsed rows to arrayList and calls
 * prepareListView(true), or shows the empty-state view. arrayList is never cleared here, so
 * successive successful responses accumulate.
 */
package com.selteto.btoc.Templates;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selteto.btoc.ApplicationHelper.GetRequestWithUi;
import com.selteto.btoc.ApplicationHelper.InternetConnectionHelper;
import com.selteto.btoc.ApplicationHelper.JsonDataParser;
import com.selteto.btoc.ApplicationHelper.PostRequestWithUi;
import com.selteto.btoc.ApplicationHelper.UxHelpers;
import com.selteto.btoc.CommonValues.Constants;
import com.selteto.btoc.DropBy;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TemplateFragment extends Fragment {

    private String title = null;

    private ListView fragList = null;
    private LinearLayout errorLayout = null;
    /**
     * True from the moment a request is sent until its result is processed.
     */
    private boolean isRequest = false;
    private boolean isDataRemaining = true;
    protected ArrayList arrayList = null;

    /**
     * Requests are sent only while this is 0; it is not changed here, and subclasses can reach it.
     */
    protected int lastCall = 0;

    private ManageListView manageListView = null;
    private JsonDataParser parser = null;

    /**
     * Must run before fillArrayList, processResult or onResume, since they use title, errorLayout
     * and parser; it returns this for chaining.
     */
    protected Fragment initComponent(String title,ListView fragList,
            LinearLayout errorLayout,
                                     ManageListView manageListView){

        parser = new JsonDataParser();
        this.title = title;
        this.fragList = fragList;
        this.errorLayout = errorLayout;
        this.manageListView = manageListView;
        arrayList = new ArrayList();
        return this;
    }

    protected void fillArrayList(JSONObject postData){
        if (!InternetConnectionHelper.isNetworkAvailable(DropBy.getAppContext())) {
            errorLayout.removeAllViews();
            errorLayout.addView(UxHelpers.getNoInterNetView(LayoutInflater.from(getActivity())));
            errorLayout.setVisibility(View.VISIBLE);
        } else {
            errorLayout.setVisibility(View.GONE);
            isRequest = true;
            try {
                if (lastCall == 0) {
                    // The download listener hands the JSON reply straight to processResult.
                    new PostRequestWithUi(getActivity(), getMyUrl(), postData, new GetRequestWithUi.DataDownloadListener() {
                        @Override
                        public void dataDownloadedSuccessfully(JSONObject jsonObject) {
                            processResult(jsonObject);
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Posts the work to the UI thread because it touches views; runOnUiThread runs it at once if
     * already there. Any parse failure is caught, and the list is left as it was.
     */
    protected void processResult(final JSONObject result) {
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        isRequest = false;
                        // A missing or non-integer CODE throws and skips all view updates.
                        int resCode = (Integer) result.get("CODE");
                        JSONArray namesJson = null;
                        if (result.has("DATA")) {
                            namesJson = result.getJSONArray("DATA");
                        }
                        if (result.has("MSG")) {
                            result.getString("MSG");
                        }
                        //CODE 999 - NO DATA AVAILABLE, CODE 9999 - DATA FOUND
                        if (resCode == Constants.COMMONFAIL && namesJson != null) {
                            // Reached for the fail code only when a DATA array is present; a
                            // failure without DATA changes no views.
                            setNoDataLayout();
                        } else if (resCode == Constants.COMMONSUCESS) {
                            if (namesJson != null && namesJson.length()>0) {
                                // CANCELED reuses the live-request parser. An unknown title adds
                                // nothing but still hides the error view and calls
                                // prepareListView.
                                if(title.equals("LIVE")){
                                    arrayList.addAll(parser.parseLiveRequest(namesJson));
                                } else if(title.equals("COMPLETED")){
                                    arrayList.addAll(parser.parseComptedRequest(namesJson));
                                } else if(title.equals("CANCELED")){
                                    arrayList.addAll(parser.parseLiveRequest(namesJson));
                                } else if(title.equals("RECOM")){
                                    arrayList.addAll(parser.parseRecomList(namesJson));
                                }

                                errorLayout.setVisibility(View.GONE);
                                manageListView.prepareListView(true);
                            } else {
                                // A success code with a missing or empty DATA array is treated as
                                // no data.
                                setNoDataLayout();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Titles other than LIVE, COMPLETED and CANCELED get a visible but empty error layout.
     */
    private void setNoDataLayout() {
        errorLayout.removeAllViews();
        errorLayout.setVisibility(View.VISIBLE);
        if(title.equals("LIVE")){
            errorLayout.addView(UxHelpers.getNoDataLayout(LayoutInflater.from(getActivity()),"YOU DON'T HAVE ANY LIVE REQUEST!!"));
        }else if(title.equals("COMPLETED")){
            errorLayout.addView(UxHelpers.getNoDataLayout(LayoutInflater.from(getActivity()),"There are no transactions!!"));
        }else if(title.equals("CANCELED")){
            errorLayout.addView(UxHelpers.getNoDataLayout(LayoutInflater.from(getActivity()),"CHEERS YOU DIN CANCELLED ANY REQUEST!!"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the activity title on each resume, so it tracks whichever list fragment is showing.
        getActivity().setTitle(title);
    }

    /**
     * Any unmatched title falls back to the live-request endpoint.
     */
    private String getMyUrl(){
        if (title.equals("LIVE")) {
            return "https://dropby-api.example/controller.php?action=get_user_live_request";
        } else if (title.equals("COMPLETED")) {
            return "https://dropby-api.example/controller.php?action=get_user_completed_request";
        } else if (title.equals("CANCELED")) {
            return "https://dropby-api.example/controller.php?action=get_user_canceled_request";
        } else if (title.equals("RECOM")){
            return "https://dropby-api.example/Services/recomm.php";
        }
        return "https://dropby-api.example/controller.php?action=get_user_live_request";
    }

    /**
     * Called with true after new rows are appended to arrayList, so the subclass can bind or
     * refresh its adapter.
     */
    protected interface ManageListView{
        public void prepareListView(boolean b);
    }
}
