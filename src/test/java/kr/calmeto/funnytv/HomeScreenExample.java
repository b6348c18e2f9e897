package kr.calmeto.funnytv;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import channelpages.ChannelPages;

/**
 * The start: opens the app as the launcher does, with the channel pages stand-in running, and
 * prints the home screen. Run it by name (see README); a plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {

    @Test
    public void printHomeScreen() throws Exception {
        ChannelPages.start();
        MainActivity activity = Screens.launch();
        RecyclerView sections = activity.findViewById(R.id.my_recycler_view);
        StringBuilder screen = new StringBuilder("== " + ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle() + " ==\n");
        for (int s = 0; s < sections.getChildCount(); s++) {
            screen.append("\n[").append(Screens.text(sections.getChildAt(s), R.id.itemTitle)).append("]\n");
            RecyclerView cards = Screens.cards(activity, s);
            for (int c = 0; c < cards.getChildCount(); c++) {
                View card = cards.getChildAt(c);
                Screens.waitFor(() -> !Screens.text(card, R.id.tvTime).isEmpty());
                screen.append("  ").append(Screens.text(card, R.id.tvTitle)).append("  ").append(Screens.text(card, R.id.tvUrl))
                        .append("  (").append(Screens.text(card, R.id.tvTime)).append(")\n");
            }
        }
        System.out.println(screen);
    }
}
