/*
 * An empty ViewModel that keeps no state and defines no behaviour.
 */
package com.calbedor.svideo.ui.mine

import androidx.lifecycle.ViewModel

class PersonWorkListViewModel: ViewModel() {

}
