/*
 * Tracks the device's network type and passes it to registered observers. A single shared instance
 * registers a connectivity-change broadcast receiver on the application context and runs one
 * lookup right away. Each broadcast first tells NetStateCenter, then starts a background task that
 * reads the type through NetUtil and maps the name to a NetType. Back on the main thread, the task
 * stores the result as the current type and notifies observers. New observers get the stored type
 * when they register, so a late subscriber still sees the last known state.
 */
package com.calbedor.net.antihijack.networkObserver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.calbedor.net.antihijack.statelog.NetStateCenter;
import com.calbedor.net.dns.util.NetUtil;

import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.Observable;
import java.util.Observer;

/**
 * Function :
 *  监听网络环境的变化
 */
public class NetWorkObservable extends Observable
{
    // 网络类型
    public enum NetType
    {
        NONE(-1, "unConnected", "网络不可用的"),
        UNKNOWN(0, "unKnown", "未知的"),
        
        WIFI(1, "wifi", "WIFI网络"),
        
        MOBILE2(2, "2G", "2G网络"),
        MOBILE3(3, "3G", "3G网络"),
        MOBILE4(4, "4G", "4G网络"),
        MOBILE5(5, "5G", "5G网络"),
        
        ETHERNET(11, "ethernet", "以太网"),
        BLUETOOTH(12, "BLUETOOTH", "蓝牙连接"),
        
        WIMAX(13, "wimax", "全球微波互联接入");
        
        private int code;
        private String name;
        private String desc;
        
        NetType(int code, String name, String desc)
        {
            this.code = code;
            this.name = name;
            this.desc = desc;
        }
        
        public int getCode()
        {
            return code;
        }
        
        public String getName()
        {
            return name;
        }
        
        public String getDesc()
        {
            return desc;
        }
        
        /**
         * Matches case-insensitively against each constant's name field, not the enum constant
         * name. For example, "UNCONNECTED" lowercases to "unconnected" and returns NONE, and "3G"
         * returns MOBILE3. Null, empty or unmatched input yields UNKNOWN, so the result is never
         * null.
         */
        public static NetType findByName(String name)
        {
            if (name == null || name.length() == 0) return UNKNOWN;
            
            NetType[] values = NetType.values();
            for (NetType value : values)
            {
                if (value == null) continue;
                
                if (TextUtils.equals(value.name.toLowerCase(), name.toLowerCase()))
                {
                    return value;
                }
            }
            
            return UNKNOWN;
        }
    }
    
    /**
     * Adapts java.util.Observer to a typed callback; the cast in update holds because this
     * observable only ever notifies with a NetType.
     */
    public abstract static class NetWorkObserver implements Observer
    {
        @Override
        public void update(Observable observable, Object o)
        {
            NetType type = (NetType) o;
            updateNetWork(type);
        }
        
        // 当网络改变时
        public abstract void updateNetWork(NetType newType);
        
    }
    
    private static NetWorkObservable instance;
    
    /**
     * Builds the one instance lazily and runs init on it inside the lock, so the receiver is
     * registered once, on the application context of the first caller's context.
     */
    public static NetWorkObservable getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (NetWorkObservable.class)
            {
                if (instance == null)
                {
                    instance = new NetWorkObservable().init(context);
                }
            }
        }
        
        return instance;
    }
    
    private boolean initialized = false;
    
    private NetWorkObservable()
    {
    }
    
    /**
     * Each call starts a new AsyncTask, so a burst of broadcasts starts one lookup per broadcast;
     * only the application context is handed to the task.
     */
    private void change(Context context)
    {
        new Task(this).execute(context.getApplicationContext());
    }
    
    /**
     * 函数功能描述 ： 注册网络的监听
     *
     * @param context 上下文
     *
     * @return 当前对象
     */
    private NetWorkObservable init(final Context context)
    {
        // Guards against registering a second receiver if init is ever reached again.
        if (initialized) return this;
        initialized = true;
        
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        
        Context applicationContext = context.getApplicationContext();
        applicationContext.registerReceiver(new NetWorkReceiver(this), intentFilter);
        
        // Starts an initial lookup so currentNetType gets filled without waiting for a broadcast.
        change(applicationContext);
        
        return this;
    }
    
    /**
     * 注册网络的监听
     *
     * @param observer 监听者
     */
    public void register(NetWorkObserver observer)
    {
        if (observer == null) return;
        
        // Delivers the last known type straight away, before adding; until the first lookup
        // finishes currentNetType is null and nothing is sent. Registering the same observer twice
        // still triggers this immediate call, though Observable keeps only one entry.
        if (currentNetType != null)
        {
            observer.update(this, currentNetType);
        }
        
        super.addObserver(observer);
    }
    
    /**
     * 取消网络的监听
     *
     * @param observer 监听者
     */
    public void unRegister(NetWorkObserver observer)
    {
        super.deleteObserver(observer);
    }
    
    /////////////////////////////////////////
    /// @name 系统监听与通知的方法
    
    private NetType currentNetType;
    
    private static final class NetWorkReceiver extends BroadcastReceiver
    {
        NetWorkReceiver(NetWorkObservable reference)
        {
            super();
            this.reference = new SoftReference<NetWorkObservable>(reference);
        }
        private SoftReference<NetWorkObservable> reference;
        
        
        @Override
        public void onReceive(Context context, Intent intent) {
            // NetStateCenter is told of every broadcast, even when the observable itself has been
            // cleared from the soft reference.
            NetStateCenter.getInstance().netTypeChange();
            if (reference == null) return;
            
            NetWorkObservable observable = reference.get();
            if (observable == null) return;
            
            observable.change(context);
        }
    }
    
    private static class Task extends AsyncTask<Context, Void, NetType>
    {
        private Task(NetWorkObservable observable)
        {
            this.reference = new WeakReference<NetWorkObservable>(observable);
        }
        
        private WeakReference<NetWorkObservable> reference;
        
        @Override
        protected NetType doInBackground(Context... params)
        {
            // Runs off the main thread; an empty argument list reports UNKNOWN without calling
            // NetUtil.
            if (params == null || params.length <= 0) return NetType.UNKNOWN;
            
            String netName = NetUtil.getNetworkType(params[0]);
            return NetType.findByName(netName);
        }
        
        @Override
        protected void onPostExecute(NetType type)
        {
            // onPostExecute runs on the main thread, so observers are called there.
            super.onPostExecute(type);
            
            if (reference == null) return;
            
            NetWorkObservable observable = reference.get();
            if (observable == null) return;
            
            observable.notifyAll(type);
        }
    }
    
    /**
     * setChanged must come first, because java.util.Observable skips notifyObservers when the
     * changed flag is not set.
     */
    private void notifyAll(NetType type)
    {
        this.currentNetType = type;
        
        setChanged();
        notifyObservers(type);
    }
}
