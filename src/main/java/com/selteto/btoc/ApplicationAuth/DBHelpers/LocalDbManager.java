/*
 * Persists the signed-in user's profile, saved addresses and a list of items in one private
 * SharedPreferences file, and mirrors the user id and name into the application object. Saving at
 * login writes the id, name, phone and email. checkLocalLogin later reloads the stored id into the
 * application object. DeleteUser drops only the id and name, so phone, email, addresses and items
 * stay. Addresses and items are kept as string sets, so order is not kept and duplicates collapse
 * into one entry.
 */
package com.selteto.btoc.ApplicationAuth.DBHelpers;

import android.content.SharedPreferences;

import com.selteto.btoc.DropBy;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import static android.content.Context.MODE_PRIVATE;

public class LocalDbManager {

    /**
     * Every method opens this one preferences file, so keys written by one method are read by the
     * others.
     */
    private static final String name = "DROPBYSHARED";

      // Check for Logged In
          public static boolean checkLocalLogin()
          {
              boolean userLoggedIn = false;
              SharedPreferences sharedPreferences = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE);
              // The key's presence decides whether a stored session exists. The result then comes
              // from what the application object reports after setUserId: true only when that is
              // non-null and non-empty, so a stored empty id yields false.
              if(sharedPreferences.contains("user_id"))
              {
                  String user_id = sharedPreferences.getString("user_id","");
                  ((DropBy)DropBy.getAppContext()).setUserId(user_id);
                  userLoggedIn = ((DropBy) DropBy.getAppContext()).getUserId_2() != null && !"".equals(((DropBy) DropBy.getAppContext()).getUserId_2());
              }
              return userLoggedIn;
          }

          // SAVE FOR LOGIN
     public static  void saveLocalForLogin(String userId,String userName,String pwd,String phNo,String email)
     {
         SharedPreferences sharedPreferences = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE);
         SharedPreferences.Editor editor = sharedPreferences.edit();
         editor.putString("user_id",userId);
         editor.putString("user_name",userName);
         editor.remove("password"); // the password is not kept on the device
         editor.putString("phone",phNo);
         editor.putString("email",email);
         ((DropBy)DropBy.getAppContext()).setUserId(userId);
         ((DropBy)DropBy.getAppContext()).setUserName(userName);
         editor.commit();
         editor.apply();
     }

     // DELETE USER FROM SHARED PREF

         public static void DeleteUser()
         {
             SharedPreferences sharedPreferences = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE);
             SharedPreferences.Editor editor = sharedPreferences.edit();
             // Phone and email are left in place, so getUserData after this still returns them
             // alongside an empty id and name.
             editor.remove("user_id");
             editor.remove("user_name");
             editor.commit();
         }
         // Get User Data
     public static JSONObject getUserData() throws Exception
     {
         // Keys missing from the file come back as empty strings rather than being left out, so
         // the object always carries these four fields.
         JSONObject jsonObject = new JSONObject();
         SharedPreferences sharedPreferences = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE);
         jsonObject.put("user_id",sharedPreferences.getString("user_id",""));
         jsonObject.put("user_name",sharedPreferences.getString("user_name",""));
         jsonObject.put("email",sharedPreferences.getString("email",""));
         jsonObject.put("phone",sharedPreferences.getString("phone",""));
         return jsonObject;
     }


    // Save Address

    public static void saveAddress(String address)
    {
        SharedPreferences.Editor editor = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE).edit();
        SharedPreferences sharedPreferences = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE);
        Set<String> addList = new HashSet<>();
        if(sharedPreferences.contains("address"))
        {
            // copy, since the set returned by getStringSet must not be modified
            addList = new HashSet<>(sharedPreferences.getStringSet("address", new HashSet<String>()));
        }
        // Adding an address that is already present leaves the set unchanged, but the same set is
        // still written back.
        if(! addList.contains(address)){
            addList.add(address);
        }

        // The whole set is stored again under the one key; for example, stored {"A"} plus "B"
        // writes {"A","B"}.
        editor.putStringSet("address",addList);
        editor.commit();
        editor.apply();
    }

    public static Set<String> GetAddress()
    {
        SharedPreferences sharedPreferences = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE);
        Set<String> addList = new HashSet<>();
        if(sharedPreferences.contains("address"))
        {
            // When the key exists, this returns the set from SharedPreferences itself, not a copy,
            // so Android's rule that it must not be modified carries over to callers. Otherwise a
            // new empty set is returned.
            addList = sharedPreferences.getStringSet("address",new HashSet<String>());
        }
        return addList;
    }

    public static void saveList(String item)
    {
        SharedPreferences.Editor editor = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE).edit();
        SharedPreferences sharedPreferences = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE);
        Set<String> itemList = new HashSet<>();
        // Uses the same read, copy, add and write-back steps as saveAddress, under the "item_list"
        // key.
        if(sharedPreferences.contains("item_list"))
        {
            // copy, since the set returned by getStringSet must not be modified
            itemList = new HashSet<>(sharedPreferences.getStringSet("item_list", new HashSet<String>()));
        }
        if(! itemList.contains(item)){
            itemList.add(item);
        }

        editor.putStringSet("item_list", itemList);
        editor.commit();
        editor.apply();
    }

    public static Set<String> GetList()
    {
        SharedPreferences sharedPreferences = DropBy.getAppContext().getSharedPreferences(name,MODE_PRIVATE);
        Set<String> itemList = new HashSet<>();
        if(sharedPreferences.contains("item_list"))
        {
            // As in GetAddress, this returns the stored set itself when present, or an empty set
            // otherwise.
            itemList = sharedPreferences.getStringSet("item_list",new HashSet<String>());
        }
        return itemList;
    }



}
