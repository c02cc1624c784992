/*
 * Adds spec-page operations to the shared base presenter contract: setup for operation info, ads,
 * spec info and quick chat, plus location updates and activity results.
 */
package com.calbedor.main.carspeed.fragment.specsummary.base;

import android.content.Intent;

import com.calbedor.location.model.AHLocation;
import com.calbedor.main.carspeed.fragment.seriessummary.base.IBaseFunctionPresenter;

public interface ISpecFunctionPresenter extends IBaseFunctionPresenter {

    /**
     * 更新运营信息
     */
    void updateOperationInfo();

    /**
     * 显示隐藏 快捷选车
     * @return
     */
    boolean getBottomDialogShowOrHide();
    /**
     * 初始化视频/价格变化/VOI等广告
     */
    void initSpecAdView();

    /**
     * 初始化参数/图片/车身颜色/车型详解
     */
    void initSpecInfoView();

    /** 初始化快捷问答 */
    void initHotChatInfo();

    /**
     * 更新位置名称
     *
     * @param name
     */
    void updateLocationName(String name);

    /**
     * A separate overload from updateLocationName(String); implementers receive the id and the
     * name together with the leading flag.
     */
    void updateLocationName(boolean isProvince, int locationid, String n); //位置信息
    void updateBigDataInfo();//更新用户购买/关注信息
    void onActivityResult();

    /**
     * The no-argument onActivityResult is a distinct method, so implementers must override
     * whichever form their caller invokes.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onRefreshLocation(AHLocation ahLocation);


}
