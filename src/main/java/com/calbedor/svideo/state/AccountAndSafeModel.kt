/*
 * Holds one observable phone number string for data binding, initially null.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class AccountAndSafeModel : ViewModel() {
    val phoneNum = ObservableField<String>()
}
