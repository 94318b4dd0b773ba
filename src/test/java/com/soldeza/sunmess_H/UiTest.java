package com.soldeza.sunmess_H;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** List and toast helpers shared by WarningTest, ProcessQueryTest and TaskTest. */
public abstract class UiTest extends AppTest {

    /** Waits until the list shows the given number of rows. */
    protected static void waitForRows(final ListView lv, final int count) {
        waitFor(count + " rows", new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() == count;
            }
        });
    }

    /** The texts of the row the list's adapter shows at the position, joined by "|". */
    protected static String row(ListView lv, int position) {
        StringBuilder sb = new StringBuilder();
        texts(lv.getAdapter().getView(position, null, lv), sb);
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Waits until the latest toast shows the text. */
    protected static void waitForToast(final String text) {
        waitFor("toast " + text, new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
