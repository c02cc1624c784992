/*
 * Adds DataBinding to BaseActivity. onCreate marks the page as binding-driven and inflates the
 * layout from getDataBindingConfig. It binds the state view model and each extra variable, then
 * calls initBindView and initBindData in place of initView and initData.
 */
package com.calmeria.architecture.ui.page;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.kunminx.architecture.ui.page.DataBindingConfig;

/**
 * 用于结合 DataBinding 的 Activity.
 */
public abstract class BaseDataBindingActivity extends BaseActivity {

    private ViewDataBinding mBinding;

    protected ViewDataBinding getBinding() {
        return mBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity's setContentView skips initView and initData
        // when DataBindingUtil installs the layout through it.
        isDataingBinding = true;
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        initViewModel();

        DataBindingConfig dataBindingConfig = getDataBindingConfig();
        // With no config, no layout is set, mBinding stays null and getBinding returns null, yet
        // initBindView and initBindData still run.
        if(dataBindingConfig!=null){
            ViewDataBinding binding = DataBindingUtil.setContentView(this, dataBindingConfig.getLayout());
            binding.setLifecycleOwner(this);
            binding.setVariable(dataBindingConfig.getVmVariableId(), dataBindingConfig.getStateViewModel());

            SparseArray<Object> bindingParams = dataBindingConfig.getBindingParams();
            for (int i = 0, length = bindingParams.size(); i < length; i++) {
                binding.setVariable(bindingParams.keyAt(i), bindingParams.valueAt(i));
            }
            mBinding = binding;
        }
        initBindView();
        initBindData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBinding != null) {
            // Unbinding on destroy releases the views and lifecycle owner held by the binding.
            mBinding.unbind();
            mBinding = null;
        }
    }

    @Override
    public void initView() {

    }
    protected abstract void initBindView();

    @Override
    public void initData() {
    }

    protected abstract void initBindData();
    protected abstract void initViewModel();

    protected abstract DataBindingConfig getDataBindingConfig();
}
