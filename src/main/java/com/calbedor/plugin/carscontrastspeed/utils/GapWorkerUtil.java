/*
 * Removes a given RecyclerView from the mRecyclerViews list held by RecyclerView's package-private
 * GapWorker class, reaching it through reflection. removeRecycle reads the sGapWorker field using
 * a freshly constructed GapWorker as the target, then calls get() on that value to reach a worker.
 * It then drops every reference to the view from that worker's list. removeRecyclerView drops the
 * view from whatever list getRecyclerViews supplies.
 */
package com.calbedor.plugin.carscontrastspeed.utils;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.commontools.java.ReflectionUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;

public class GapWorkerUtil {
    @Deprecated
    public static void removeRecyclerView(RecyclerView recycleView) {
        final ArrayList<RecyclerView> mRecyclerViews = getRecyclerViews();

        if (CollectionUtils.isEmpty(mRecyclerViews)) {
            return;
        }

        Iterator<RecyclerView> iterator = mRecyclerViews.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == recycleView) {
                iterator.remove();
            }
        }
    }

    @Deprecated
    public static ArrayList<RecyclerView> getRecyclerViews() {
        return null;
    }

    // 通过反射从GapWorker的mRecyclerViews中移除指定的RecyclerView
    public static void removeRecycle(RecyclerView recycleView) {
        try {
            Constructor<?>[] constructors = Class.forName("androidx.recyclerview.widget.GapWorker").getDeclaredConstructors();
            // Turning off access checks on the whole constructor array lets newInstance call the
            // non-public constructors.
            AccessibleObject.setAccessible(constructors, true);
            for (Constructor<?> constructor : constructors) {
                if (constructor.isAccessible()) {
                    // The new instance serves only as the target object for reading sGapWorker.
                    Object reflectObj = ReflectionUtils.getField(constructor.newInstance(), "sGapWorker");
                    Method get = reflectObj.getClass().getMethod("get");
                    // When get() yields null, the loop moves to the next constructor. If no
                    // constructor yields a worker, the method ends with nothing removed.
                    Object obj = get.invoke(reflectObj);
                    if (obj != null) {
                        ArrayList<RecyclerView> list = (ArrayList<RecyclerView>) ReflectionUtils.getField(obj, "mRecyclerViews");
                        if (CollectionUtils.isEmpty(list)) {
                            return;
                        }
                        // Compares by identity and removes every occurrence through the iterator,
                        // so the list is not changed behind the running loop.
                        for (Iterator<RecyclerView> iterator = list.iterator(); iterator.hasNext();) {
                            RecyclerView rv = iterator.next();
                            if (rv == recycleView) {
                                iterator.remove();
                            }
                        }
                        // Stops after the first worker found, whether or not the view was in its
                        // list.
                        return;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
