/*
 * Test helpers chained from low to high level: start registers Picasso's provider and starts the
 * content server, and startApp adds the splash launch. menuItemOpened then builds MainActivity
 * from the splash's intent and taps a menu row. Waiting always goes through idleUntil, which
 * alternates running the main looper with real sleeps so work posted from other threads can
 * arrive.
 */
package cz.nordevio.adamviewer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.squareup.picasso.PicassoProvider;

import cz.nordevio.adamviewer.activity.MainActivity;
import cz.nordevio.adamviewer.activity.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stub.ContentServer;

/**
 * The host's part in tests: the content server stand-in, Picasso's provider, and waiting for what
 * the app's threads hand to the main thread.
 */
public final class TestHost {

    public static ContentServer start() throws IOException {
        // Done before any screen is built, so image loading finds Picasso's provider.
        Robolectric.setupContentProvider(PicassoProvider.class);
        return ContentServer.startOnce();
    }

    /**
     * Runs the main looper, and the clock, until condition holds, for at most ten seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        // A wall-clock deadline, so the ten seconds count real time, not the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Each round advances the main looper's clock by 50 ms and runs what came due, so
            // delayed posts also fire.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.call()) return;
            // Fails only once the condition was false and the deadline has passed.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            // The real sleep gives background threads time before the next round.
            Thread.sleep(20);
        }
    }

    /**
     * Starts the app from SplashActivity and returns the intent of the screen it opens.
     */
    public static Intent startApp() throws Exception {
        start();
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Waits until the splash has asked to start a screen and returns that request.
        return nextStartedActivity();
    }

    /**
     * The main screen of the started app, with the main menu item at position tapped.
     */
    public static MainActivity openMenuItem(int position) throws Exception {
        return menuItemOpened(position).get();
    }

    /**
     * As openMenuItem, the controller of the main screen, to recreate it as a rotation does.
     */
    public static ActivityController<MainActivity> menuItemOpened(int position) throws Exception {
        // Built with the splash's intent, so MainActivity gets the extras the splash passed.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, startApp()).setup();
        shadowOf((ListView) main.get().findViewById(R.id.menu_list)).performItemClick(position);
        // Runs what the item click posted to the main thread before the controller is handed out.
        shadowOf(Looper.getMainLooper()).idle();
        // The controller, not the activity, is returned so tests can drive lifecycle changes.
        return main;
    }

    public static Intent nextStartedActivity() throws Exception {
        final Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the found intent; getNextStartedActivity
        // removes it from the queue, so each intent is returned once.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }
}
