/*
 * Shows a scrolling list of a channel's videos, scraped from YouTube pages with Jsoup, and records
 * tapped videos per channel. onCreate, refreshData, searchData and both load-more buttons each
 * start a JsoupAsyncTask. firstTime chooses how the task reads the response: 0 for a full HTML
 * page, 1 for the JSON continuation. The background task also overwrites webUrl with the next
 * continuation address, which the next load-more click then uses. Parsed rows go into the shared
 * ListViewAdapter on the main thread. A tap saves the item through SharedPreferenceCustom, keyed
 * by the channel id, and opens its link.
 */
package kr.calmeto.funnytv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OneFragment extends Fragment {

    ListViewAdapter adapter;
    ListView listview;
    Button btnLoadMore;
    /**
     * Address the next fetch will use. It starts as webFirstUrl or a search address, and each
     * finished page replaces it with the continuation address found on that page.
     */
    String webUrl;
    String webFirstUrl="";
    String webFirstSearchUrl="";
    String chanelid;
    View kMore;
    Activity activity;
    LinearLayout l_layout;
    /** The loading dialog, kept here so that onDestroy can close it with the activity. */
    ProgressDialog asyncDialog = null;
    /**
     * Row id given to the footer view so it is distinct from the video rows.
     */
    private final long MORE_CODE = -1;
    /**
     * 0 means the next fetch parses a full HTML page and 1 means a JSON continuation. refreshData
     * and searchData reset it to 0, and the load-more buttons set it to 1.
     */
    public int firstTime = 0;

    public OneFragment() {
        // Required empty public constructor
        webFirstUrl="";
        webFirstSearchUrl="";
        webUrl="";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        adapter = new ListViewAdapter();
        // Requires the arguments to hold "chanelid", since both base addresses below are built
        // from it.
        chanelid = getArguments().getString("chanelid");
        Log.d("entrv", "onefragment onCreate!!!"+chanelid);
        webFirstUrl = "https://www.youtube.com/channel/"+chanelid+"/videos?sort=dd&view=0&live_view=500&flow=list";
        webFirstSearchUrl = "https://www.youtube.com/channel/"+chanelid+"/search?query=";
        webUrl = webFirstUrl;
        // The first page is fetched as soon as the fragment is created, possibly before
        // onCreateView. The adapter already exists at this point, so the rows have somewhere to
        // go.
        OneFragment.JsoupAsyncTask jsoupAsyncTask = new OneFragment.JsoupAsyncTask(webUrl);
        jsoupAsyncTask.execute();
    }

    public void refreshData(){
        Log.d("entrv", "refreshData");

        firstTime = 0;
        // The adapter is cleared first, so the new first page replaces the list instead of
        // extending it.
        webUrl = webFirstUrl;
        if(adapter != null){
        	adapter.clearData();
        	adapter.notifyDataSetChanged();
        }
        OneFragment.JsoupAsyncTask jsoupAsyncTask = new OneFragment.JsoupAsyncTask(webUrl);
        jsoupAsyncTask.execute();
    }

    public void searchData(String searchtext){

        firstTime = 0;
        // searchtext is URL-encoded, so reserved characters stay part of the query.
        webUrl = webFirstSearchUrl+Uri.encode(searchtext);
        // Same reset as refreshData. Later load-more clicks continue the search results, because
        // the search page replaces webUrl with its own continuation address.
        if(adapter != null) {
            adapter.clearData();
            adapter.notifyDataSetChanged();
        }
        OneFragment.JsoupAsyncTask jsoupAsyncTask = new OneFragment.JsoupAsyncTask(webUrl);
        jsoupAsyncTask.execute();
    }


    @Override
    public void onDestroy() {
        // A fetch may still be running; its dialog must not outlive the activity's window.
        if (asyncDialog != null) {
            asyncDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        Log.d("entrv", "one fragment onAttach");
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_one, container, false);
        listview = (ListView) rootView.findViewById(R.id.listview1);
        // Footer row holding the load-more button, added as a selectable row with id MORE_CODE.
        kMore = inflater.inflate(R.layout.item_more, null);
        Button btnmore = (Button) kMore.findViewById(R.id.loadMore);

        btnmore.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Switches parsing to the JSON continuation format. At this point webUrl holds the
                // address set by the last finished fetch.
                firstTime = 1;
                OneFragment.JsoupAsyncTask jsoupAsyncTask = new OneFragment.JsoupAsyncTask(webUrl);
                jsoupAsyncTask.execute();
            }
        });
        listview.addFooterView(kMore, MORE_CODE, true);


        // Builds a centred wrapper around a second load-more button, which has the same click
        // behaviour as the footer button.
        l_layout = new LinearLayout(container.getContext());
        l_layout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        l_layout.setGravity(Gravity.CENTER_HORIZONTAL);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        btnLoadMore = new Button(container.getContext());
        btnLoadMore.setText("Load More");
        btnLoadMore.setLayoutParams(params);

        l_layout.addView(btnLoadMore);
        btnLoadMore.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                firstTime = 1;
                OneFragment.JsoupAsyncTask jsoupAsyncTask = new OneFragment.JsoupAsyncTask(webUrl);
                jsoupAsyncTask.execute();
            }
        });
        listview.setAdapter(adapter);
        // 리스트 아이템 터치 시 이벤트 발생
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView parent, View v, int position, long id) {
                // 아이템 터치 시 수행
                ListViewItem item = (ListViewItem) parent.getItemAtPosition(position);
                String linkstr = item.getLinkStr();
                Log.d("entrv", "555555" + linkstr);

                // The store name is derived from chanelid, so history is kept per channel.
                // addListInSharedPrefrences skips links that are already saved.
                SharedPreferenceCustom sharedPreference =  new SharedPreferenceCustom(chanelid);
                sharedPreference.addListInSharedPrefrences(activity, item);

                // Opens the link with an implicit VIEW intent, so the system chooses the app that
                // handles it.
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.getLinkStr())));

            }
        });
        return rootView;
    }


    /**
     * One instance per fetch. It reads firstTime when doInBackground runs, not when the task is
     * created, and it writes the fragment's webUrl from the background thread.
     */
    private class JsoupAsyncTask extends AsyncTask<Void, Void, Void> {
        /**
         * Rows parsed in the background and handed to the UI thread in onPostExecute. Each map has
         * the keys link, title, thumbimage and time.
         */
        ArrayList<HashMap<String,String>> mapList  =  new ArrayList<>();
        private String webUrlLocal;
        public JsoupAsyncTask(String passedData) {
            this.webUrlLocal = passedData;
        }
        @Override
        protected void onPreExecute() {
            Log.d("entrv", "JsoupAsyncTask onPreExecute");
            super.onPreExecute();

            // The dialog is made on first use and reused by later fetches, so onDestroy can find
            // it through the field.
            if(asyncDialog == null) {
                asyncDialog = new ProgressDialog(OneFragment.this.getActivity());
                asyncDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                asyncDialog.setMessage("로딩중입니다..");
                asyncDialog.setIndeterminate(false);
                asyncDialog.setCancelable(false);
            }
            asyncDialog.show();

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {

                Log.d("entrv", "lllllll >>> "+webUrlLocal);
                if( OneFragment.this.firstTime == 0){
                    Document doc = Jsoup.connect(webUrlLocal)
                            .userAgent("Opera/9.80 (Macintosh; Intel Mac OS X 10.6.8; U; fr) Presto/2.9.168 Version/11.52")
                                    .get();
                    // Each video is an li whose class starts with feed-item-container. The
                    // next-page address is the button's data-uix-load-more-href prefixed with the
                    // site root. With no such button the attribute is empty, so webUrl becomes
                    // just the site root.
                    Elements links = doc.select("li[class^=feed-item-container]");
                    OneFragment.this.webUrl = "https://www.youtube.com" + doc.select("button[class*=browse-items-load-more-button]").attr("data-uix-load-more-href").toString();
                    for (Element link : links) {

                        // abs:href resolves the link against the page address, so an absolute URL
                        // is stored.
                        String alink = link.select("a[class*=yt-uix-tile-link]").attr("abs:href").toString();//video link
                        String atitle = link.select("a[class*=yt-uix-tile-link]").attr("title").toString();//video title
                        String thumbimage = link.select("span[class^=yt-thumb-clip]").select("img").attr("data-thumb").toString();
                        String atime = link.select("ul[class^=yt-lockup-meta-info]").text();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("link", alink);
                        map.put("title", atitle);
                        map.put("thumbimage", thumbimage);
                        map.put("time", atime);
                        mapList.add(map);
                    }
                }else {

                    // Continuation responses are JSON, so ignoreContentType lets Jsoup accept
                    // them. The JSON text is then taken from the body's own text.
                    Document doc = Jsoup.connect(webUrlLocal).ignoreContentType(true)
                            .userAgent("Opera/9.80 (Macintosh; Intel Mac OS X 10.6.8; U; fr) Presto/2.9.168 Version/11.52")
                            .get();


                    // content_html holds the new rows and load_more_widget_html holds the next
                    // button. Each is parsed as its own HTML document.
                    JSONObject jsonObj =  new JSONObject(doc.body().ownText());
                    Document doc2 =  Jsoup.parse(jsonObj.get("content_html").toString());
                    Document loadmore = Jsoup.parse(jsonObj.get("load_more_widget_html").toString());
                    OneFragment.this.webUrl = "https://www.youtube.com" + loadmore.select("button[class*=browse-items-load-more-button]").attr("data-uix-load-more-href").toString();

                    Elements links = doc2.select("li[class^=feed-item-container]");

                    for (Element link : links) {
                        // The parsed fragment has no base address, so the site root is prefixed by
                        // hand instead of using abs:href.
                        String alink = "https://www.youtube.com" + link.select("a[class*=yt-uix-tile-link]").attr("href").toString();//video link
                        String atitle = link.select("a[class*=yt-uix-tile-link]").attr("title").toString();//video title
                        String thumbimage = link.select("span[class^=yt-thumb-clip]").select("img").attr("data-thumb").toString();
                        String atime = link.select("ul[class^=yt-lockup-meta-info]").text();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("link", alink);
                        map.put("title", atitle);
                        map.put("thumbimage", thumbimage);
                        map.put("time", atime);
                        mapList.add(map);
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if(asyncDialog!= null) {
                if (asyncDialog.isShowing()){
                    asyncDialog.dismiss();
                }
            }
            // Counts the rows added; a count of zero triggers the toast below.
            int haslist = 0;
            for (HashMap<String, String> hashMap : mapList) {
                String alink = hashMap.get("link"); //video link
                String atitle = hashMap.get("title"); //video title
                String thumbimage = hashMap.get("thumbimage");
                String atime = hashMap.get("time");
                if(OneFragment.this.adapter!= null) {
                    OneFragment.this.adapter.addItem(thumbimage, atitle, atime, alink);
                }
                Log.d("entrv", "222222" +atitle);
                haslist = haslist+1;
            }
            if(OneFragment.this.adapter!= null) {
                OneFragment.this.adapter.notifyDataSetChanged();
            }
            if(haslist == 0 ){
                // Posted to the main looper with no delay, so the toast runs after this callback
                // returns.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The screen may have closed while the page loaded; then no toast is shown.
                        if (OneFragment.this.getActivity() != null) {
                            Toast.makeText(OneFragment.this.getActivity(), "결과가 없거나 마지막 입니다.", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 0);
            }
        }
    }
}
