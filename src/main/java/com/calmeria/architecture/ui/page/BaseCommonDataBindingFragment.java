/*
 * Android runs these lifecycle steps in a fixed order. onAttach keeps the host, onCreate runs
 * initViewModel, and onCreateView builds the binding. onViewCreated then runs the two bind hooks,
 * and onDestroyView releases the binding. Subclasses supply getDataBindingConfig and override the
 * empty hooks. Both ViewModelProviders are made on first use and then reused for every later
 * lookup.
 */
package com.calmeria.architecture.ui.page;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.kunminx.architecture.ui.page.DataBindingConfig;

/**
 * The data-binding fragment base: inflates the layout of getDataBindingConfig() with its state view model
 * and binding variables, then calls initBindView() and initBindData(). View models come scoped to the
 * fragment (getFragmentScopeViewModel) or to its activity (getActivityScopeViewModel).
 */
public abstract class BaseCommonDataBindingFragment extends BaseFragment {

    protected AppCompatActivity mActivity;
    private ViewDataBinding mBinding;
    private ViewModelProvider mFragmentProvider;
    private ViewModelProvider mActivityProvider;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the fragment is attached to a host that is not
        // an AppCompatActivity.
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViewModel runs before onCreateView, so view models a subclass gets here can be
        // handed back by getDataBindingConfig as the state view model.
        initViewModel();
    }

    /**
     * Null before onCreateView and again after onDestroyView, so callers outside the view's life
     * must check it.
     */
    protected ViewDataBinding getBinding() {
        return mBinding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        DataBindingConfig config = getDataBindingConfig();
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, config.getLayout(), container, false);
        // The view's lifecycle owner is used instead of the fragment, so LiveData observed by the
        // layout stops when the view is destroyed even while the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        binding.setVariable(config.getVmVariableId(), config.getStateViewModel());
        SparseArray<Object> params = config.getBindingParams();
        // Each SparseArray key is a binding variable id and its value is what gets bound;
        // setVariable returns false for ids the layout does not declare.
        for (int i = 0, length = params.size(); i < length; i++) {
            binding.setVariable(params.keyAt(i), params.valueAt(i));
        }
        mBinding = binding;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBindView();
        initBindData();
    }

    protected <T extends ViewModel> T getFragmentScopeViewModel(@NonNull Class<T> modelClass) {
        // ViewModelProvider(this) scopes models to the fragment, so repeated calls with the same
        // class return the same instance.
        if (mFragmentProvider == null) {
            mFragmentProvider = new ViewModelProvider(this);
        }
        return mFragmentProvider.get(modelClass);
    }

    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        if (mActivityProvider == null) {
            // requireActivity throws IllegalStateException when the fragment is not attached;
            // models here are shared with every fragment of the same activity.
            mActivityProvider = new ViewModelProvider(requireActivity());
        }
        return mActivityProvider.get(modelClass);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding and dropping the reference stops the binding from holding the destroyed view
        // hierarchy until the next onCreateView.
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
    }

    protected void initViewModel() {
    }

    protected void initBindView() {
    }

    protected void initBindData() {
    }

    protected abstract DataBindingConfig getDataBindingConfig();
}
