/*
 * Starts the API server, then opens DashboardActivity2 and reports what the first screen shows, in
 * a fixed order: the title, the tabs, the visible options menu items, every visible text, and
 * finally a PNG of the whole window. Native graphics mode lets the final draw produce the window's
 * actual pixels. The server is stopped in finally, so a failure in any step still frees the port.
 */
package com.zalvivik.leconspourbienecrire;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import app.ads.ui.DashboardActivity2;
import stubs.server.ApiServer;

/**
 * The app's start under Robolectric, its host here: the API stand-in listens, the launcher opens
 * through the real Application and manifest, and what the screen shows is printed and drawn to
 * target/start.png. Run it with the README's start command (it is not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // The port comes from the api.port system property, falling back to ApiServer.DEFAULT_PORT
        // when the property is unset.
        server.start(Integer.getInteger("api.port", ApiServer.DEFAULT_PORT));
        try {
            Activity activity = Robolectric.buildActivity(DashboardActivity2.class).setup().get();
            // Runs the work the activity posted to the main looper during setup, so the dump sees
            // the settled screen.
            shadowOf(Looper.getMainLooper()).idle();
            View root = activity.getWindow().getDecorView();
            System.out.println("== Screen: " + activity.getClass().getSimpleName() + " \"" + activity.getTitle() + "\"");
            BottomNavigationView tabs = activity.findViewById(R.id.bottomNavigationView);
            Menu tabMenu = tabs.getMenu();
            for (int i = 0; i < tabMenu.size(); i++) {
                System.out.println("== Tab: " + tabMenu.getItem(i).getTitle() + (tabMenu.getItem(i).isChecked() ? " (shown)" : ""));
            }
            // The options menu is carried by the shown tab's toolbar.
            androidx.appcompat.widget.Toolbar bar = activity.findViewById(R.id.toolbar);
            // Without a toolbar in the layout the activity's own options menu is used; that menu
            // may be null, which the loop below treats as empty.
            Menu options = bar != null ? bar.getMenu() : shadowOf(activity).getOptionsMenu();
            for (int i = 0; options != null && i < options.size(); i++) {
                if (options.getItem(i).isVisible()) {
                    System.out.println("== Menu: " + options.getItem(i).getTitle());
                }
            }
            // Only texts under the content container are printed, not those of the tabs or the
            // toolbar.
            printTexts(activity.findViewById(R.id.content));
            // The bitmap takes the decor view's laid-out size, which setup gave it.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/start.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== Picture: target/start.png");
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A view that is INVISIBLE or GONE is skipped along with all of its children.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print as well; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
