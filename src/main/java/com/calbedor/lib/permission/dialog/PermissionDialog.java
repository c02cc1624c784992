/*
 * Builds a fixed-width, centered dialog from the ahlib_permission_dialog layout that explains a
 * permission request and reports the user's choices to an OnPermissionDelegate. The constructor
 * inflates and binds all views, so the chained setters can fill the title, permission name, reason
 * and hold-off period right after construction. Clicks on the two buttons dismiss the dialog and
 * then call onCancel or onConfirm; the checkbox only forwards its state.
 */
package com.calbedor.lib.permission.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbedor.lib.R;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.lib.view.CustomerTextView;

/**
 * 申请权限引导弹窗
 */
public class PermissionDialog extends Dialog implements View.OnClickListener {

    private ConstraintLayout rootView;
    private CustomerTextView mBtLeft,mBtRight;
    private OnPermissionDelegate onPermissionDelegate;
    private AppCompatCheckBox mCbPermission;
    private AppCompatTextView mTvTitle,mTvPermissionTitle,mTvPermissionDesc,mTvPermissionOverTime;

    public PermissionDialog(@NonNull Context context) {
        // Uses the library's dialog style when no theme is given.
        this(context,R.style.dialog);
    }

    public PermissionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // Runs after super so getContext and getWindow are ready; the setters depend on the fields
        // it assigns.
        initView();
    }

    private void initView(){
        rootView = (ConstraintLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_permission_dialog, null);
        mTvTitle = rootView.findViewById(R.id.tv_title);
        mTvPermissionTitle = rootView.findViewById(R.id.tv_permission_title);
        mTvPermissionDesc = rootView.findViewById(R.id.tv_permission_message);
        mTvPermissionOverTime = rootView.findViewById(R.id.tv_overtime);
        mCbPermission = rootView.findViewById(R.id.checkbox_permission);
        mBtLeft = rootView.findViewById(R.id.leftBtn);
        mBtRight = rootView.findViewById(R.id.rightBtn);
        mBtRight.setOnClickListener(this);
        mBtLeft.setOnClickListener(this);
        mCbPermission.setOnClickListener(this);

        setContentView(rootView);
        // Outside touches do not close it; only the buttons notify the delegate.
        setCanceledOnTouchOutside(false);
        //居中显示，宽度280dp，高度自适应
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 280dp converted to pixels for the current density; height follows the content.
        params.width = ScreenUtils.dpToPxInt(getContext(),280);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both buttons dismiss first and then notify the delegate if one is set; with no delegate
        // a click just closes the dialog.
        if (viewId == R.id.leftBtn) {
            dismiss();
            if (onPermissionDelegate != null){
                onPermissionDelegate.onCancel();
            }
        } else if (viewId == R.id.rightBtn) {
            dismiss();
            if (onPermissionDelegate != null){
                onPermissionDelegate.onConfirm();
            }
        } else if (viewId == R.id.checkbox_permission) {
            if (onPermissionDelegate != null){
                // The checkbox has already toggled when this listener runs, so isChecked gives the
                // new state; the dialog stays open.
                onPermissionDelegate.onPermissionCheckBox(mCbPermission.isChecked());
            }
        }
    }

    /**
     * 点击回调
     * @param onPermissionDelegate
     * @return
     */
    public PermissionDialog setOnPermissionDelegate(OnPermissionDelegate onPermissionDelegate){
        // May be null; every click path checks it.
        this.onPermissionDelegate = onPermissionDelegate;
        return this;
    }

    /**
     * 设置标题
     * @param title
     * @return
     */
    public PermissionDialog setTitle(String title){
        // Guards against a view missing from the layout, since findViewById returns null then;
        // each setter has the same check.
        if (mTvTitle != null){
            mTvTitle.setText(title);
        }
        return this;
    }

    /**
     * 设置权限名称
     * @param permissionTitle
     * @return
     */
    public PermissionDialog setPermissionTitle(String permissionTitle){
        if (mTvPermissionTitle != null){
            mTvPermissionTitle.setText(permissionTitle);
        }
        return this;
    }

    /**
     * 设置权限申请原因
     * @param permissionDesc
     * @return
     */
    public PermissionDialog setPermissionDesc(String permissionDesc){
        if (mTvPermissionDesc != null){
            mTvPermissionDesc.setText(permissionDesc);
        }
        return this;
    }

    /**
     * 设置不再提示期限
     * @param day
     * @return
     */
    public PermissionDialog setPermissionOverTime(int day){
        if (mTvPermissionOverTime != null){
            // Days become hours: 3 gives the text 72小时内不再提示.
            mTvPermissionOverTime.setText(day*24+"小时内不再提示");
        }
        return this;
    }

    /**
     * Callbacks fired from onClick; the two button methods run after dismissal.
     */
    public interface OnPermissionDelegate{
        /**
         * 取消按钮点击
         */
        public void onCancel();

        /**
         * 确认按钮点击
         */
        public void onConfirm();

        /**
         * 等待时长选择框状态切换
         * @param ischeck
         */
        public void onPermissionCheckBox(boolean ischeck);
    }
}
