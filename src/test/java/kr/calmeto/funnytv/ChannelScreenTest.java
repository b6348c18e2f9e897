package kr.calmeto.funnytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.ListView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import channelpages.ChannelPages;

@RunWith(RobolectricTestRunner.class)
public class ChannelScreenTest {
    static final String CHANNEL = "UCKidsBusPlay00000000000";
    static final List<String> FIRST_PAGE = Arrays.asList("꼬마버스 공룡 대모험", "꼬마버스 세차장 놀이", "꼬마버스와 공룡 숨바꼭질");

    ActivityController<ItemViewActivity> controller;
    ItemViewActivity activity;
    ListView videos;

    @Before
    public void openChannel() throws Exception {
        ChannelPages.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ItemViewActivity.class)
                .putExtra("channelId", CHANNEL).putExtra("channelTitle", (CharSequence) "꼬마버스 놀이터");
        controller = Robolectric.buildActivity(ItemViewActivity.class, intent).setup();
        activity = controller.get();
        videos = activity.findViewById(R.id.listview1);
        Screens.waitFor(() -> titles(videos).size() == 3);
    }

    static List<String> titles(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((ListViewItem) list.getItemAtPosition(i)).getTitle());
        }
        return titles;
    }

    @Test
    public void showsTitleTabsAndTheFirstPage() {
        assertEquals("꼬마버스 놀이터", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals("동영상", pager.getAdapter().getPageTitle(0));
        assertEquals("시청 기록", pager.getAdapter().getPageTitle(1));
        assertEquals(FIRST_PAGE, titles(videos));
        ListViewItem first = (ListViewItem) videos.getItemAtPosition(0);
        assertEquals("조회수 12만회 1일 전", first.getDesc());
        assertEquals("https://www.youtube.com/watch?v=3b3240a1b33", first.getLinkStr());
        assertEquals("https://i.ytimg.com/vi/3b3240a1b33/mqdefault.jpg", first.getIconStr());
    }

    @Test
    public void moreAppendsTheNextPageUntilNothingIsLeft() throws Exception {
        activity.oneFragment.kMore.findViewById(R.id.loadMore).performClick();
        Screens.waitFor(() -> titles(videos).size() == 5);
        assertEquals(Arrays.asList("꼬마버스 소방차 출동", "꼬마버스 노래 모음"), titles(videos).subList(3, 5));
        assertEquals("https://www.youtube.com/watch?v=21289ed5378", ((ListViewItem) videos.getItemAtPosition(3)).getLinkStr());
        activity.oneFragment.kMore.findViewById(R.id.loadMore).performClick();
        Screens.waitFor(() -> "결과가 없거나 마지막 입니다.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, titles(videos).size());
    }

    @Test
    public void searchListsOnlyMatchingVideos() throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("공룡", true);
        Screens.waitFor(() -> titles(videos).size() == 2);
        assertEquals(Arrays.asList("꼬마버스 공룡 대모험", "꼬마버스와 공룡 숨바꼭질"), titles(videos));
    }

    @Test
    public void leavingWhileASearchRunsClosesItsDialog() throws Exception {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ((SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView()).setQuery("기차", true);
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        CountDownLatch fetched = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
        fetched.await();
        // The search's empty result arrives after the screen has gone.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void refreshBringsBackTheFirstPage() throws Exception {
        activity.oneFragment.kMore.findViewById(R.id.loadMore).performClick();
        Screens.waitFor(() -> titles(videos).size() == 5);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_refresh, 0);
        Screens.waitFor(() -> titles(videos).size() == 3);
        assertEquals(FIRST_PAGE, titles(videos));
    }

    @Test
    public void watchingOpensTheLinkAndStoresItOnce() throws Exception {
        for (int i = 0; i < 2; i++) {
            videos.performItemClick(videos.getChildAt(0), 0, 0);
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("https://www.youtube.com/watch?v=3b3240a1b33", view.getDataString());
        }
        JSONArray history = new SharedPreferenceCustom(CHANNEL).readListInSharedPrefrences(activity);
        assertEquals(1, history.length());
        assertEquals("꼬마버스 공룡 대모험", history.getJSONObject(0).getString("titlestr"));
    }

    @Test
    public void historyTabListsEachWatchedVideoOnceAfterComingBack() throws Exception {
        videos.performItemClick(videos.getChildAt(1), 1, 1);
        videos.performItemClick(videos.getChildAt(0), 0, 0);
        for (int i = 0; i < 2; i++) controller.pause().stop().restart().start().resume();
        ListView history = activity.findViewById(R.id.listview2);
        assertEquals(Arrays.asList("꼬마버스 세차장 놀이", "꼬마버스 공룡 대모험"), titles(history));
        shadowOf(activity).clearNextStartedActivities();
        history.performItemClick(null, 0, 0);
        assertEquals("https://www.youtube.com/watch?v=cf0580e00db", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
