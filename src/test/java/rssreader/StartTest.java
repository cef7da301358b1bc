package rssreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.MotionEvent;

import argentina.news4all.free.News;
import argentina.news4all.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start, as its host starts it: the manifest's launcher intent opens News, whose button
 * opens the splash, which opens the keyword list. Run alone, this is how the app is started here.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Asserts that the activity started the given screen, and returns the intent it started it with. */
    static Intent assertStarted(Activity activity, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so each start is asserted once;
        // with none started, the next line throws NullPointerException.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Waits up to the given milliseconds for the activity to start another, returning its intent or null. */
    static Intent waitForStart(Activity activity, long millis) throws InterruptedException {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Polls every 50 ms until a start appears or millis has passed; a start already made
        // returns at once.
        for (long waited = 0; next == null && waited < millis; waited += 50) {
            Thread.sleep(50);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void launcherOpensNewsThenSplashThenKeywordList() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so this fails if News stops being the
        // launcher activity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(News.class.getName(), launch.getComponent().getClassName());
        News news = Robolectric.buildActivity(News.class, launch).setup().get();

        news.findViewById(R.id.open).performClick();
        Intent splashIntent = assertStarted(news, SplashScreen.class);

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, splashIntent).setup().get();
        // Nothing may start within 1.5 seconds; the list must then come within the next 4.
        assertNull(waitForStart(splash, 1500));
        Intent list = waitForStart(splash, 4000);
        assertEquals(SearchList.class.getName(), list.getComponent().getClassName());
    }

    @Test
    public void touchEndsTheSplashSooner() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // A touch-down must end the splash within one second.
        splash.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent list = waitForStart(splash, 1000);
        assertEquals(SearchList.class.getName(), list.getComponent().getClassName());
    }
}
