/*
 * Demo screen: a button opens an OK/cancel confirmation dialog, and an expandable text view is
 * filled with long sample text.
 */
package com.calbedor.svideo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.calbedor.svideo.ui.dialog.CustomerDialog;
import com.calbedor.svideo.ui.expandview.ExpandableTextView;

public class DemoUIMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.uilib_activity_main);

        findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setDialog();
            }
        });

        setCollapseText();
    }

    /**
     * Both button handlers are empty, so choosing either option runs no code of its own here.
     */
    private void setDialog() {
        CustomerDialog.Companion.showOKAndCancelDialog(
                this,
                "确定退出登录吗？",
                "",
                "退出登录",
                (dialog, id) -> {
                },
                "取消",
                (dialog, id) -> {
                });
    }

    private ExpandableTextView expandableTextView;

    /**
     * The sample is a long repetition of hashtag phrases, giving the view far more text than a few
     * lines hold so collapsing and expanding can be tried.
     */
    private void setCollapseText() {
        expandableTextView = (ExpandableTextView) findViewById(R.id.uilib_expand_text_view);

        String content = "测试测试测试测试#选车我最行 #向往的车生活 #用车养车听我的 测试测试测试测试#选车我最行 用车养车听我的测试测试测试测试#选车我最行 #向往的车生活 #用车养车听我的 测试测试测试测试#选车我最行 用车养车听我的测试测试测试测试#选车我最行 #向往的车生活 #用车养车听我的 测试测试测试测试#选车我最行 用车养车听我的测试测试测试测试#选车我最行 #向往的车生活 #用车养车听我的 测试测试测试测试#选车我最行 用车养车听我的测试测试测试测试#选车我最行 #向往的车生活 #用车养车听我的 测试测试测试测试#选车我最行 用车养车听我的测试测试测试测试#选车我最行 #向往的车生活 #用车养车听我的 测试测试测试测试#选车我最行 用车养车听我的测试测试测试测试#选车我最行 #向往的车生活 #用车养车听我的 测试测试测试测试#选车我最行 用车养车听我的";

        expandableTextView.setText(content);

    }
}
