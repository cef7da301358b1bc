/*
 * Tests the keyword list screen: it lists saved keywords, searches typed text or a tapped keyword,
 * deletes a keyword on long press, and leads to AddKeyword from its menu and to News on Back.
 * Helpers seed the table before the screen is built and read both what the ListView shows and what
 * the table holds, so each test can compare the screen with the stored rows.
 */
package rssreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import argentina.news4all.free.News;
import argentina.news4all.free.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchListTest {

    /**
     * Rows are written and the connection closed before the activity is built, so the list reads
     * them when it is created; with no words the list starts from whatever the table already
     * holds.
     */
    static SearchList listWith(String... words) {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        for (String word : words) {
            db.insert(word);
        }
        db.close();
        return Robolectric.buildActivity(SearchList.class).setup().get();
    }

    static List<String> shown(SearchList activity) {
        ListView listView = (ListView) activity.findViewById(R.id.listView1);
        List<String> words = new ArrayList<String>();
        for (int i = 0; i < listView.getCount(); i++) {
            // The string concatenation turns each item into its string form, so the comparison is
            // with the keyword text.
            words.add("" + listView.getItemAtPosition(i));
        }
        return words;
    }

    /**
     * Reads the table directly rather than the screen; column 1 of each row is the keyword in
     * every comparison these tests make.
     */
    static List<String> saved() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        Cursor cursor = db.queueAll();
        List<String> words = new ArrayList<String>();
        while (cursor.moveToNext()) {
            words.add(cursor.getString(1));
        }
        cursor.close();
        db.close();
        return words;
    }

    static void assertOpened(SearchList activity, Class<?> screen, String keyword) {
        Intent next = StartTest.assertStarted(activity, screen);
        // A null keyword asserts that the intent carries no KeyWord extra, as when AddKeyword and
        // News are opened.
        assertEquals(keyword, next.getStringExtra("KeyWord"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listsSavedKeywordsUnderTheTitle() {
        SearchList activity = listWith("tango", "river");
        assertEquals(List.of("tango", "river"), shown(activity));
        TextView title = (TextView) activity.findViewById(R.id.myTitle);
        assertEquals(activity.getString(R.string.rss_title), "" + title.getText());
    }

    @Test
    public void searchesTypedTextOrATappedKeyword() {
        SearchList activity = listWith("tango", "river");
        activity.findViewById(R.id.button1).performClick();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(activity.getString(R.string.rss_insert), "" + shadowOf(alert).getTitle());
        // With the search field empty, the button only shows the alert; nothing is started, and
        // the OK button just closes it.
        assertNull(shadowOf(activity).getNextStartedActivity());
        alert.findViewById(R.id.ok).performClick();
        assertFalse(alert.isShowing());

        ((EditText) activity.findViewById(R.id.editsearch)).setText("buenos aires");
        activity.findViewById(R.id.button1).performClick();
        assertOpened(activity, MainActivity.class, "buenos aires");

        // The table still holds tango and river, so position 1 of a freshly built list is river.
        activity = Robolectric.buildActivity(SearchList.class).setup().get();
        ListView listView = (ListView) activity.findViewById(R.id.listView1);
        shadowOf(listView).performItemClick(1);
        assertOpened(activity, MainActivity.class, "river");
    }

    @Test
    public void longPressDeletesOrCancels() {
        SearchList activity = listWith("tango", "river");
        ListView listView = (ListView) activity.findViewById(R.id.listView1);
        // The listener is called directly with a null row view; the position and id pick the
        // keyword.
        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 1, 1);
        // Item 1 of the dialog leaves both list and table untouched.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals(List.of("tango", "river"), shown(activity));
        assertEquals(List.of("tango", "river"), saved());

        listView.getOnItemLongClickListener().onItemLongClick(listView, null, 0, 0);
        ShadowAlertDialog delete = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("tango", "" + delete.getTitle());
        assertEquals(activity.getString(R.string.rss_deletekey), "" + delete.getItems()[0]);
        // Item 0 deletes the keyword: the list updates at once and the row is gone from the table.
        delete.clickOnItem(0);
        assertEquals(List.of("river"), shown(activity));
        assertEquals(List.of("river"), saved());
    }

    @Test
    public void menuOpensAddKeywordAndBackOpensNews() {
        SearchList activity = listWith();
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        MenuItem add = menu.findItem(R.id.keyword);
        assertEquals(activity.getString(R.string.rss_addkey), "" + add.getTitle());
        activity.onOptionsItemSelected(add);
        assertOpened(activity, AddKeyword.class, null);

        activity = Robolectric.buildActivity(SearchList.class).setup().get();
        // Back is sent as a key press to onKeyDown, which the list answers by opening News and
        // finishing.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertOpened(activity, News.class, null);
    }
}
