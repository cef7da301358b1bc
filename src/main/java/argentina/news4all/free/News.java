package argentina.news4all.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import rssreader.SplashScreen;

/**
 * The app's home screen: one button that opens the keyword news reader, starting with its splash.
 */
public class News extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news);
        Button open = (Button) findViewById(R.id.open);
        open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts only the splash; the splash, not this screen, then opens the keyword
                // list, as StartTest checks.
                Intent i = new Intent(News.this, SplashScreen.class);
                startActivity(i);
            }
        });
    }
}
