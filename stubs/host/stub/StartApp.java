/*
 * The start example: it does the host's part of starting the app. It runs the content server
 * stand-in, launches SplashActivity under Robolectric as a launcher would, opens each screen the
 * app asks for, prints the texts each screen shows, and saves a screenshot of the last one as
 * target/screen.png. The screenshot is a stand-in for the device's screen: each view drawn plainly
 * as its box, background colour and text. Run it with: mvn -q test -Dtest=StartApp
 */
package stub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.PicassoProvider;

import cz.nordevio.adamviewer.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ContentServer.startOnce();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        for (Intent next = show(screen); next != null; next = show(screen)) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, next).setup().get();
        }
        File file = new File("target/screen.png");
        ImageIO.write(draw(screen.getWindow().getDecorView()), "png", file);
        System.out.println("screenshot of " + screen.getClass().getSimpleName() + ": " + file.getAbsolutePath());
    }

    /**
     * Prints the screen's texts, then waits up to five seconds for the screen the app opens next.
     */
    private static Intent show(Activity screen) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        printTexts(screen.getWindow().getDecorView());
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(50);
        }
        return null;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static BufferedImage draw(View root) {
        BufferedImage image = new BufferedImage(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), BufferedImage.TYPE_INT_RGB);
        Graphics2D canvas = image.createGraphics();
        canvas.setColor(Color.WHITE);
        canvas.fillRect(0, 0, image.getWidth(), image.getHeight());
        drawView(canvas, root);
        canvas.dispose();
        return image;
    }

    private static void drawView(Graphics2D canvas, View view) {
        if (!view.isShown() || view.getWidth() == 0) return;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        Object background = view.getBackground();
        if (view.getClass().getSimpleName().equals("ActionBarContainer")) {
            background = ReflectionHelpers.getField(view, "mBackground");
        }
        if (background instanceof ColorDrawable) {
            canvas.setColor(new Color(((ColorDrawable) background).getColor(), true));
            canvas.fillRect(at[0], at[1], view.getWidth(), view.getHeight());
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            canvas.setColor(Color.LIGHT_GRAY);
            canvas.drawRect(at[0], at[1], view.getWidth() - 1, view.getHeight() - 1);
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            canvas.setColor(new Color(text.getCurrentTextColor(), true));
            canvas.setFont(canvas.getFont().deriveFont(text.getTextSize()));
            canvas.drawString(text.getText().toString(), at[0] + text.getPaddingLeft(),
                    at[1] + text.getPaddingTop() + text.getBaseline() - text.getPaddingTop());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                drawView(canvas, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
