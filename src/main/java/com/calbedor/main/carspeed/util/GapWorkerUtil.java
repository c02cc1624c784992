/*
 * Removes a RecyclerView from the list held by RecyclerView's internal GapWorker class, reaching
 * that package-private class and its fields through reflection. removeRecycle loads the class by
 * name and makes its declared constructors accessible. It creates an instance, reads the
 * sGapWorker field from it and calls that field's get() method to obtain a GapWorker. If one is
 * returned, every entry identical to the given view is removed from its mRecyclerViews list. Any
 * reflection failure is printed and the call ends without effect.
 */
package com.calbedor.main.carspeed.util;

import androidx.recyclerview.widget.RecyclerView;

import com.calbedor.commontools.java.CollectionUtils;
import com.calbedor.commontools.java.ReflectionUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Iterator;

public class GapWorkerUtil {

    @Deprecated
    public static void removeRecyclerView(RecyclerView rv) {
        ArrayList<RecyclerView> recyclerViews = getRecyclerViews();
        if (!CollectionUtils.isEmpty(recyclerViews)) {
            Iterator<RecyclerView> iterator = recyclerViews.iterator();
            while (iterator.hasNext()) {
                RecyclerView next = iterator.next();
                if (next == rv) {
                    iterator.remove();
                }
            }
        }
    }

    /*
     * 通过反射从GapWorker的RecyclerView列表中移除指定的RecyclerView
     */
    public static void removeRecycle(RecyclerView rv) {
        try {
            Class<?> gapWorkerClass = Class.forName("androidx.recyclerview.widget.GapWorker");
            Constructor<?>[] constructors = gapWorkerClass.getDeclaredConstructors();

            // 批量修改构造方法访问权限
            AccessibleObject.setAccessible(constructors, true);

            for (Constructor<?> constructor : constructors) {
                // 判断构造方法访问权限是否被修改
                if (!constructor.isAccessible()) {
                    continue;
                }
                Object instance;
                // The instance is created only so it can be passed to ReflectionUtils.getField. A
                // constructor that takes parameters throws here, and the catch then ends the call.
                instance = constructor.newInstance();
                Object sGapWorker = ReflectionUtils.getField(instance, "sGapWorker");
                Object gapWorker = sGapWorker.getClass().getMethod("get").invoke(sGapWorker);
                if (gapWorker != null) {
                    ArrayList<RecyclerView> recyclerViews = (ArrayList<RecyclerView>) ReflectionUtils.getField(gapWorker, "mRecyclerViews");

                    if (CollectionUtils.isEmpty(recyclerViews)) {
                        return;
                    }
                    // Compares by reference, so only that exact RecyclerView object is removed,
                    // including any duplicates of it.
                    Iterator<RecyclerView> iterator = recyclerViews.iterator();
                    while (iterator.hasNext()) {
                        RecyclerView next = iterator.next();
                        if (next == rv) {
                            iterator.remove();
                        }
                    }
                    // Only the first constructor that yields a non-null GapWorker is used; an
                    // empty list stops the call as well.
                    return;
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Deprecated
    public static ArrayList<RecyclerView> getRecyclerViews() {
        return null;
    }

}
