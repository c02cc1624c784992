/*
 * A contract for any component that can show and hide a loading indicator.
 */
package com.calmeria.architecture.load;

public interface ILoading {
    public void showLoading();

    public void hideLoading();
}
