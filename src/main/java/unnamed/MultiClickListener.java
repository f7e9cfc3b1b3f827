/*
 * Single click handler whose mode picks one of three actions. Mode 0 toggles select-all: it fills
 * or empties a shared selection set, checks or unchecks every box, relabels the toggle and enables
 * the confirm button only when all are selected. Mode 1 gathers the flagged carousel items,
 * dismisses the dialog and resets the main screen. Unless the screen is already busy or nothing
 * was picked, it then starts a background thread that saves the items. Any other mode flushes
 * cookies and, if a login cookie is present, runs a login poller at once.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import bh.truetech.mediasaver.MainActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.function.Function;

/**
 * One click listener serves three dialogs. mode decides how the six Object fields are
 * cast and used.
 */
public final class MultiClickListener implements View.OnClickListener {
   public final byte mode;
   public final Object activity;
   public final Object items;
   public final Object checkBoxes;
   public final Object dialog;
   public final Object text;
   public final Object action;

   /**
    * The caller supplies the mode and the six objects in the order onClick casts them for that
    * mode; wrong types fail with ClassCastException only at click time.
    */
   public MultiClickListener(Object activity, Serializable items, Object checkBoxes, Object dialog, Object text, Object action, byte mode) {
      this.mode = mode;
      this.activity = activity;
      this.items = items;
      this.checkBoxes = checkBoxes;
      this.dialog = dialog;
      this.text = text;
      this.action = action;
   }

   /**
    * Fixes mode 1. items and checked act as parallel lists, with one Boolean flag per item.
    */
   public MultiClickListener(MainActivity activity, List items, ArrayList checked, AlertDialog dialog, String link, String caption) {
      this.mode = 1;
      this.activity = activity;
      this.items = items;
      this.checkBoxes = checked;
      this.dialog = dialog;
      this.text = link;
      this.action = caption;
   }

   @Override
   public final void onClick(View v) {
      int index;
      switch(this.mode) {
         case 0:
            MainActivity owner = (MainActivity)this.activity;
            LinkedHashSet selection = (LinkedHashSet)this.items;
            ArrayList all = (ArrayList)this.checkBoxes;
            ArrayList boxes = (ArrayList)this.dialog;
            Button toggleButton = (Button)this.text;
            Button confirmButton = (Button)this.action;
            // Select everything unless everything is already selected
            boolean selectAll = selection.size() != all.size();
            // The set is cleared in both cases, so it ends either empty or equal to all, e.g. 3 of
            // 5 selected ends with all 5, and 5 of 5 ends with none.
            selection.clear();
            if (selectAll) {
               selection.addAll(all);
            }

            Iterator<CheckBox> it = boxes.iterator();
            while (it.hasNext()) {
               CheckBox cb = it.next();
               cb.setChecked(selectAll);
            }


            String btnText;
            if (selectAll) {
               btnText = "إلغاء التحديد";
            } else {
               btnText = "تحديد الكل";
            }

            // The label now offers the opposite action, passed through localize; confirm is
            // enabled only after selecting all.
            toggleButton.setText(owner.localize(btnText));
            confirmButton.setEnabled(selectAll);
            break;
         case 1:
            MainActivity main = (MainActivity)this.activity;
            List entries = (List)this.items;
            ArrayList flags = (ArrayList)this.checkBoxes;
            Dialog shownDialog = (AlertDialog)this.dialog;
            String link = (String)this.text;
            String caption = (String)this.action;
            ArrayList picked = new ArrayList();

            for(index = 0; index < entries.size(); ++index) {
               // Each flag is unboxed, so flags must hold a non-null Boolean for every index of
               // entries.
               if ((Boolean)flags.get(index)) {
                  picked.add((CarouselItem)entries.get(index));
               }
            }

            shownDialog.dismiss();
            // refreshHome runs only while the activity has a back stack.
            if (main.hasBackStack) {
               main.refreshHome();
            }

            main.selectedFiles.clear();
            main.linkInput.setText(link);
            // busy blocks a second concurrent save; it is set and the UI refreshed before the
            // thread starts.
            if (!picked.isEmpty() && !main.busy) {
               int height = MediaDownloader.getPreferredHeight(main);
               main.busy = true;
               main.refreshBusyState();
               main.setStatus(2, main.localize("جارٍ الحفظ…"));
               (new Thread(new CarouselSaveTask(main, picked, caption, link, height), "carousel-save")).start();
            }
            break;
         default:
            CookieManager cookieManager = (CookieManager)this.activity;
            String cookies = (String)this.items;
            Activity host = (Activity)this.checkBoxes;
            Function translate = (Function)this.dialog;
            Handler handler = (Handler)this.text;
            LoginPoller poller = (LoginPoller)this.action;
            // Cookies are flushed first, but the check uses the cookie string captured when this
            // listener was built.
            cookieManager.flush();
            if (!CacheFiles.hasLoginCookie(cookies)) {
               Toast.makeText(host, (CharSequence)translate.apply("أكمل تسجيل الدخول أولًا."), Toast.LENGTH_SHORT).show();
            } else {
               // Any pending post of the poller is removed before running it directly, so the
               // handler's queue does not run it again afterwards.
               handler.removeCallbacks(poller);
               poller.run();
            }
      }

   }
}
