package com.calbedor.push.core;

import android.os.Parcelable;

/**
 * Base Push Message
 */
public interface IPushMessage extends Parcelable {
}
