/*
 * Fetches an RSS search feed for the keyword passed as the "KeyWord" extra and lists its items.
 * onCreate reads the keyword and starts EventListTask. doInBackground calls Parse, which downloads
 * the feed and fills the parallel title_list and desc_list. onPostExecute then turns those lists
 * into ItemBean objects in itemList and binds them to the ListView through ListViewCustomAdapter,
 * or shows a dialog that returns to SearchList when nothing was found. Tapping a row opens
 * Descriptiondetail with that item's description.
 */
package rssreader;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import argentina.news4all.free.R;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {
    ListViewCustomAdapter adapter;
    ArrayList<String> title_list;
    ListView listView;
    ArrayList<String> desc_list;
    private ItemBean bean;
    private ArrayList<Object> itemList;
    /**
     * The search keyword, read in onCreate and used by both doInBackground and Parse; it stays
     * empty when the intent carries none.
     */
    private String word = "";
    EventListTask eventListTask = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rssmain);
        title_list = new ArrayList<String>();
        desc_list = new ArrayList<String>();
        try {
            // When there are no extras, getExtras returns null and the call on mybundle throws;
            // the catch then skips starting the task, so neither the list nor the no-data dialog
            // appears.
            Bundle mybundle = getIntent().getExtras();
            word = mybundle.getString("KeyWord");
            Log.d("value of word---->", word);
            eventListTask = new EventListTask();
            eventListTask.execute();
        } catch (Exception e) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back always leads to a fresh SearchList and closes this screen, whatever screen was
        // below.
        Intent i = new Intent(MainActivity.this, SearchList.class);
        startActivity(i);
        finish();

    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // position indexes the adapter, which holds the beans in the order the parsed items were
        // added.
        ItemBean bean = (ItemBean) adapter.getItem(position);
        Log.d("<<<<<<<<<<<<<>>>>>>>>>>", "" + bean.getDescription());
        Intent i = new Intent(MainActivity.this, Descriptiondetail.class);
        // Only the description travels in the intent; the title is not passed on.
        i.putExtra("description", bean.getDescription());
        startActivity(i);

    }

    /**
     * Relies on title_list and desc_list having equal length, with the title and description at
     * index i coming from the same item.
     */
    public void prepareArrayLits() {
        // itemList is rebuilt from scratch on each call. Example: titles [A, B] with descriptions
        // [a, b] give the beans (A,a) then (B,b).
        itemList = new ArrayList<Object>();
        for (int i = 0; i < title_list.size(); i++) {
            this.AddObjectToList(title_list.get(i), desc_list.get(i));
            Log.d("al-----", title_list.get(i));
        }

    }

    /**
     * itemList must already exist, which prepareArrayLits ensures before its loop calls this.
     */
    public void AddObjectToList(String title, String desc) {
        bean = new ItemBean();
        bean.setTitle(title);
        bean.setDescription(desc);
        itemList.add(bean);
    }

    /**
     * The parameter s is not read; the keyword comes from the word field. Any network or parse
     * error is caught and printed, so onPostExecute sees only the items added before the failure.
     */
    protected void Parse(String s) {
        try {
            // The keyword is percent-encoded as UTF-8, with spaces as %20.
            String pesquisa = URLEncoder.encode(word, "UTF-8").replaceAll("\\+", "%20");
            // The base URL can be overridden with the rss.feed system property. For word "buenos
            // aires" the query becomes ?q=buenos%20aires&output=rss&ned=es_ar.
            URL url = new URL(System.getProperty("rss.feed", "https://news.google.com/news/feeds") + "?q=" + pesquisa + "&output=rss&ned=es_ar");
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // refuse DOCTYPE declarations where the parser supports it
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputStream stream = url.openStream();
            Document doc;
            try {
                // The finally block closes the stream whether parsing succeeds or throws.
                doc = db.parse(new InputSource(stream));
            } finally {
                stream.close();
            }
            // normalize merges adjacent text nodes, so in the plain case the first child read
            // below holds the whole text.
            doc.getDocumentElement().normalize();
            // getElementsByTagName searches at any depth, so every element named item in the
            // document counts.
            NodeList nodeList = doc.getElementsByTagName("item");
            Log.d("documented>>>>>>>>", nodeList.getLength() + "");
            for (int i = 0; i < nodeList.getLength(); i++) {
                Node node = nodeList.item(i);
                Element fstElmnt = (Element) node;
                // Title and description are read in one try, and the title is added only once its
                // description has been read, so a broken item is skipped and indices stay paired.
                try {
                    // The first title found inside the item is used. An item with no title, or an
                    // empty one, fails on the cast or on getNodeValue, and the catch skips it.
                    NodeList title_List = fstElmnt.getElementsByTagName("title");
                    Element title_Element = (Element) title_List.item(0);
                    title_List = title_Element.getChildNodes();
                    String title = title_List.item(0).getNodeValue();
                    Log.d("title----", title);
                    NodeList desc_List = fstElmnt.getElementsByTagName("description");
                    Element desc_Element = (Element) desc_List.item(0);
                    desc_List = desc_Element.getChildNodes();
                    String desc = desc_List.item(0).getNodeValue();
                    desc_list.add(desc);
                    title_list.add(title);
                } catch (Exception ex) {
                }
            }
        } catch (Exception e) {
            System.out.println("XML parsing Exception =" + e);
        }
    }

    /**
     * Runs Parse off the UI thread. A progress dialog that cannot be cancelled is shown before the
     * work and dismissed at the end of onPostExecute.
     */
    private class EventListTask extends AsyncTask<Context, Void, Void> {
        ProgressDialog dialog = new ProgressDialog(MainActivity.this);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String Msg = "" + getText(R.string.rss_data);
            dialog.setMessage("" + Msg);
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // An empty title_list takes the else branch and shows the no-data dialog. It is
                // empty when word was empty, the feed had no usable items, or the download failed.
                if (title_list.size() > 0) {
                    prepareArrayLits();
                    listView = (ListView) findViewById(R.id.listView1);
                    adapter = new ListViewCustomAdapter(MainActivity.this, itemList);
                    listView.setAdapter(adapter);
                    listView.setOnItemClickListener(MainActivity.this);
                    // The titles are cleared only after the beans have been built, and the beans
                    // keep their own references to the strings.
                    title_list.removeAll(title_list);
                } else {
                    /*----------------  custom alert box in rss ------------*/
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.setContentView(R.layout.rsscustom);
                    String Msg = "" + getText(R.string.rss_nodata);
                    dialog.setTitle("" + Msg);

                    Button dialogButton = (Button) dialog.findViewById(R.id.ok);
                    // if button is clicked, close the custom dialog
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            // Dismissing the no-data dialog also leaves this screen for a fresh
                            // SearchList.
                            Intent mainIntent = new Intent(MainActivity.this, SearchList.class);

                            finish();
                            startActivity(mainIntent);
                        }
                    });
                    dialog.show();

                }
            } catch (Exception e) {
            }
            // This is the progress dialog field; the no-data dialog is a local variable that
            // shadows it only inside the else branch.
            dialog.dismiss();

        }

        @Override
        protected Void doInBackground(Context... params) {
            try {
                // An empty keyword skips the network request and builds the no-data dialog
                // instead; any other keyword goes to Parse.
                if (word.equals("")) {
                    /*----------------  custom alert box in rss ------------*/
                    final Dialog dialog = new Dialog(MainActivity.this);
                    dialog.setContentView(R.layout.rsscustom);
                    String Msg = "" + getText(R.string.rss_nodata);
                    dialog.setTitle("" + Msg);

                    Button dialogButton = (Button) dialog.findViewById(R.id.ok);
                    // if button is clicked, close the custom dialog
                    dialogButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            Intent mainIntent = new Intent(MainActivity.this, SearchList.class);

                            finish();
                            startActivity(mainIntent);
                        }
                    });
                    dialog.show();
                } else {
                    Parse(word);
                }
            } catch (Exception e) {
                Log.d("do in background...........", "...****");
            }
            return null;
        }
    }

}
