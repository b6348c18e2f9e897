/*
 * Shows the saved viewing history for one channel. Each onStart reads the "list" JSON array that
 * SharedPreferenceCustom stored for the channel id in the arguments, then rebuilds the adapter
 * from it. Tapping a row opens its link. onCreateView must run before onStart, because onStart
 * fills the adapter created there.
 */
package kr.calmeto.funnytv;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

public class TwoFragment extends Fragment {

	ListViewAdapter adapter;
	ListView listview;
	JSONArray listViewItems = new JSONArray();
	Activity activity;
	String chanelid="";
	
	public TwoFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity =getActivity();

			Log.d("entrv", "twofragment onCreate!!!");

	}


	@Override
	public void onStart() {
		super.onStart();
		// Reading the id here means the shared static file name is set just before the read. The
		// constructor also changes that name for other instances.
		chanelid = getArguments().getString("chanelid");
		Log.d("entrv", "twofragment onStart!!!"+chanelid);
		SharedPreferenceCustom sharedPreference =  new SharedPreferenceCustom(chanelid);
		listViewItems =  sharedPreference.readListInSharedPrefrences(activity);
		// The whole list is read again, so the rows of the last start go first.
		adapter.clearData();

		try {
			// If the read returned null, length() throws and the outer catch skips the rest,
			// including notifyDataSetChanged.
			for (int j = 0; j < listViewItems.length(); j++) {
				// The inner try lets one malformed entry be skipped while the remaining entries
				// still load.
				try {
					JSONObject jsonObject = listViewItems.getJSONObject(j);
					String alink = jsonObject.getString("linkstr");

					String atitle = jsonObject.getString("titlestr");
					String thumbimage =  jsonObject.getString("iconstr");
					// descstr goes into the same argument slot where OneFragment passes the time
					// text.
					String atime = jsonObject.getString("descstr");
					adapter.addItem(thumbimage,atitle,atime,alink);
					Log.d("entrv", "twofragment add!!!"+atitle );
				}catch (Exception e){
					e.printStackTrace();
				}

			}
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		adapter = new ListViewAdapter();
		Log.d("entrv", "twofragment onCreateView!!!");

		// Inflate the layout for this fragment
		View rootView = inflater.inflate(R.layout.fragment_two, container, false);


		listview = (ListView) rootView.findViewById(R.id.listview2);
		listview.setAdapter(adapter);
		// setNestedScrollingEnabled exists only from API level 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			listview.setNestedScrollingEnabled(true);
		}
		// 리스트 아이템 터치 시 이벤트 발생
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View v, int position, long id) {
							// 아이템 터치 시 수행
							ListViewItem item = (ListViewItem) parent.getItemAtPosition(position);

							String linkstr = item.getLinkStr();
							Log.d("entrv", "555555" + linkstr);

							startActivity(new Intent("android.intent.action.VIEW", Uri.parse(item.getLinkStr())));

						}
				});
				return rootView;
			}
	}
