package kr.calmeto.funnytv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * One channel: its videos (OneFragment) and its watch history (TwoFragment) in two tabs, with a
 * search box and a refresh action for the videos.
 */
public class ItemViewActivity extends AppCompatActivity {

    OneFragment oneFragment;
    TwoFragment twoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item_view);

        String channelId = getIntent().getStringExtra("channelId");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle(getIntent().getCharSequenceExtra("channelTitle"));
        setSupportActionBar(toolbar);

        Bundle bundle = new Bundle();
        bundle.putString("chanelid", channelId);
        oneFragment = new OneFragment();
        oneFragment.setArguments(bundle);
        twoFragment = new TwoFragment();
        twoFragment.setArguments(bundle);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? oneFragment : twoFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.tab_videos : R.string.tab_history);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_item_view, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                oneFragment.searchData(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_refresh) {
            oneFragment.refreshData();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
