/*
 * Holds five observable permission flags, and init creates each one with false.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

/**
* @Desc    : 权限设置的ViewModel
*/
class SetRightModel: ViewModel() {
     /**
      * Declared lateinit, but init assigns every flag before the constructor returns, so reading
      * one never throws UninitializedPropertyAccessException.
      */
     lateinit var location : ObservableField<Boolean>
     lateinit var  photo : ObservableField<Boolean>
     lateinit var  camera : ObservableField<Boolean>
     lateinit var  maillist : ObservableField<Boolean>
     lateinit var  mic : ObservableField<Boolean>

     init {
          location = ObservableField<Boolean>(false)
          photo = ObservableField<Boolean>(false)
          camera = ObservableField<Boolean>(false)
          maillist = ObservableField<Boolean>(false)
          mic = ObservableField<Boolean>(false)
     }
}
