/*
 * Tests the category shop list. It shows a first page of ten stores ordered by review count and
 * loads the rest on scroll. Its filter panel narrows to a sub-category and to stores open now, and
 * an ended session sends the user to the login screen. Each test makes its own rows with unique
 * name prefixes, so runs on a shared backend do not mix.
 */
package com.Dorvimex.Gesoo.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.shop.ShopListActivity;
import com.Dorvimex.Gesoo.module.system.SystemActivity;
import com.Dorvimex.Gesoo.testing.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    /** The shop list as the home feed's top link opens it. */
    private static ShopListActivity open(String title, String categoryId) {
        // title_name sets the shown title and category_id picks whose stores are listed.
        Intent intent = new Intent().putExtra("title_name", title).putExtra("category_id", categoryId);
        return Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
    }

    @Test
    public void storesComeMostReviewedFirstAndThePageAfterOnScroll() {
        String prefix = Backend.unique("S");
        List<String> ids = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        // Store i gets i reviews, so the expected order, most reviewed first, runs from 12 down to
        // 1, the order in which they are made.
        for (int i = 12; i >= 1; i--) {
            ids.add(ShopData.store(prefix + i, i, 6, ShopData.OPEN_ALL_DAY));
            expected.add(prefix + i);
        }
        // Shuffling the ids stored on the category shows that the order comes from the review
        // count, not from the stored list.
        Collections.shuffle(ids);
        String category = ShopData.category("Food", null, 0, ids);

        ShopListActivity activity = open("Food", category);
        assertEquals("Food", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        // Only the first ten of the twelve stores load at first.
        Backend.waitFor(() -> ShopData.names(list).size() == 10);
        assertEquals(expected.subList(0, 10), ShopData.names(list));
        // The row text is the store name followed by the city in parentheses.
        Backend.waitFor(() -> ShopData.row(list, prefix + "12 (Testville)") != null);

        // Scrolling to the last loaded row loads the next page, which brings the remaining two
        // stores, 2 and 1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Backend.waitFor(() -> ShopData.names(list).size() == 12);
        assertEquals(expected, ShopData.names(list));
    }

    /**
     * The h800dp qualifier gives this test a screen 800dp tall.
     */
    @Test
    @Config(qualifiers = "h800dp")
    public void filterPanelNarrowsToASubCategoryThatIsOpenNow() {
        String prefix = Backend.unique("F");
        // Review counts of 3, 2 and 1 set the list order. The closed store has empty hours, which
        // ShopData's store helper treats as closed.
        String open = ShopData.store(prefix + "open", 3, 8, ShopData.OPEN_ALL_DAY);
        String pizza = ShopData.store(prefix + "pizza", 2, 8, ShopData.OPEN_ALL_DAY);
        String closed = ShopData.store(prefix + "closed", 1, 8, "");
        // The parent lists only the open store directly, and its children hold the other two. Yet
        // the first load waits for three names, so the list includes the stores of sub-categories.
        String parent = ShopData.category("Food", null, 0, Collections.singletonList(open));
        ShopData.category("Pizza", parent, 0, Arrays.asList(pizza, closed));
        ShopData.category("Sushi", parent, 1, Collections.emptyList());

        ShopListActivity activity = open("Food", parent);
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Backend.waitFor(() -> ShopData.names(list).size() == 3);

        // Robolectric draws no frames, so the panel's show and hide animations are played by hand
        // before its visibility is checked.
        View panel = activity.findViewById(R.id.ll_shaixuan);
        activity.findViewById(R.id.btn_screen).performClick();
        ShopData.playAnimation(panel);
        assertTrue(panel.isShown());
        RecyclerView categories = activity.findViewById(R.id.category_recyclerview);
        assertTrue(ShopData.shows(categories, "All") && ShopData.shows(categories, "Sushi"));
        // Pizza plus the open-now switch leaves only the one of its two stores that has all-day
        // hours.
        ShopData.row(categories, "Pizza").performClick();
        activity.findViewById(R.id.switch_button).performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        ShopData.playAnimation(panel);
        assertFalse(panel.isShown());
        Backend.waitFor(() -> ShopData.names(list).equals(Collections.singletonList(prefix + "pizza")));

        // The panel still offers the parent's sub-categories, and "All" is the parent again.
        activity.findViewById(R.id.btn_screen).performClick();
        ShopData.playAnimation(panel);
        assertTrue(ShopData.shows(categories, "Sushi"));
        // Choosing All goes back to the parent while the open-now switch, not touched again, still
        // drops the closed store.
        ShopData.row(categories, "All").performClick();
        activity.findViewById(R.id.btn_confirm).performClick();
        Backend.waitFor(() -> ShopData.names(list).equals(Arrays.asList(prefix + "open", prefix + "pizza")));
    }

    @Test
    public void anEndedSessionLeadsToTheLoginPage() {
        // Logs in a new user on the device, then deletes that session on the server, so the device
        // holds a token the backend rejects.
        Backend.endSession(Backend.loginNewUser().getSessionToken());

        ShopListActivity activity = open("Food", ShopData.category("Food", null, 0, Collections.emptyList()));
        // Once a load fails on the ended session, the activity finishes itself and starts the
        // login screen.
        Backend.waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SystemActivity.class.getName(), next.getComponent().getClassName());
    }
}
