/*
 * Drives the keyword entry screen through its three exits: the first button saves a typed keyword
 * and opens the list, an empty field shows an alert instead, and the second button or Back leave
 * without saving. Each test checks both the next started screen and what the keyword table holds,
 * read back with SearchListTest.saved.
 */
package rssreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import argentina.news4all.free.R;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddKeywordTest {

    /**
     * Returns the list intent so a test can start the list from it; the screen must also be
     * finishing, so it does not stay under the list.
     */
    static Intent assertOpensSearchList(AddKeyword activity) {
        Intent next = StartTest.assertStarted(activity, SearchList.class);
        assertTrue(activity.isFinishing());
        return next;
    }

    @Test
    public void yesSavesTheKeywordAndTheListShowsIt() {
        AddKeyword activity = Robolectric.buildActivity(AddKeyword.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText1)).setText("mendoza");
        activity.findViewById(R.id.button1).performClick();
        Intent next = assertOpensSearchList(activity);
        // Building the list from the very intent AddKeyword sent shows that the saved keyword
        // reaches the list as the user would see it.
        SearchList list = Robolectric.buildActivity(SearchList.class, next).setup().get();
        assertEquals(List.of("mendoza"), SearchListTest.shown(list));
    }

    @Test
    public void emptyFieldShowsTheAlertAndSavesNothing() {
        AddKeyword activity = Robolectric.buildActivity(AddKeyword.class).setup().get();
        activity.findViewById(R.id.button1).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.rss_noinsert), "" + shadowOf(alert).getTitle());
        // No started activity means the alert keeps the user on this screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(List.of(), SearchListTest.saved());
    }

    @Test
    public void noAndBackOpenTheListAndSaveNothing() {
        AddKeyword activity = Robolectric.buildActivity(AddKeyword.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText1)).setText("mendoza");
        activity.findViewById(R.id.button2).performClick();
        assertOpensSearchList(activity);

        activity = Robolectric.buildActivity(AddKeyword.class).setup().get();
        ((EditText) activity.findViewById(R.id.editText1)).setText("mendoza");
        activity.onBackPressed();
        assertOpensSearchList(activity);
        // One check covers both exits, since neither may have written a row.
        assertEquals(List.of(), SearchListTest.saved());
    }
}
