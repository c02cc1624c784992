/*
 * Holds observable UI state for a person center screen, a toolbar flag and a text field, plus its
 * own info request object.
 */
package com.calbedor.svideo.ui.mine

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

import com.calbedor.svideo.request.PersonInfoRequest

class PersonCenterViewModel : ViewModel() {
    var toolBarBag = ObservableField<Boolean>()
    val personInfoRequest: PersonInfoRequest = PersonInfoRequest()
    var infopencentShow =  ObservableField<String>()
}
