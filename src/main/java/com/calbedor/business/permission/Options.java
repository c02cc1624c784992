package com.calbedor.business.permission;

import com.calbedor.business.permission.runtime.Runtime;
import com.calbedor.business.permission.source.Source;

/** The entry returned by AHPermission.with(...): the kinds of request that can be made for the source. */
public class Options {
    private final Source mSource;

    public Options(Source source) {
        mSource = source;
    }

    /** Runtime (dangerous) permissions. */
    public Runtime runtime() {
        return new Runtime(mSource);
    }
}
