/*
 * Checks that the home screen opens right-to-left with the download button gated on a link, that
 * the night toggle recolours the screen without losing the typed link, and that switching to
 * English takes effect after the activity is recreated. Its button and screen helpers are also
 * imported by the other tests.
 */
package bh.truetech.mediasaver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Depth-first search returning the first Button whose text equals the given text exactly, or
     * null when none does.
     */
    static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) return (Button) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                Button found = button(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View screen(MainActivity activity) {
        // The first child of the content frame is the app's own layout root, whose layout
        // direction follows the UI language.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void homeOpensAndTogglesLanguageAndNight() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View root = activity.getWindow().getDecorView();
        assertNotNull(button(root, "ملفاتي"));
        assertEquals(View.LAYOUT_DIRECTION_RTL, screen(activity).getLayoutDirection());
        // Download stays disabled until the link field holds text.
        assertFalse(activity.downloadButton.isEnabled());
        activity.linkInput.setText("https://example.com/a.mp4");
        assertTrue(activity.downloadButton.isEnabled());

        int dayText = activity.textColor;
        // The toggle's glyph depends on the current mode, so the test presses whichever one is
        // showing.
        button(root, activity.nightMode ? "☀" : "☾").performClick();
        assertNotEquals(dayText, activity.textColor);
        assertEquals("https://example.com/a.mp4", activity.linkInput.getText().toString());
        // The chosen mode is stored under the "night" key in the activity's preferences.
        assertTrue(activity.getPreferences(0).contains("night"));

        button(activity.getWindow().getDecorView(), "English").performClick();
        // The language change is checked after recreate, on the rebuilt activity, which reads it
        // back as englishUi with a left-to-right layout.
        controller.recreate();
        activity = controller.get();
        assertTrue(activity.englishUi);
        assertNotNull(button(activity.getWindow().getDecorView(), "My files"));
        assertEquals(View.LAYOUT_DIRECTION_LTR, screen(activity).getLayoutDirection());
    }
}
