package com.calbedor.mainlib.core;

import android.os.Bundle;

/** An activity whose data is saved when the system recycles it and restored when it comes back. */
public interface IActivityAutoRecycle {
    void onSaveData(Bundle savedData);

    boolean onRestoreData(Bundle savedData);

    void markActivityRecycled(Bundle savedData);

    boolean enableActivityAutoRecycle();
}
