/*
 * Holds one SmartThemeRequest, created once with the ViewModel.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel
import com.calbedor.svideo.request.SmartThemeRequest

class SmartThemeModel : ViewModel() {
    val themeRequest = SmartThemeRequest()
}
