/*
 * Hosts one sub-page of the car comparison feature. It first runs the one-time data migration,
 * then sets the layout. The pageTo intent extra chooses which fragment goes into the container. On
 * destroy it uses reflection to clear InputMethodManager view references that still point to this
 * activity.
 */
package com.calbedor.plugin.carscontrastspeed.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.calbedor.mainlib.core.BaseFragmentActivity;
import com.calbedor.plugin.carscontrastspeed.R;
import com.calbedor.plugin.carscontrastspeed.storage.DataMigrationTask;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.CarSpecsFilterFragment;
import com.calbedor.plugin.carscontrastspeed.ui.fragment.OwnerContrastGoAddFragment;

import java.lang.reflect.Field;

public class CommonSubActivity extends BaseFragmentActivity{
	public static final String ARG_PAGETO = "pageTo";
	public static final int PAGETO_CONTRAST_ADD = 2;
    public static final int PAGETO_SPECLIST = 3;
    
    private int mPageTo;
    
    private TextView vTitle;
    private ImageView vReturn;
    
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Runs before setContentView and initFragment, so the migration completes before any
		// fragment is attached.
		DataMigrationTask.tryToMigrateData();
		
		setContentView(R.layout.ownersub_main);
		
		// A missing extra falls back to PAGETO_CONTRAST_ADD, the add-car page.
		mPageTo = getIntent().getIntExtra(ARG_PAGETO, PAGETO_CONTRAST_ADD);
		
		initView();
	}
	
	@Override
	public void onSkinChangedFragmentActivity() {
		
	}
	
	private void initView() {
	    this.vTitle = (TextView) this.findViewById(R.id.tv_title);
	    this.vReturn = (ImageView) this.findViewById(R.id.iv_return);
	    this.vReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
	    this.vTitle.setText(getString(R.string.carscontrast_title));
	    
	    initFragment();
	}
	
	private void initFragment() {
	    FragmentManager fm = getSupportFragmentManager();
	    FragmentTransaction ft = fm.beginTransaction();
	    Fragment fragment = null;
	    // Any other pageTo value adds no fragment: the committed transaction is empty and the
	    // title stays as set in initView.
	    switch (mPageTo) {
        case PAGETO_CONTRAST_ADD:
            fragment = new OwnerContrastGoAddFragment();
            ft.replace(R.id.fragment_container, fragment);
            break;
        case PAGETO_SPECLIST:
            // Overrides the default title set in initView for the spec list page.
            this.vTitle.setText(getString(R.string.car_select_spec));
            fragment = new CarSpecsFilterFragment();
            ft.replace(R.id.fragment_container, fragment);
            break;
        default:
            break;
        }
	    ft.commit();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		fixInputMethodManagerLeak(this);
	}
	
	/**
	 * Clears InputMethodManager fields that hold views belonging to destContext. A null context or
	 * a null service returns without doing anything.
	 */
	private void fixInputMethodManagerLeak(Context destContext) {
        if (destContext == null) {
            return;
        }
         
        InputMethodManager imm = (InputMethodManager) destContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
         
        // Each name is looked up in turn. A name the platform class lacks throws
        // NoSuchFieldException, which is caught, and the loop moves on to the next name.
        String [] arr = new String[]{"mCurRootView", "mServedView", "mNextServedView", "mLastSrvView"};
        Field f = null;
        Object obj_get = null;
        for(int i = 0;i < arr.length;i ++) {
            String param = arr[i];
            try{
                f = imm.getClass().getDeclaredField(param);
                // Accessibility must be forced because these fields are not public; without it get
                // and set throw IllegalAccessException.
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                } 
                obj_get = f.get(imm);
                // Null or non-View values are skipped and the loop continues with the next name.
                if(obj_get != null && obj_get instanceof View) {
                	View v_get = (View) obj_get;
                	// Only references to this activity are cleared. The first view that belongs to
                	// another context stops the loop, so the remaining names are not checked.
                	if(v_get.getContext() == destContext) { 
                		f.set(imm, null); 
                	} else {
                		// 不是想要释放的，跳出循环
                		break;
                	}
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
