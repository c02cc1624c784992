package com.calmeria.architecture.load;

import android.content.Context;
import android.content.ContextWrapper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * A helper that lives as long as the page it belongs to: it observes the lifecycle of the page's context
 * (when that is a LifecycleOwner), so a subclass can release itself in onDestroy.
 */
public abstract class LifecycleManager implements DefaultLifecycleObserver {

    public LifecycleManager(Context context) {
        LifecycleOwner owner = findOwner(context);
        if (owner != null) {
            owner.getLifecycle().addObserver(this);
        }
    }

    private static LifecycleOwner findOwner(Context context) {
        Context c = context;
        while (c != null) {
            if (c instanceof LifecycleOwner) return (LifecycleOwner) c;
            if (!(c instanceof ContextWrapper)) return null;
            Context base = ((ContextWrapper) c).getBaseContext();
            if (base == c) return null;
            c = base;
        }
        return null;
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        owner.getLifecycle().removeObserver(this);
    }
}
