/*
 * Single activity that picks one message page fragment from the page value in its routed bundle
 * and places it in its frame. A missing bundle, a missing key or an unrecognised value closes the
 * activity without showing anything.
 */
package com.calbedor.message.page;

import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbedor.lib.test.TestFragment;
import com.calbedor.message.R;
import com.calbedor.message.page.notify.CarAssistantFragment;
import com.calbedor.message.page.notify.FansFragment;
import com.calbedor.message.page.notify.InteractiveFragment;
import com.calbedor.message.page.notify.NoticeActivityFragment;
import com.calbedor.message.page.notify.NoticeSettingFragment;
import com.calbedor.message.page.notify.NoticeSystemFragment;
import com.calbedor.message.utils.RouterUtil;
import com.calmeria.architecture.ui.page.BaseActivity;

/**
 * 单活跳转页面
 * 通过page参数跳转到不同的fragment
 */
public class SchemeActivity extends BaseActivity {

    /**
     * Bundle key whose value selects the fragment.
     */
    private final String EXTRA_PAGE = "page";

    Activity mActivity;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    String page = "";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.meslib_frame_layout);
        mActivity = this;

        // Parameters are read through RouterUtil; without a bundle or without the page key no
        // fragment can be chosen, so the activity closes.
        Bundle paramBundle = RouterUtil.getBundle(getIntent());
        if(paramBundle == null || !paramBundle.containsKey(EXTRA_PAGE)){
            finish();
            return;
        }
        page = paramBundle.getString(EXTRA_PAGE);
        Fragment frag = null;
        // Numbered values pick the notification lists, which get no arguments; the two settings
        // pages are named by class and receive the whole bundle, so keys such as targetId reach
        // them.
        switch (page){
            case "0":// 消息-->互动消息
                frag = new InteractiveFragment();
                break;
            case "1"://消息-->新增粉丝
                frag = new FansFragment();
                break;
            case "2"://消息-->官方活动
                frag = new NoticeActivityFragment();
                break;
            case "3"://消息-->系统通知
                frag = new NoticeSystemFragment();
                break;
            case "4"://消息-->车友助手
                frag = new CarAssistantFragment();
                break;
            case "NoticeSettingFragment"://消息-->系统通知设置
                frag = NoticeSettingFragment.newInstance(paramBundle);
                break;
            case "ChatSettingFragment"://消息-->私信设置页面
                frag = ChatSettingFragment.newInstance(paramBundle);
                break;
            case "TestFragment":
                frag = new TestFragment();
                break;
        }
        // Any value not listed above leaves frag null and closes the activity.
        if(frag == null){
            finish();
            return;
        }
        FragmentManager fragManager = getSupportFragmentManager();
        FragmentTransaction fragTran =  fragManager.beginTransaction();
        fragTran.replace(R.id.meslib_frame, frag);
        // Committing with allowed state loss lets the replace go through even after state was
        // saved, though the change may then be missing from the saved state.
        fragTran.commitAllowingStateLoss();
    }

}
