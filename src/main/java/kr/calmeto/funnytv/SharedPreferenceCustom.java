/*
 * Persists ListViewItem data in a SharedPreferences file in two formats. One is a Gson array under
 * FAVORITES. The other is a JSON array of link, title, icon and description objects under the key
 * "list". The file name is the static PREFS_NAME, which the one-argument constructor sets from an
 * id, so every instance uses whichever name was set last. Writes use commit, so they finish before
 * the method returns.
 */
package kr.calmeto.funnytv;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SharedPreferenceCustom {

    public static  String PREFS_NAME = "LIMETUBE_APP_1";
    public static String FAVORITES = "Favorite";
    public String uniqueId = "";

    public SharedPreferenceCustom()
    {
        super();
    }

    public SharedPreferenceCustom(String uniqueId)
    {
        super();
        // PREFS_NAME is static, so this changes the file used by every instance from now on, not
        // only this one.
        PREFS_NAME = "funnyTv"+uniqueId;
        this.uniqueId = uniqueId;
    }

    /**
     * Replaces the whole stored favorites array with a Gson serialisation of the given list. If
     * serialisation throws StackOverflowError, the error is caught and nothing is written.
     */
    public void storeFavorites(Context context, List<ListViewItem> favorites) {
        SharedPreferences settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        Gson gson = null;
        Log.d("entrv", "k6k6k6 >>>"+favorites);
        try {
            gson =   new Gson();
            String jsonFavorites = gson.toJson(favorites);
            editor.putString(FAVORITES, jsonFavorites);
            editor.commit();
        } catch (java.lang.StackOverflowError e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns null when nothing has been stored under FAVORITES. Otherwise it returns a fresh,
     * modifiable list built from the parsed array.
     */
    public ArrayList<ListViewItem> loadFavorites(Context context) {
        SharedPreferences settings;
        List<ListViewItem> favorites = null;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            ListViewItem[] favoriteItems = gson.fromJson(jsonFavorites,
                    ListViewItem[].class);

            favorites = new ArrayList<ListViewItem>(Arrays.asList(favoriteItems));
        } else
            return null;

        return (ArrayList<ListViewItem>) favorites;
    }

    public void addFavorite(Context context, ListViewItem beanSampleList) {
        List<ListViewItem> favorites = loadFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<ListViewItem>();
        // Appends without a duplicate check, so the same item can be stored more than once.
        favorites.add(beanSampleList);
        storeFavorites(context, favorites);
    }

    public void removeFavorite(Context context, ListViewItem beanSampleList) {
        ArrayList<ListViewItem> favorites = loadFavorites(context);
        if (favorites != null) {
            // Removes the first element equal to the argument under ListViewItem.equals, then
            // stores the remaining list.
            favorites.remove(beanSampleList);
            storeFavorites(context, favorites);
        }
    }


    /**
     * Returns the stored "list" array. If building the JSONArray throws, the exception is logged
     * and null is returned.
     */
    public  JSONArray readListInSharedPrefrences(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        String storedString = sharedPrefs.getString("list", null);

        JSONArray jsonarray = null;
        try {
            jsonarray = new JSONArray(storedString);
            for (int j = 0; j < jsonarray.length(); j++) {

                JSONObject jsonObject = jsonarray.getJSONObject(j);
                Log.d("entrv", "remove >>>"+jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonarray;
    }

    /**
     * Adds one viewed item unless an entry with the same linkstr already exists, so saved entries
     * stay in first-view order.
     */
    public  void addListInSharedPrefrences(Context context, ListViewItem beanSampleList){
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("descstr", beanSampleList.getDesc());
            jsonObject.put("iconstr", beanSampleList.getIconStr());
            jsonObject.put("linkstr", beanSampleList.getLinkStr());
            jsonObject.put("titlestr", beanSampleList.getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(sharedPrefs.contains("list")) {
            String storedCarList = sharedPrefs.getString("list", null);
            try {
                JSONArray jsonArray = new JSONArray(storedCarList);
                boolean ithasitem = false;
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                    // The duplicate check compares links only. The loop keeps scanning after a
                    // match, which does not change the result.
                    if( beanSampleList.getLinkStr().equals(jsonObject2.getString("linkstr"))){
                        Log.d("entrv", "remove >>>"+jsonObject2);
                        ithasitem = true;
                    }
                }
                if (ithasitem == false) {
                    jsonArray.put(jsonObject);
                    editor.putString("list", jsonArray.toString());
                    editor.commit();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else
        {
            // No "list" key yet, so a new array is started with this single entry.
            JSONArray jsonArrays = new JSONArray();
            jsonArrays.put(jsonObject);
            editor.putString("list", jsonArrays.toString());
            editor.commit();
        }
        Log.d("entrv", "getApplicationContext() Saved: " + sharedPrefs.getString("list", null));
    }

    /**
     * Deletes only the "list" history and leaves FAVORITES in place.
     */
    public  void completlyRemove(Context context){
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.remove("list");
        editor.commit();
    }
}
