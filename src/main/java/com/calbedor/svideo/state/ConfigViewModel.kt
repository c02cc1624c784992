/*
 * Three observable Boolean flags for data binding; each starts null rather than false until a
 * value is set.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class ConfigViewModel : ViewModel() {
    var isHttpDns= ObservableField<Boolean>()
    var isReverseProxy= ObservableField<Boolean>()
    var isAntiHijack= ObservableField<Boolean>()
}
