package kr.calmeto.funnytv;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Starts the app's screens as the launcher and a card click do, and reads what they show. */
final class Screens {
    private Screens() {
    }

    /** MainActivity, started through the manifest's launcher entry. */
    static MainActivity launch() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The horizontal list of cards in the home screen's row for the given section. */
    static RecyclerView cards(MainActivity home, int section) {
        return ((RecyclerView) home.findViewById(R.id.my_recycler_view)).getChildAt(section).findViewById(R.id.recycler_view_list);
    }

    /** The names on a section row's cards, in the order shown. */
    static List<String> cardNames(RecyclerView cards) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < cards.getChildCount(); i++) names.add(text(cards.getChildAt(i), R.id.tvTitle));
        return names;
    }

    /** Runs the main looper until the condition holds, while background fetches finish. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
        }
        throw new AssertionError("timed out");
    }
}
