/*
 * Holds six observable fields for a permission detail view: five texts and one Boolean flag. None
 * of them has an initial value, so bound views read null until they are set.
 */
package com.calbedor.svideo.state

import androidx.databinding.ObservableField
import androidx.lifecycle.ViewModel

class PermissionDetailModel : ViewModel() {
  var titleText: ObservableField<String> = ObservableField()
  var answerText: ObservableField<String> = ObservableField()
  var questionText: ObservableField<String> = ObservableField()
  var detailText: ObservableField<String> = ObservableField()
  var howtoProtect: ObservableField<String> = ObservableField()
  var howtoShow: ObservableField<Boolean> = ObservableField()

}
