/*
 * Home screen of the reader. It lists the stored keywords, starts a search from typed text or from
 * a tapped keyword, and deletes a keyword on long press. showdata loads every Word value into
 * list, which backs the ArrayAdapter ad. The SQLiteAdapter stays open so the delete handler can
 * use it, and onDestroy closes it. A search finishes this screen and starts MainActivity with the
 * keyword as the "KeyWord" extra. The options menu opens AddKeyword, and Back goes to News.
 */
package rssreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import argentina.news4all.free.News;
import argentina.news4all.free.R;

import java.util.ArrayList;

public class SearchList extends Activity {

    String keyword_list;
    SimpleCursorAdapter cursorAdapter;
    private ProgressDialog progressDialog;
    EditText searchedtext;
    ArrayAdapter<String> ad;
    /**
     * Backs ad. It holds the Word values in database order, and a long-press delete removes an
     * entry from both the table and this list by its text.
     */
    ArrayList<String> list = new ArrayList<String>();
    Cursor cursor;
    ListView listView;
    Button search;
    String listsearch;
    private SQLiteAdapter mySQLiteAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.rsssearchlist);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
        // Keeps the soft keyboard hidden when the screen opens, even though there is a text field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        TextView customTitleText = (TextView) findViewById(R.id.myTitle);
        searchedtext = (EditText) findViewById(R.id.editsearch);
        search = (Button) findViewById(R.id.button1);
        listView = (ListView) findViewById(R.id.listView1);
        String Msg = "" + getText(R.string.rss_title);
        customTitleText.setText("" + Msg);
        showdata();
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String word = searchedtext.getText().toString();
                // Only the exact empty string shows the alert; text such as " " is searched as
                // typed.
                if (!word.equals("")) {
                    Intent i = new Intent(SearchList.this, MainActivity.class);
                    i.putExtra("KeyWord", word);
                    finish();
                    startActivity(i);

                } else {
                    /*----------------  custom alert box in rss ------------*/
                    final Dialog dialog = new Dialog(SearchList.this);
                    dialog.setContentView(R.layout.rsscustom);
                    String Msg = "" + getText(R.string.rss_insert);
                    dialog.setTitle("" + Msg);
                    Button dialogButton = (Button) dialog.findViewById(R.id.ok);
                    // if button is clicked, close the custom dialog
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();

                        }
                    });
                    dialog.show();
                }


            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                // For an ArrayAdapter of strings the item is the keyword itself, so toString gives
                // the stored Word.
                listsearch = arg0.getItemAtPosition(position).toString();
                Log.d("listview click------", listsearch);
                Intent i = new Intent(SearchList.this, MainActivity.class);
                i.putExtra("KeyWord", listsearch);
                finish();
                startActivity(i);

            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            private String lvitemdel;

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                                           long id) {
                // The keyword is kept in a field so the dialog callback, which runs later, still
                // knows which row was pressed.
                lvitemdel = listView.getItemAtPosition(position).toString();
                String Msg = "" + getText(R.string.rss_deletekey);
                String Msg1 = "" + getText(R.string.rss_cancelkey);
                final CharSequence[] items = {"" + Msg, "" + Msg1};
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchList.this);
                builder.setTitle(lvitemdel);
                builder.setItems(items, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {

                        // Index 0 is the delete entry, matching the order of the items array. The
                        // row leaves the database, then list, and setting the adapter again makes
                        // the ListView redraw.
                        if (item == 0) {
                            mySQLiteAdapter.delete_byWord(lvitemdel);
                            ad.notifyDataSetChanged();
                            list.remove(lvitemdel);
                            listView.setAdapter(ad);
                        } else {
                            dialog.cancel();
                        }
                    }
                });
                AlertDialog alert = builder.create();
                alert.show();
                // Returning true consumes the long press, so the plain click handler does not also
                // start a search.
                return true;
            }
        });

    }

    /**
     * Copies every Word value into a plain list and closes the cursor; the database stays open
     * for deletes until the screen is destroyed.
     */
    private void showdata() {
        // Any exception here is swallowed and the screen shows no keywords.
        try {

            mySQLiteAdapter = new SQLiteAdapter(this);
            mySQLiteAdapter.openToRead();
            cursor = mySQLiteAdapter.queueAll();
            // On an empty table isAfterLast is already true, so the loop runs zero times.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Column 1 is Word, because queueAll asks for _id then Word.
                keyword_list = (cursor.getString(1));
                list.add(keyword_list);
                cursor.moveToNext();


            }
            cursor.close();

            ad = new ArrayAdapter<String>(SearchList.this, android.R.layout.simple_list_item_1, list);
            listView.setAdapter(ad);

        } catch (Exception e) {
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mySQLiteAdapter.close();
    }

    /**
     * The menu comes from R.layout.rssmenu; its keyword item is handled in onOptionsItemSelected.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater mInflater = getMenuInflater();
        mInflater.inflate(R.layout.rssmenu, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {

            case R.id.keyword:
                Intent i = new Intent(SearchList.this, AddKeyword.class);
                finish();
                startActivity(i);
                break;


            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;

    }

    /**
     * Back starts News and finishes this screen, and the key is still passed on to the default
     * handling; other keys go straight to super.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(this, News.class);
            startActivity(intent);
            this.finish();
        }

        return super.onKeyDown(keyCode, event);
    }
}
