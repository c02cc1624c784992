/*
 * Builds an Android dialog from one inflated layout that works in two modes: a message panel with
 * a title or icon, a message and buttons, or a vertical list of menu items. The constructor
 * inflates the layout, fixes the window at 280 dp wide and wires the fixed left, right and close
 * buttons. Setters then fill in the content and record whether a title or icon was set, and show()
 * turns that record into the content's top margin. Every button or item dismisses the dialog
 * before calling its listener. Static show helpers check the context, configure a new dialog and
 * show it in one call.
 */
package com.calbedor.commonlib.view.alert;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcommonlib.R;
import com.calbedor.lib.util.ScreenUtils;
import com.calbedor.mainlib.business.view.alert.AHNightModeDialog;

import java.util.Arrays;

/**
 * Night-mode handling comes from the superclass, which calls skinChange() to style mRootView; this
 * class supplies the content and button logic.
 */
public class AHCustomDialog extends AHNightModeDialog{

	LinearLayout mainView;
	RelativeLayout mDialogLayout;
	LinearLayout mDialogMenu;
	private LinearLayout mContentView;

	private View mDialogDriver;
	private ImageView mDialogIcon;

	private LinearLayout mBtnLayout;
	private LinearLayout mMultipleBtnLayout;
	private View mBtnCenterLine;
	/**
	 * True when the last title or icon call cleared its view; show() reads it to pick a 24 dp top
	 * margin instead of 30 dp. It starts false, so a dialog where neither call was made gets 30
	 * dp.
	 */
	private boolean mIsOnlyMessage;

	/**
	 * 操作成功
	 */
	public static final int DIALOG_ICON_TYPE_SUCCESS = 1;
	/**
	 * 操作失败
	 */
	public static final int DIALOG_ICON_TYPE_FAILED = 2;
	/**
	 * 提示警告
	 */
	public static final int DIALOG_ICON_TYPE_WARN = 3;

	//start 弹窗上显示的控件
	TextView mTitle;
	TextView mMessage;
	ImageView mCloseView;
	TextView mLeftBtn;
	TextView mRightBtn;
	ImageView mMarkView;

	//end
	
	//start 动作方法
	View.OnClickListener okBtnClickListener;
	View.OnClickListener cancelBtnClickListener;
	View.OnClickListener closeBtnClickListener;
	//end
	
	Context context;
	private int mStyle;

	/**
	 * Button texts kept so the two-button clicks can report them to mOnDialogBtnClickListener;
	 * they stay null if that button was never set.
	 */
	private String mOkName;
	private String mCancelName;

	/**
	 * Upper bound on buttons in the vertical multi-button layout; extra names are dropped.
	 */
	private static final int DIALOG_BUTTON_SIZE = 4;
	
	public AHCustomDialog(Context context) {
		super(context, R.style.dialog);
		this.context = context;
		init();
	}

	public AHCustomDialog(Context context, int theme) {
		super(context, R.style.dialog);
		this.context = context;
		init();
	}
	
	/**
	 * Finds every view once and caches it in a field, so later setters work on these references.
	 * The window attributes are changed after setContentView, and touches outside do not close the
	 * dialog. The message panel starts visible and the menu hidden; setMenuItem swaps them.
	 */
	private void init() {
		LayoutInflater inflater = LayoutInflater.from(context);
		mainView = (LinearLayout) inflater
				.inflate(R.layout.ahlib_common_layout_dialog, mRootView, false);
		mDialogLayout = (RelativeLayout) mainView.findViewById(R.id.dialog_1);
		mDialogMenu = (LinearLayout) mainView.findViewById(R.id.dialog_2);
		mContentView = (LinearLayout) mainView.findViewById(R.id.dialog_title_content);
		mDialogDriver = mainView.findViewById(R.id.dialog_driver);
		mBtnLayout = (LinearLayout) mainView.findViewById(R.id.btn_layout);
		mMultipleBtnLayout = (LinearLayout) mainView.findViewById(R.id.multiple_btn_layout);
		mLeftBtn = (TextView) mainView.findViewById(R.id.leftBtn);
		mBtnCenterLine = mainView.findViewById(R.id.btn_center_line);
		mRightBtn = (TextView) mainView.findViewById(R.id.rightBtn);
		mMessage = (TextView) mainView.findViewById(R.id.message);
		// Lets a long message scroll inside its TextView instead of growing the dialog without
		// limit.
		mMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
		mMarkView = (ImageView) mainView.findViewById(R.id.content_mask_view);
		mTitle = (TextView) mainView.findViewById(R.id.title);
		mDialogIcon = (ImageView) mainView.findViewById(R.id.dialog_icon);
		mCloseView = (ImageView) mainView.findViewById(R.id.dialog_close);
		
		setContentView(mainView);
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = ScreenUtils.dpToPxInt(context, 280);
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		setCanceledOnTouchOutside(false);
		
		setBtnClick();

		mDialogLayout.setVisibility(View.VISIBLE);
		mDialogMenu.setVisibility(View.GONE);
	}
	
