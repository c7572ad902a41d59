/*
 * Drives the store page's reviews tab against the backend. The first test seeds a review and a
 * reply to it, and checks that both appear with the author and the score. The second test writes a
 * review through CommentsActivity, hands its result back to the store page, and checks the listed
 * text and the store's counters. The third test deletes the store and then forces a reload, which
 * has to fail.
 */
package com.Dorvimex.Gesoo.merchant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.module.merchant.comments.CommentsActivity;
import com.Dorvimex.Gesoo.module.merchant.comments.ReviewsFragment;
import com.Dorvimex.Gesoo.module.merchant.main.MerchantDetailMainActivity;
import com.Dorvimex.Gesoo.testing.Backend;
import com.alibaba.fastjson.JSONObject;
import com.velrania.common.commonwidget.ProgressLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.Dorvimex.Gesoo.merchant.StorePage.findText;
import static com.Dorvimex.Gesoo.testing.Backend.object;
import static com.Dorvimex.Gesoo.testing.Backend.pointer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the tall screen from StorePage, so every row of the lists is laid out and can be found by
 * its text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = StorePage.SCREEN)
public class ReviewsTest {

    @Test
    public void reviewsShowTheScoreAndCommentsWithTheirAuthorsAndReplies() {
        StorePage page = new StorePage();
        String author = Backend.unique("alice");
        String authorId = Backend.createUser(author, "secret1", null).getString("objectId");
        // The top-level review. Its objectId becomes the parent pointer of the reply below, which
        // is what makes that row a reply.
        String review = Backend.create("Comment", object("store", pointer("Store", page.storeId),
                "user", pointer("_User", authorId), "content", "Great noodles", "rating", 8));
        Backend.create("Comment", object("store", pointer("Store", page.storeId), "user", pointer("_User", authorId),
                "parent", pointer("Comment", review), "content", "Thank you!", "rating", 10));

        MerchantDetailMainActivity activity = page.open();
        // Tab index 1 is the reviews tab. Index 0 is Items and index 2 is Seller.
        StorePage.selectTab(activity, 1);
        View pager = activity.findViewById(R.id.viewPager);
        // Reviews load asynchronously, so the test waits until both the review and the reply are
        // shown before it checks anything else.
        Backend.waitFor(() -> findText(pager, "Great noodles") != null && findText(pager, "Thank you!") != null);
        assertNotNull(findText(pager, author));
        // 4.5 is half of the store's seeded rating of 9. This is the same scale as the second
        // test, where 3.5 stars are stored as 7.
        assertNotNull(findText(pager, "4.5"));
    }

    @Test
    public void aPostedReviewIsListedAndCountsForTheStore() {
        StorePage page = new StorePage();
        Backend.loginNewUser();
        MerchantDetailMainActivity activity = page.open();
        StorePage.selectTab(activity, 1);
        View pager = activity.findViewById(R.id.viewPager);

        // The add button starts the review editor for a result. The test builds that activity
        // itself from the captured intent.
        activity.findViewById(R.id.btn_add_reviews).performClick();
        Intent write = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, write).setup().get();
        ((RatingBar) comments.findViewById(R.id.ratingbar)).setRating(3.5f);
        ((EditText) comments.findViewById(R.id.edit_content)).setText("Lovely broth");
        comments.findViewById(R.id.txt_post).performClick();
        // Posting finishes the editor only after the save completes, so the test waits on
        // isFinishing.
        Backend.waitFor(comments::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(comments).getResultCode());

        // Feeding RESULT_OK back to the store page is what triggers the reload that lists the new
        // review.
        shadowOf(activity).receiveResult(write, Activity.RESULT_OK, null);
        Backend.waitFor(() -> findText(pager, "Lovely broth") != null);
        JSONObject store = Backend.rest("GET", "classes/Store/" + page.storeId, null);
        // A single review of 3.5 stars leaves the store with review count 1 and rating 7, which is
        // 3.5 × 2.
        assertEquals(1, store.getIntValue("review"));
        assertEquals(7, store.getIntValue("rating"));
    }

    @Test
    public void aFailedReloadKeepsTheErrorViewWithItsRetry() {
        StorePage page = new StorePage();
        MerchantDetailMainActivity activity = page.open();
        StorePage.selectTab(activity, 1);
        // With the store removed from the backend, the refresh below cannot load and must show its
        // failure.
        Backend.rest("DELETE", "classes/Store/" + page.storeId, null);

        ReviewsFragment reviews = null;
        // Finds the reviews tab's fragment among the activity's fragments, keeping the last match.
        for (android.support.v4.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof ReviewsFragment) reviews = (ReviewsFragment) f;
        }
        reviews.onRefresh();
        Backend.waitFor(() -> "Network failure, please try again".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the progress layout must still show its error state, not its
        // content.
        assertFalse(((ProgressLayout) reviews.getView().findViewById(R.id.progressLayout)).isContent());
    }
}
