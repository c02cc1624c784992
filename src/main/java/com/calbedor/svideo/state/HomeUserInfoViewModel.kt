/*
 * A ViewModel with no state or behavior beyond what ViewModel itself provides.
 */
package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel

class HomeUserInfoViewModel : ViewModel() {

}
