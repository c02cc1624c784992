/*
 * Carries an Int type together with an id string that may be null.
 */
package com.calbedor.svideo.ui.mine.eventBean

class RefreshThemeBean(var type: Int,  var id: String?)
