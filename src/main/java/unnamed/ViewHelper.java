package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import bh.truetech.mediasaver.R;

import java.util.ArrayList;

/** The custom accessibility actions of one view, in the order they were added. */
public final class ViewHelper extends View.AccessibilityDelegate {
    public static final int[] ACTION_IDS = {R.id.accessibility_custom_action_0, R.id.accessibility_custom_action_1,
            R.id.accessibility_custom_action_2, R.id.accessibility_custom_action_3};
    public final ArrayList<String> labels = new ArrayList<>();
    public final ArrayList<ValueTag> tags = new ArrayList<>();

    /** Adds an accessibility action labelled label to view; the tag tells the view what to do. */
    public static void addAction(View view, String label, ValueTag tag) {
        ViewHelper actions = view.getAccessibilityDelegate() instanceof ViewHelper ? (ViewHelper) view.getAccessibilityDelegate() : new ViewHelper();
        actions.labels.add(label);
        actions.tags.add(tag);
        view.setAccessibilityDelegate(actions);
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        for (int i = 0; i < labels.size(); i++) info.addAction(new AccessibilityNodeInfo.AccessibilityAction(ACTION_IDS[i], labels.get(i)));
    }

    @Override
    public final boolean performAccessibilityAction(View host, int action, Bundle arguments) {
        for (int i = 0; i < tags.size(); i++) {
            if (ACTION_IDS[i] != action) continue;
            // Tags 0 and 1 move the start, 2 and 3 the end; even tags one second earlier, odd ones later.
            ValueTag tag = tags.get(i);
            tag.owner.moveThumb(tag.tag % 2 == 0 ? -1000L : 1000L, tag.tag < 2 ? -1 : 1);
            host.invalidate();
            return true;
        }
        return super.performAccessibilityAction(host, action, arguments);
    }
}
