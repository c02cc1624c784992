// Stand-in for the maker's crash-analysis SDK (com.calbedor.ahcrashanalysis, not in the tree, served by no
// registry): the base of a crash analyser that CrashBlockInitializer installs. Called members only.
package com.calbedor.ahcrashanalysis;

import android.app.Application;

/** A crash analyser; init installs it for the application (this stand-in catches nothing). */
public abstract class BaseCrashAnalysis {

    public void init(Application application) {
    }
}
