/*
 * Shows a splash layout for up to 3000 ms, then opens SearchList. A background thread sleeps in
 * 100 ms steps while active is true, and a touch-down sets active to false, which ends the wait
 * early. However the loop ends (time, touch or interrupt), the finally block finishes this screen
 * and starts SearchList.
 */
package rssreader;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import argentina.news4all.free.R;

public class SplashScreen extends Activity {
    protected boolean active = true;
    private long splashDelay = 3000;

    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        if (evt.getAction() == MotionEvent.ACTION_DOWN) {
            active = false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.rsssplash);
        getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.rsstitle);
        Thread splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    while (active && (waited < splashDelay)) {
                        sleep(100);
                        if (active) {
                            // The count grows only while active is true, so after a touch the loop
                            // exits at its next check. Example: 30 steps of 100 ms reach 3000 and
                            // end the wait.
                            waited += 100;
                        }
                    }
                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    finish();
                    Intent mainIntent=new Intent(SplashScreen.this, SearchList.class);
                    startActivity(mainIntent);

                }
            }
        };
        splashTread.start();
    }
}
