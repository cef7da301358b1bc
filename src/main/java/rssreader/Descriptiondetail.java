/*
 * Shows one feed item's description, received as the "description" extra from MainActivity, as
 * HTML in a WebView with JavaScript off and the vertical scroll bar hidden.
 */
package rssreader;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;
import android.widget.TextView;

import argentina.news4all.free.R;

public class Descriptiondetail extends Activity {
    Bundle bundle;
    WebView wv;
    String description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.rsswebview);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.mytitle);
        TextView customTitleText = (TextView) findViewById(R.id.myTitle);
        String Msg = "" + getText(R.string.rss_title);
        customTitleText.setText("" + Msg);

        wv = (WebView) findViewById(R.id.webview);
        try {
            // When the intent has no extras, getExtras returns null, the call on bundle throws,
            // and the catch leaves description null.
            bundle = this.getIntent().getExtras();
            description = bundle.getString("description");
        } catch (Exception e) {
        }
        String quote = "\"";
        String html = description.replaceAll("\"", quote);
        wv.getSettings().setJavaScriptEnabled(false);
        wv.setVerticalScrollBarEnabled(false);
        // Loading with a base URL makes relative links and images in the description resolve
        // against that host; no history URL is given.
        wv.loadDataWithBaseURL("http://google.com", html, "text/html", "utf-8", null);

    }

    @Override
    public void onBackPressed() {
        // MainActivity starts this screen without finishing itself, so leaving here returns to the
        // result list below.
        finish();
        super.onBackPressed();

    }

}
