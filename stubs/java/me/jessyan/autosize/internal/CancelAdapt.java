// Stand-in for AndroidAutoSize's CancelAdapt (not served by Maven Central): the marker interface an
// Activity or Fragment implements to opt out of AutoSize's screen-density adaptation. A marker only.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
