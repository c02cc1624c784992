/*
 * Reads and updates the shared page-view stack held in AHASActivityLifecycleCallbacks.pvDataStack.
 * The top entry is the current page and the entry below it is the previous one. Every access locks
 * on the stack object itself. addChildPvList appends an event id to the top entry, and
 * getPrePagePV and getLastPagePV read the last recorded child ids back. Failures are printed and
 * turned into null or an empty string rather than thrown.
 */
package com.calbedor.ums.common.pvpath;

import android.text.TextUtils;

import com.calbedor.ums.bean.PVData;
import com.calbedor.ums.common.AHASActivityLifecycleCallbacks;
import com.calbedor.ums.common.LogUtil;
import com.calbedor.ums.common.UmsConstants;

import java.util.Stack;

public class PVPathUtil {

	public static final String TAG = "PVPathUtil";
	
	/**
	 * 获取pvDataStack顶 PVData
	 * @return
	 */
	public static PVData getStackTop(){
		try{
			if(AHASActivityLifecycleCallbacks.pvDataStack == null){
				return null;
			}
			// The size read and the get must happen under the same lock, or the stack could shrink
			// between them and get(size-1) would go out of range.
			synchronized (AHASActivityLifecycleCallbacks.pvDataStack) {
				int size = AHASActivityLifecycleCallbacks.pvDataStack.size();
				LogUtil.printLog(TAG, "getStackTop pvDataStack size = " + size);
				if(size == 0){
					return null;
				}else{
					return AHASActivityLifecycleCallbacks.pvDataStack.get(size-1);
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 获取pvDataStack顶第二个 PVData
	 * @return
	 */
	public static PVData getSecondTop(){
		try{
			if(AHASActivityLifecycleCallbacks.pvDataStack == null){
				return null;
			}
			synchronized (AHASActivityLifecycleCallbacks.pvDataStack) {
				int size = AHASActivityLifecycleCallbacks.pvDataStack.size();
				LogUtil.printLog(TAG, "getSecondTop pvDataStack size = " + size);
				// Only stacks of two or more entries have a second element: size 3 yields index 1,
				// size 1 returns null here, and size 0 skips the get and falls through to the
				// final null.
				if(size == 1){
					return null;
				}else{
					if(size > 0){
						return AHASActivityLifecycleCallbacks.pvDataStack.get(size-2);
					}
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 在栈顶PVData中添加一个子pv对象
	 * @param pagename
	 * @param eventId
	 */
	public final static void addChildPvList(String pagename, String eventId){
		LogUtil.printLog(TAG," addChildPvList eventid = " + eventId);
		try{
			if(AHASActivityLifecycleCallbacks.pvDataStack == null){
				// The stack is created lazily so an event can be recorded before any page has been
				// pushed.
				AHASActivityLifecycleCallbacks.pvDataStack = new Stack<PVData>();
			}
			
			synchronized (AHASActivityLifecycleCallbacks.pvDataStack) {
				//pvDataStack里面没有数据时，先压入当前页面的数据
				if(AHASActivityLifecycleCallbacks.pvDataStack.size() == 0){
					//给堆栈里面增加Activity数据
					AHASActivityLifecycleCallbacks.addNewPVData(pagename);
				}
				
				// getStackTop locks the same monitor again, which does not deadlock because Java
				// monitors are reentrant. When the stack was empty, the entry it returns is the
				// one just pushed.
				PVData pvData = getStackTop();
				if(pvData != null){
					pvData.addChildPV(eventId);
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * 获取上一个页面pv ： 父页面事件:事件id 
	 * @return
	 */
	public final static String getPrePagePV(){
		PVData pvSecondData = getSecondTop();
		if(pvSecondData != null){
			return pvSecondData.getChildLastObject();
		}
		// Fewer than two entries means there is no previous page, reported as an empty string
		// rather than null.
		return "";
	}
	
	/**
	 * 获取上一个子页面pv ： 父页面事件:事件id ：子事件id
	 * @return
	 */
	public final static String getLastPagePV() {
		String lastpagepv = "";
		PVData pvData = getStackTop();
		if(pvData != null){
			// First choice is the child recorded before the latest one on the current page.
			lastpagepv = pvData.getChildSecondLastObject();
			LogUtil.printLog(TAG, "getLastPagePV getChildSecondLastObject lastpagepv = "+lastpagepv);
			if(TextUtils.isEmpty(lastpagepv)){//如果当前页面的children只有一个事件，那么就取上一个页面
				PVData pvSecondData = getSecondTop();
				if(pvSecondData != null){
					lastpagepv = pvSecondData.getChildLastObject();
				}
				LogUtil.printLog(TAG, "getLastPagePV getChildLastObject pvSecondData lastpagepv = "+lastpagepv);
			}
		}
		LogUtil.printLog(TAG, "getLastPagePV lastpagepv = "+lastpagepv);
		// An empty stack returns the initial empty string.
		return lastpagepv;
	}
	
	public static void printDataStack(){
		try{
			// The loop and the toString call on every entry run only in debug mode.
			if(UmsConstants.debugMode){
				if(AHASActivityLifecycleCallbacks.pvDataStack == null){
					LogUtil.printLog(TAG, "printDataStack pvDataStack is null !");
					return;
				}
				
				synchronized (AHASActivityLifecycleCallbacks.pvDataStack) {
					int size = AHASActivityLifecycleCallbacks.pvDataStack.size();
					LogUtil.printLog(TAG, "printDataStack pvDataStack size = " + size);
					for(int i=0;i<size;i++){
						LogUtil.printLog(TAG, "printDataStack pvDataStack i = " + i);
						LogUtil.printLog(TAG, "printDataStack pvDataStack pvDataStack.get("+i+") = " + AHASActivityLifecycleCallbacks.pvDataStack.get(i).toString());
					}
				}
			}
		}catch (Exception ex) {
			ex.printStackTrace();
		}
	}

}
