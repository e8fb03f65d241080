// Stand-in for the PromptDialog library (me.leefeng.promptlibrary): a small android.app.Dialog
// showing a spinner with a text while loading, or a tick with a text on success.
package me.leefeng.promptlibrary;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PromptDialog {

    private final Activity activity;
    private Dialog dialog;
    private ProgressBar progressBar;
    private TextView textView;

    public PromptDialog(Activity activity) {
        this.activity = activity;
    }

    public void showLoading(String text) {
        show(true, text);
    }

    /** Shows the text with a tick. */
    public void showSuccess(String text) {
        // This stub marks success by putting a tick character before the message text and hiding
        // the spinner, while the PromptDialog library shows a success icon instead.
        show(false, "✓ " + text);
    }

    public void dismissImmediately() {
        if (dialog != null && dialog.isShowing() && !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }

    private void show(boolean loading, String text) {
        if (dialog == null) {
            int padding = Math.round(20 * activity.getResources().getDisplayMetrics().density);
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setPadding(padding, padding, padding, padding);
            progressBar = new ProgressBar(activity);
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            content.addView(progressBar);
            content.addView(textView);
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(content);
        }
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        textView.setText(text);
        // A finishing activity can no longer show a window.
        if (!dialog.isShowing() && !activity.isFinishing() && !activity.isDestroyed()) {
            dialog.show();
        }
    }
}
