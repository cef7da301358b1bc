/*
 * Checks the keyword table's writes against its rows as queueAll returns them, assuming the table
 * starts empty: duplicates are kept, update_byID renames only the row with that insert id,
 * delete_byWord drops every row with that word, and deleteAll reports how many rows it removed.
 */
package rssreader;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteAdapterTest {

    @Test
    public void keywordTableInsertsUpdatesAndDeletes() {
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToWrite();
        long tango = db.insert("tango");
        db.insert("river");
        db.insert("tango");
        assertEquals(List.of("tango", "river", "tango"), SearchListTest.saved());

        db.update_byID((int) tango, "malbec");
        assertEquals(List.of("malbec", "river", "tango"), SearchListTest.saved());

        // A second river makes the delete remove two rows, not one.
        db.insert("river");
        db.delete_byWord("river");
        assertEquals(List.of("malbec", "tango"), SearchListTest.saved());

        assertEquals(2, db.deleteAll());
        assertEquals(List.of(), SearchListTest.saved());
        db.close();
    }
}
