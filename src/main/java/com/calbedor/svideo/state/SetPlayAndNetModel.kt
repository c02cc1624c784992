/*
 * Holds one observable remind-time label, preset to a fixed display string.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
* @Desc       : 稍后提醒的ViewModel
*/
class SetPlayAndNetModel : ViewModel() {
    var remindTime : ObservableField<String> = ObservableField("提醒一次")
}