	/**
	 * The left and right buttons report to two listeners in turn: the plain click listener set
	 * with the button, then the shared multi-button listener with the stored text and a fixed tag,
	 * 1 for left and 0 for right. The close button reports only to its own listener.
	 */
	private void setBtnClick(){
		mLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissing first means a listener that shows another dialog does so after this
                // one is gone.
                dismiss();
                if(cancelBtnClickListener != null){
                	cancelBtnClickListener.onClick(view);
                }
                //多个按钮监听
                if(mOnDialogBtnClickListener != null){
                    mOnDialogBtnClickListener.onBtnClick(mCancelName,1);
                }
            }
        });
		
		mRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(okBtnClickListener != null){
                	okBtnClickListener.onClick(view);
                }
                //多个按钮监听
                if(mOnDialogBtnClickListener != null){
                    mOnDialogBtnClickListener.onBtnClick(mOkName,0);
                }
            }
        });
		
		mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if(closeBtnClickListener != null){
                	closeBtnClickListener.onClick(view);
                }
            }
        });
	}
	
	
	/**
	 * 功能描述：
	 * 使用自定义View替换默认的文字内容样式
	 * 自定义view高度影响对话框大小，宽度跟随
	 */
	public AHCustomDialog setMessageContentView(View view){
		// Only children of content_layout are replaced; a null view leaves the current content in
		// place.
		FrameLayout messageParentLayout = (FrameLayout)mainView.findViewById(R.id.content_layout);
		if(messageParentLayout != null && view != null){
			messageParentLayout.removeAllViews();
			messageParentLayout.addView(view);
		}
		return this;
	}

	/**
	 * getTextSize() returns pixels, so passing COMPLEX_UNIT_PX keeps the title's size exactly. The
	 * margin cast assumes the message's parent gives it margin layout params.
	 */
	public AHCustomDialog applyTitleStyleToMessage(){
		mMessage.setTextColor(mTitle.getTextColors());
		mMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTitle.getTextSize());
		mMessage.setTypeface(mTitle.getTypeface());

		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mMessage.getLayoutParams();
		params.topMargin = ScreenUtils.dpToPxInt(context, 20);
		params.bottomMargin = ScreenUtils.dpToPxInt(context, 20);
		mMessage.setLayoutParams(params);
		return this;
	}

	public AHCustomDialog setMessage(String message){
		mMessage.setText(message);
		// Line count is only known after layout, so the check is posted to run once the text has
		// been measured. For example, a 12-line message becomes left-aligned and shows the mask
		// view; a 1-line message is centred and the mask is hidden.
		mMessage.post(new Runnable() {
			@Override
			public void run() {
				if(mMessage.getLineCount() > 1){
					mMessage.setGravity(Gravity.LEFT);
				}else{
					mMessage.setGravity(Gravity.CENTER);
				}
				mMarkView.setVisibility(mMessage.getLineCount() > 10 ? View.VISIBLE : View.GONE);
			}
		});
		return this;
	}

	/**
	 * 功能描述：
	 * 是否显示弹窗右上角del按钮
	 */
	public AHCustomDialog showCloseView(boolean isShow){
    	mCloseView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    	return this;
	}

	/**
	 * Sets gravity directly; unlike the one-argument overload, no line-count check is posted here.
	 */
	public AHCustomDialog setMessage(String message, int gravity) {
		setGravity(gravity);
		mMessage.setText(message);
		return this;
	}

	/**
	 * Called from show() only, so title and icon calls made any time before showing decide the
	 * margin: 24 dp when only the message is shown, 30 dp otherwise.
	 */
	private void setContentParams(boolean isNoTitle){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mContentView.getLayoutParams();
		if(isNoTitle){
			params.topMargin = ScreenUtils.dpToPxInt(getContext(),24);
		}else{
			params.topMargin = ScreenUtils.dpToPxInt(getContext(),30);
		}
		mContentView.setLayoutParams(params);
	}

	/**
	 * Applies the gravity both to the message text and to content_layout's position, which is read
	 * as LinearLayout params.
	 */
	public AHCustomDialog setGravity(int gravity) {
		mMessage.setGravity(gravity);
		FrameLayout messageParentLayout = (FrameLayout)mainView.findViewById(R.id.content_layout);
		if (messageParentLayout != null) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) messageParentLayout.getLayoutParams();
			layoutParams.gravity = gravity;
		}
		return this;
	}
	
	public void setCancelBtnOnClickListener(String cancelText, View.OnClickListener listener) {
		this.cancelBtnClickListener = listener;
		setCancelButton(cancelText);
	}

	/**
	 * An empty text keeps the label the layout already has, but the empty value is still stored
	 * and reported on click. The colours depend on whether the right button is already visible, so
	 * either call order ends with the same result: with both buttons shown, the left gets the
	 * secondary colour, the right the major colour and the divider appears; alone, the left takes
	 * the major colour.
	 */
	private void setCancelButton(String cancelText){
		mLeftBtn.setVisibility(View.VISIBLE);
		mCancelName = cancelText;
		if(!TextUtils.isEmpty(cancelText)){
			mLeftBtn.setText(cancelText);
		}
		if (mRightBtn.getVisibility() == View.VISIBLE) {
			mBtnCenterLine.setVisibility(View.VISIBLE);
			mLeftBtn.setTextColor(getContext().getResources().getColor(R.color.ahlib_common_1_7_5_dialog_left_color));
			mRightBtn.setTextColor(getContext().getResources().getColor(R.color.ahlib_common_1_7_5_major_color));
		} else {
			mBtnCenterLine.setVisibility(View.GONE);
			mLeftBtn.setTextColor(getContext().getResources().getColor(R.color.ahlib_common_1_7_5_major_color));
		}
	}

	public void setOkBtnOnClickListener(String okText, View.OnClickListener listener) {
		this.okBtnClickListener = listener;
		setOkButton(okText);
	}
	
	public void setCloseBtnClickListener(View.OnClickListener listener) {
		this.closeBtnClickListener = listener;
	}

	/**
	 * Mirrors setCancelButton: the divider shows only when both buttons are visible, and a lone
	 * right button keeps the major colour.
	 */
	private void setOkButton(String okText){
		mOkName = okText;
		mRightBtn.setVisibility(View.VISIBLE);
		if(!TextUtils.isEmpty(okText)){
			mRightBtn.setText(okText);
		}
		if (mLeftBtn.getVisibility() == View.VISIBLE) {
			mBtnCenterLine.setVisibility(View.VISIBLE);
			mLeftBtn.setTextColor(getContext().getResources().getColor(R.color.ahlib_common_1_7_5_dialog_left_color));
			mRightBtn.setTextColor(getContext().getResources().getColor(R.color.ahlib_common_1_7_5_major_color));
		} else {
			mBtnCenterLine.setVisibility(View.GONE);
			mRightBtn.setTextColor(getContext().getResources().getColor(R.color.ahlib_common_1_7_5_major_color));
		}
	}
	
	/**
	 * Title and icon share the header slot, so a non-empty title hides the icon. An empty or null
	 * title hides the title and marks the dialog as message-only without touching the icon.
	 */
	public void setTitle(String title) {
		if(!TextUtils.isEmpty(title)){
			mIsOnlyMessage = false;
			mTitle.setText(title);
			mTitle.setVisibility(View.VISIBLE);
			mDialogIcon.setVisibility(View.GONE);
		}else{
			mTitle.setVisibility(View.GONE);
			mIsOnlyMessage = true;
		}	
	}

	/**
	 * A non-null drawable takes the header slot from the title; null hides the icon and marks the
	 * dialog as message-only, as the other two overloads do.
	 */
	public void setDialogIcon(Drawable drawable){
		if(drawable != null){
			mIsOnlyMessage = false;
			mTitle.setVisibility(View.GONE);
			mDialogIcon.setVisibility(View.VISIBLE);
			mDialogIcon.setImageDrawable(drawable);
		}else{
			mDialogIcon.setVisibility(View.GONE);
			mIsOnlyMessage = true;
		}
	}

	/**
	 * A resource id of 0 is treated as no icon.
	 */
	public void setDialogIcon(int resId){
		if(resId != 0){
			mIsOnlyMessage = false;
			mTitle.setVisibility(View.GONE);
			mDialogIcon.setVisibility(View.VISIBLE);
			mDialogIcon.setImageResource(resId);
		}else{
			mDialogIcon.setVisibility(View.GONE);
			mIsOnlyMessage = true;
		}
	}

	public void setDialogIcon(Bitmap bitmap){
		if(bitmap != null){
			mIsOnlyMessage = false;
			mTitle.setVisibility(View.GONE);
			mDialogIcon.setVisibility(View.VISIBLE);
			mDialogIcon.setImageBitmap(bitmap);
		}else{
			mDialogIcon.setVisibility(View.GONE);
			mIsOnlyMessage = true;
		}
	}

	/**
	 * Maps the three type constants to their drawables; any other value falls back to the success
	 * icon.
	 */
	public void setIconType(int type){
		int resId;
		switch (type){
			case DIALOG_ICON_TYPE_WARN:
				resId = R.drawable.ahlib_common_dialog_icon_warn;
			break;
			case DIALOG_ICON_TYPE_FAILED:
				resId = R.drawable.ahlib_common_dialog_icon_filed;
				break;
			case DIALOG_ICON_TYPE_SUCCESS:
				resId = R.drawable.ahlib_common_dialog_icon_success;
				break;
			default:
				resId = R.drawable.ahlib_common_dialog_icon_success;
			break;
		}
		setDialogIcon(resId);
	}

	//start 多个按钮的样式点击添加
	OnDialogBtnClickListener mOnDialogBtnClickListener;

	/**
	 * 功能描述：
	 * 1.  目前最多支持4个按钮的展示，超过4个自动截取前四个显示
	 * 2.  多个按钮时，只有一个按钮时，只展示ok按钮，两个按钮情况展示ok和cancel按钮
	 * @param dialogBtnClickListener dialog按钮的点击监听
	 * @param btnNames 按钮的文案
	 */
	public void setMultipleBtn(OnDialogBtnClickListener dialogBtnClickListener, String... btnNames){
		// Null or empty names return before the listener is stored, so an earlier listener stays
		// in place.
		if (null == btnNames || btnNames.length == 0)
			return;

		int btnCount = btnNames.length;
		this.mOnDialogBtnClickListener = dialogBtnClickListener;

		// More than two names switch to the vertical layout: for example, 5 names are cut to 4 and
		// built as buttons tagged 0 to 3, the first in the major colour and the rest in the
		// secondary colour, each 50 dp high and full width.
		if(btnCount > 2){
			mBtnLayout.setVisibility(View.GONE);
			mMultipleBtnLayout.setVisibility(View.VISIBLE);
			//超过4个按钮就不多显示了
			btnNames = Arrays.copyOf(btnNames, Math.min(btnNames.length, DIALOG_BUTTON_SIZE));
			for(int i = 0; i < btnNames.length; i++){

				TextView btn = new TextView(getContext());
				btn.setText(btnNames[i]);
				btn.setGravity(Gravity.CENTER);
				btn.setTag(i);
				btn.setBackgroundResource(R.drawable.ahlib_common_bg_dialog_right_btn);
				btn.setTypeface(Typeface.DEFAULT_BOLD);
				btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,17);
				//默认按钮和第一按钮为ok按钮一样的样式
				if(i == 0){
					btn.setTextColor(getContext().getResources().getColor(R.color.ahlib_common_1_7_5_major_color));
				}else{
					btn.setTextColor(getContext().getResources().getColor(R.color.ahlib_common_1_7_5_dialog_left_color));
				}
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
						//多个按钮监听
						if(mOnDialogBtnClickListener != null){
							TextView clickBtn = (TextView)v;
							// The tag holds the button's index, read back through its string form
							// to report the position.
							mOnDialogBtnClickListener.onBtnClick(clickBtn.getText().toString(), Integer.valueOf(String.valueOf(clickBtn.getTag())));
						}
					}
				});
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPxInt(getContext(), 50));
				mMultipleBtnLayout.addView(btn,params);
			}
		    return;
		}

		// One or two names reuse the fixed buttons: the first becomes the right (ok) button
		// reported with tag 0, and a second becomes the left (cancel) button reported with tag 1
		// through the listeners set in setBtnClick.
		mBtnLayout.setVisibility(View.VISIBLE);
		mMultipleBtnLayout.setVisibility(View.GONE);
		setOkButton(btnNames[0]);
		if(btnCount != 1){
			setCancelButton(btnNames[1]);
		}
	}

	//end 多个按钮的样式点击添加
	
	MenuDialogOnClickListener mMenuClickListener;
	
	/**
	 * Swaps the message panel for the menu panel and appends one inflated item per entry; a null
	 * array adds nothing. Each item dismisses the dialog and reports its text and index.
	 */
	public void setMenuItem(String[] items,MenuDialogOnClickListener listener) {
		mDialogLayout.setVisibility(View.GONE);
		mDialogMenu.setVisibility(View.VISIBLE);
		mMenuClickListener = listener;
		int length = (items == null) ? 0 : items.length;
		for (int i = 0; i < length; i++) {
			TextView textView = (TextView) (LayoutInflater.from(context)).inflate(
					R.layout.ahlib_common_menu_dialog_item, mDialogMenu, false);
			textView.setText(items[i]);
			textView.setTag(i);
			// Backgrounds follow position: one item gets the single-item shape; with three items
			// the first gets the start shape, the middle the plain one and the last the end shape.
			if(i==0&&length==1){
				textView.setBackgroundResource((R.drawable.ahlib_common_menu_dialog_only_one_bg));
			}else if(i == 0){
				textView.setBackgroundResource((R.drawable.ahlib_common_menu_dialog_bg_start));
			}else if(i == length-1){
				textView.setBackgroundResource((R.drawable.ahlib_common_menu_dialog_bg_end));
			}else{
				textView.setBackgroundResource((R.drawable.ahlib_common_menu_dialog_bg));
			}
			textView.setOnClickListener(new View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	            	dismiss();
	            	if(mMenuClickListener!=null){
	            		TextView tv = (TextView) v;
	            		mMenuClickListener.onMenuItemClick(tv.getText().toString(),Integer.valueOf(String.valueOf(tv.getTag())));
	            	}
	            }
	        });
			mDialogMenu.addView(textView);
		}
	}
	
	@Override
	protected void skinChange(){
		if(mRootView == null){
			mRootView = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.ahlib_common_dialog_nightmode, null);
		}
		if(isNightMode()) {
			mRootView.setForeground(getContext().getResources().getDrawable(R.drawable.ahlib_common_night_bg_dialog));
		}else{
			mRootView.setForeground(getContext().getResources().getDrawable(android.R.color.transparent));
		}
	}
	
	/**
	 * Returns null, without building a dialog, when the context is null or a finishing Activity.
	 */
	public static AHCustomDialog showIconDialog(Context context, int type, String message, String okButtonText,View.OnClickListener okListener) {
		if (!isContextAvailable(context)) {
			return null;
		}
		
		AHCustomDialog dialog = new AHCustomDialog(context);
		dialog.setIconType(type);
		dialog.setOkBtnOnClickListener(okButtonText, okListener);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	/**
	 * 功能描述：
	 * 多个按钮的dialog展示方法
	 *
	 * @param title           弹窗的title
	 * @param message         弹窗的内容
	 * @param dialogBtnClickListener    弹窗上下方多个按钮的点击监听实现
	 * @param buttonNames     弹窗的下方的按钮的名字
	 */
	public static AHCustomDialog showMultipleBtnDialog(Context context, String title, String message,
													   OnDialogBtnClickListener dialogBtnClickListener, String... buttonNames){
		// The dialog is built and titled before the button check, so empty names return null and
		// that dialog is never shown.
		if(!isContextAvailable(context)){
			return null;
		}

		AHCustomDialog dialog = new AHCustomDialog(context);
		dialog.setTitle(title);
		if (null == buttonNames || buttonNames.length == 0){
			return null;
		}
		dialog.setMultipleBtn(dialogBtnClickListener, buttonNames);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

	/**
	 * Shows one right-side button; an empty title hides the title and gives the 24 dp top margin.
	 */
	public static AHCustomDialog showOKDialog(Context context,String title,String message,String okButtonText,View.OnClickListener okListener) {
		if (!isContextAvailable(context)) {
			return null;
		}
		
		AHCustomDialog dialog = new AHCustomDialog(context);
		dialog.setTitle(title);
		dialog.setOkBtnOnClickListener(okButtonText, okListener);
		dialog.setMessage(message);
		dialog.show();
		return dialog;
	}

    public static AHCustomDialog showCancelDialog(Context context,String title,String message,String cancelButtonText,View.OnClickListener cancelListener) {
        if (!isContextAvailable(context)) {
            return null;
        }
        
        AHCustomDialog dialog = new AHCustomDialog(context);
        dialog.setTitle(title);
        dialog.setCancelBtnOnClickListener(cancelButtonText, cancelListener);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
    
    /**
     * Ok is set before cancel, so by the time the left button is added both are visible and the
     * divider and two-colour styling apply.
     */
    public static AHCustomDialog showOKAndCancelDialog(Context context,String title,String message
    		,String okButtonText,View.OnClickListener okListener,String cancelButtonText,View.OnClickListener cancelListener) {
        if (!isContextAvailable(context)) {
            return null;
        }
        
        AHCustomDialog dialog = new AHCustomDialog(context);
        dialog.setTitle(title);
        dialog.setOkBtnOnClickListener(okButtonText, okListener);
        dialog.setCancelBtnOnClickListener(cancelButtonText, cancelListener);
        dialog.setMessage(message);
        dialog.show();
        return dialog;
    }
    
    /**
     * The menu dialog skips the title, message and button setters and shows only the item list.
     */
    public static AHCustomDialog showMenuDialog(Context context, String[] menuItems, MenuDialogOnClickListener menuListener){
    	if(!isContextAvailable(context))
    		return null;
    	
    	AHCustomDialog dialog = new AHCustomDialog(context);
    	dialog.setMenuItem(menuItems, menuListener);
    	dialog.show();
    	return dialog;
    }

	@Override
	public void show() {
		setContentParams(mIsOnlyMessage);
		super.show();
	}
	
    /**
     * Contexts that are not Activities are accepted as long as they are non-null.
     */
    private static boolean isContextAvailable(Context context) {
		if (context == null) {
			return false;
		}

		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return false;
			}
		}

		return true;
	}

	/**
	 * Returns the inflated dialog layout, not the night-mode root.
	 */
	public View getContentView() {
		return mainView;
	}
	
	/**
	 * Receives the tapped item's text and its index in the array given to setMenuItem.
	 */
	public interface MenuDialogOnClickListener {
		public void onMenuItemClick(String dialogItem, int position);
	}

	/**
	 * 功能描述：
	 * 弹窗按钮的点击监听（使用自定义按钮）
	 */
	public interface OnDialogBtnClickListener {
		/**
		 * msg is the button text; tag is 0 for the right button and 1 for the left in two-button
		 * mode, or the index 0 to 3 in the vertical layout.
		 */
		public void onBtnClick(String msg, int tag);
	}

    public TextView getLeftBtn() {
		return mLeftBtn;
	}

	public TextView getRightBtn() {
		return mRightBtn;
	}

	public TextView getMessageView() {
		return mMessage;
	}

	public TextView getTitleView() {
		return mTitle;
	}

}
