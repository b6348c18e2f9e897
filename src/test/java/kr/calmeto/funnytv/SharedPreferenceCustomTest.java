package kr.calmeto.funnytv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceCustomTest {
    Context context = RuntimeEnvironment.getApplication();
    SharedPreferenceCustom store = new SharedPreferenceCustom("UCchannel");

    static ListViewItem video(String title, String link) {
        ListViewItem item = new ListViewItem();
        item.setIconStr("https://i.ytimg.com/vi/" + link + "/mqdefault.jpg");
        item.setTitle(title);
        item.setDesc("조회수 1회");
        item.setLinkStr(link);
        return item;
    }

    @Test
    public void historyKeepsOneEntryPerLinkInFirstViewOrder() throws Exception {
        store.addListInSharedPrefrences(context, video("a", "link-a"));
        store.addListInSharedPrefrences(context, video("b", "link-b"));
        store.addListInSharedPrefrences(context, video("a again", "link-a"));
        JSONArray history = store.readListInSharedPrefrences(context);
        assertEquals(2, history.length());
        assertEquals("a", history.getJSONObject(0).getString("titlestr"));
        assertEquals("link-b", history.getJSONObject(1).getString("linkstr"));

        store.addFavorite(context, video("a", "link-a"));
        store.completlyRemove(context);
        assertNull(store.readListInSharedPrefrences(context));
        assertEquals(1, store.loadFavorites(context).size());
    }

    @Test
    public void favouritesAreStoredLoadedAndRemoved() {
        assertNull(store.loadFavorites(context));
        store.addFavorite(context, video("a", "link-a"));
        store.addFavorite(context, video("b", "link-b"));
        ListViewItem loaded = store.loadFavorites(context).get(0);
        assertEquals("a", loaded.getTitle());
        assertEquals("https://i.ytimg.com/vi/link-a/mqdefault.jpg", loaded.getIconStr());

        store.removeFavorite(context, loaded);
        assertEquals(Collections.singletonList(video("b", "link-b")), store.loadFavorites(context));
        assertEquals("b", new SharedPreferenceCustom("UCchannel").loadFavorites(context).get(0).getTitle());
    }
}
