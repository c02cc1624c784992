/*
 * Shows upgrade download progress in a dialog with a progress bar and a percentage label, styled
 * by the update_dialog theme. The views are looked up in onCreate, which runs when the dialog is
 * first shown, so setProgress works only after that.
 */
package com.calbedor.svideo.ui.mine.components;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calbedor.svideo.R;

/*
 * 升级下载提示框
 */
public class NewUpgrateProgressDialog extends ProgressDialog {

    private ProgressBar progress;
    private TextView progressText;

    private ImageView text;

    public NewUpgrateProgressDialog(Context context) {
        super(context, R.style.update_dialog);
    }

    public void startAnimation(RotateAnimation mAnimation) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_upgrade_progress);

        progress = findViewById(R.id.content_view_progress);
        progressText = findViewById(R.id.progress_text);
    }

    /**
     * Overloads rather than replaces ProgressDialog.setProgress(int) and takes the percentage as
     * text. For example, "42" shows 已下载42% and moves the bar to 42. A non-integer string makes
     * parseInt throw, but only after the label has already changed.
     */
    public void setProgress(String nowprogress) {
        progressText.setText("已下载" + nowprogress + "%");
        progress.setProgress(Integer.parseInt(nowprogress));
    }
}
