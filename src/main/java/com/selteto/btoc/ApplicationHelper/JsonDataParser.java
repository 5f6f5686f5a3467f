/*
 * Turns a JSON array from the server into a list of model objects, with one method per model type.
 * Each method converts element i back to text and has Gson parse it into the target class, keeping
 * array order. An empty array gives an empty list.
 */
package com.selteto.btoc.ApplicationHelper;

import com.selteto.btoc.CustomerRequest.PoJo.DropyDetailsList;
import com.selteto.btoc.CustomerRequestHistory.PoJo.UserCompletedPoJo;
import com.selteto.btoc.CustomerRequestHistory.PoJo.UserLivePoJo;
import com.selteto.btoc.MoreModule.PoJo.RecomPoJo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;

public class JsonDataParser {

    public ArrayList<UserLivePoJo> parseLiveRequest(JSONArray jsonArray) throws Exception
    {
        // A TypeToken of a plain class gives the same Type as the class literal; it only tells
        // Gson which class to build.
        Type type = new TypeToken<UserLivePoJo>(){}.getType();
        Gson gson = new Gson();
        ArrayList<UserLivePoJo> models = new ArrayList<>();
        for(int i = 0; i < jsonArray.length();i++)
        {
            // A JSON null element becomes the text "null", which Gson turns into a null entry in
            // the list. Fields absent from the element keep their defaults, and an element of the
            // wrong shape makes Gson throw out of this method.
            UserLivePoJo model = gson.fromJson(jsonArray.get(i).toString(),type);
            models.add(model);
        }
        return models;
    }



    public ArrayList<UserCompletedPoJo> parseComptedRequest(JSONArray jsonArray) throws Exception
    {
        Type type = new TypeToken<UserCompletedPoJo>(){}.getType();
        Gson gson = new Gson();
        ArrayList<UserCompletedPoJo> models = new ArrayList<>();
        for(int i = 0; i < jsonArray.length();i++)
        {
            // Uses the same per-element conversion as parseLiveRequest, including null entries for
            // JSON nulls.
            UserCompletedPoJo model = gson.fromJson(jsonArray.get(i).toString(),type);
            models.add(model);
        }
        return models;
    }

    public ArrayList<DropyDetailsList> parseDropeeData(JSONArray jsonArray) throws Exception
    {
        Type type = new TypeToken<DropyDetailsList>(){}.getType();
        Gson gson = new Gson();
        ArrayList<DropyDetailsList> models = new ArrayList<>();
        for(int i = 0; i < jsonArray.length();i++)
        {
            // Uses the same per-element conversion as parseLiveRequest, targeting
            // DropyDetailsList.
            DropyDetailsList model = gson.fromJson(jsonArray.get(i).toString(),type);
            models.add(model);
        }
        return models;
    }

    public ArrayList<RecomPoJo> parseRecomList(JSONArray jsonArray) throws Exception
    {
        Type type = new TypeToken<RecomPoJo>(){}.getType();
        Gson gson = new Gson();
        ArrayList<RecomPoJo> models = new ArrayList<>();
        for(int i = 0; i < jsonArray.length();i++)
        {
            // Uses the same per-element conversion as parseLiveRequest, targeting RecomPoJo.
            RecomPoJo model = gson.fromJson(jsonArray.get(i).toString(),type);
            models.add(model);
        }
        return models;
    }

}
