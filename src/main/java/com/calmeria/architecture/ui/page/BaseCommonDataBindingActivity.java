/*
 * Binds a subclass's layout and variables during onCreate, in a fixed order: initViewModel, then
 * getDataBindingConfig, then DataBindingUtil.setContentView with the state view model and extra
 * variables, then initBindView and initBindData. The binding is kept in mBinding until onDestroy
 * unbinds it. getActivityScopeViewModel lazily creates one ViewModelProvider for the activity.
 */
package com.calmeria.architecture.ui.page;

import android.os.Bundle;
import android.util.SparseArray;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.kunminx.architecture.ui.page.DataBindingConfig;

/**
 * The data-binding page base of the app's screens: the subclass names its layout, state view model and
 * binding variables in getDataBindingConfig(); this class binds them, then calls initBindView() and
 * initBindData(). View models are scoped to the activity (getActivityScopeViewModel).
 */
public abstract class BaseCommonDataBindingActivity extends BaseActivity {

    protected AppCompatActivity mActivity;
    private ViewDataBinding mBinding;
    private ViewModelProvider mActivityProvider;

    protected ViewDataBinding getBinding() {
        return mBinding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so BaseActivity.setContentView skips initView and initData.
        isDataingBinding = true;
        // Set before super.onCreate so it is usable in the code that super.onCreate runs.
        mActivity = this;
        super.onCreate(savedInstanceState);
        // Runs before getDataBindingConfig so the config can hand over view models created here.
        initViewModel();
        DataBindingConfig config = getDataBindingConfig();
        // With a null config no binding is made and getBinding() returns null.
        if (config != null) {
            ViewDataBinding binding = DataBindingUtil.setContentView(this, config.getLayout());
            // Lets LiveData bound in the layout update the views according to this activity's
            // lifecycle.
            binding.setLifecycleOwner(this);
            binding.setVariable(config.getVmVariableId(), config.getStateViewModel());
            SparseArray<Object> params = config.getBindingParams();
            // Each extra variable is set by its BR id; setVariable returns false and sets nothing
            // when the layout has no such variable.
            for (int i = 0, length = params.size(); i < length; i++) {
                binding.setVariable(params.keyAt(i), params.valueAt(i));
            }
            mBinding = binding;
        }
        initBindView();
        initBindData();
    }

    protected <T extends ViewModel> T getActivityScopeViewModel(Class<T> modelClass) {
        // Created once and reused. The provider is scoped to this activity, so the same class
        // gives the same instance on each call.
        if (mActivityProvider == null) {
            mActivityProvider = new ViewModelProvider(this);
        }
        return mActivityProvider.get(modelClass);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding releases the binding's hold on the views; the null check covers a page built
        // without a config.
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
    }

    /**
     * Left empty because binding pages use initBindView and initBindData instead.
     */
    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    protected void initViewModel() {
    }

    protected void initBindView() {
    }

    protected void initBindData() {
    }

    protected abstract DataBindingConfig getDataBindingConfig();
}
