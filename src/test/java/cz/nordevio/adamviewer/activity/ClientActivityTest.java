/*
 * Tests login on ClientActivity against the content server that TestHost starts. A valid login
 * must open MainActivity and store the user under USER_DATA, so the next start greets them. A
 * wrong password, empty fields and a stopped server must each show their own message, the first
 * two in a dialog and the last in a toast.
 */
package cz.nordevio.adamviewer.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import cz.nordevio.adamviewer.TestHost;
import cz.nordevio.adamviewer.application.App;
import cz.nordevio.adamviewer.model.User;
import cz.nordevio.adamviewer.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stub.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class ClientActivityTest {
    private ClientActivity client;

    @Before
    public void setUp() throws Exception {
        // Starting the app first brings up the server and the splash's startup before the client
        // screen is built.
        TestHost.startApp();
        client = Robolectric.buildActivity(ClientActivity.class).setup().get();
    }

    private void logIn(String email, String password) {
        // Fills the activity's fields directly and clicks, as a user would; the tests then wait
        // for the outcome.
        client.loginEdit.setText(email);
        client.loginPasswordEdit.setText(password);
        client.loginButton.performClick();
    }

    @Test
    public void loginOfAServerUserIsKeptForTheNextStartAndOpensMain() throws Exception {
        logIn("jana@example.com", "kava123");

        // Checking the started screen first waits for the login to finish before the stored user
        // is read.
        assertEquals(MainActivity.class.getName(), TestHost.nextStartedActivity().getComponent().getClassName());
        // Read back as a User; a null result would fail at getId.
        User user = (User) AppPreferences.getObjectBase64Preferences(App.getInstance(), AppPreferences.Pref.USER_DATA, User.class);
        assertEquals("7", user.getId());
        // A second start must find the kept user and show the logged-in toast.
        TestHost.startApp();
        assertEquals("You are logged in.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrUnsentLoginsShowTheServersOrTheConnectionMessage() throws Exception {
        logIn("jana@example.com", "tea");
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Wrong e-mail or password.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Clears the recorded dialog, so the next wait needs a new one.
        ShadowAlertDialog.reset();
        logIn("", "");
        TestHost.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Fill in your e-mail and password.", shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // With the server stopped the request cannot be answered; finally restarts it so later
        // tests find it running.
        ContentServer.stop();
        try {
            logIn("jana@example.com", "kava123");
            TestHost.idleUntil(() -> "No data, check your connection.".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestHost.start();
        }
    }
}
