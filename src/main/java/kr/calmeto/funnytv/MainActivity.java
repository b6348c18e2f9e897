/*
 * Builds the home screen: it loads a banner ad, reads video rows from the raw CSV resource, groups
 * them into lists by section key, and turns each section into a SectionDataModel shown in a
 * vertical RecyclerView. onCreate must fill map before createDummyData runs, because
 * createDummyData reads map for each Section value. The resulting allSampleData list is then
 * handed to RecyclerViewDataAdapter.
 */
package kr.calmeto.funnytv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kr.calmeto.funnytv.adapters.RecyclerViewDataAdapter;
import kr.calmeto.funnytv.models.CSVFile;
import kr.calmeto.funnytv.models.Section;
import kr.calmeto.funnytv.models.SectionDataModel;
import kr.calmeto.funnytv.models.SectionItem;
import kr.calmeto.funnytv.models.SectionKorean;

public class MainActivity extends AppCompatActivity {

	private Toolbar toolbar;
	ArrayList<SectionDataModel> allSampleData;
	/**
	 * Maps a section key to its rows. It is filled in onCreate from the CSV, and a key is present
	 * only if at least one row matched it.
	 */
	HashMap<String, List<SectionItem>> map;
	private AdView mAdView;
	private AdView mQuitMediumAdView;
	private AdView mQuitLargeBannerAdView;
	private AdRequest mQuitAdRequest;
	InterstitialAd interstitial;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mAdView =  (AdView) findViewById(R.id.adViewmain);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);


		InputStream iStream = getResources().openRawResource(R.raw.youtubelist);
		CSVFile csvFile = new CSVFile(iStream);
		List<String[]> csvRows = csvFile.read();
		map = new HashMap<String, List<SectionItem>>();
		for(int ii=0; ii<csvRows.size(); ii++){
			// Column 0 is trimmed and upper-cased before lookup, so ' abc ' and 'ABC' reach the
			// same key. Rows whose key gives null are dropped. Each kept row needs at least four
			// columns, and the SectionItem still gets the untrimmed column 0.
			String sectionKoreanKey =  csvRows.get(ii)[0].trim().toUpperCase();
			String key = SectionKorean.getEnumByString(sectionKoreanKey);
			if(key != null){
				SectionItem sectionItem = new SectionItem(csvRows.get(ii)[0],csvRows.get(ii)[1],csvRows.get(ii)[2],csvRows.get(ii)[3]);
				// The first row for a key creates its list and later rows append to it, so rows
				// keep CSV order within a section.
				if(map.containsKey(key)==false) {
					List<SectionItem> myList = new ArrayList<SectionItem>();
					myList.add(sectionItem);
					map.put(key, myList);
				} else{
					List<SectionItem> myList = map.get(key);
					myList.add(sectionItem);
				}
			}
		}







		toolbar = (Toolbar) findViewById(R.id.toolbar);   // Attaching the layout to the toolbar object
		allSampleData = new ArrayList<SectionDataModel>();
		if (toolbar != null) {
			setSupportActionBar(toolbar);                   // Setting toolbar as the ActionBar with setSupportActionBar() call
			toolbar.setTitle("G PlayStore");

		}

		// Must come after the map fill and the allSampleData allocation above, since it reads
		// both.
		createDummyData();

		RecyclerView my_recycler_view = (RecyclerView) findViewById(R.id.my_recycler_view);

		my_recycler_view.setHasFixedSize(true);

		RecyclerViewDataAdapter adapter = new RecyclerViewDataAdapter(this, allSampleData);

		/******* Set a vertical LayoutManager ******/

		my_recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));


		/******* Set the adapter  ******/

		my_recycler_view.setAdapter(adapter);
	}

	/**
	 * Walks Section in declared order and makes one SectionDataModel per value, so sections appear
	 * in enum order, not CSV order. Each Section name must also exist in SectionKorean, which
	 * supplies the header. map must hold a list for every Section.
	 */
	public void createDummyData() {
		int sectionSize = Section.values().length;
		for (int i = 0; i < sectionSize; i++) {
			Section section = Section.get(i);
			SectionKorean sectionKorean = SectionKorean.valueOf(Section.get(i).toString());
			SectionDataModel dm = new SectionDataModel();
			dm.setHeaderTitle(sectionKorean.getSectionKorean());
			List <SectionItem> sectionItem = map.get(section.toString());

			ArrayList<SectionItem> singleItem = new ArrayList<SectionItem>();
			for(SectionItem sectionItemValue : sectionItem) {
				Log.d("entrv", "createDummyData: >>"+sectionItemValue.getCategory());
				// Copies each item into a new SectionItem, so the model's list is separate from
				// the list in map.
				singleItem.add(new SectionItem(sectionItemValue.getCategory(), sectionItemValue.getName(), sectionItemValue.getUrl(), sectionItemValue.getImageUrl()));
			}
			dm.setAllItemsInSection(singleItem);

			allSampleData.add(dm);
		}
	}
}
