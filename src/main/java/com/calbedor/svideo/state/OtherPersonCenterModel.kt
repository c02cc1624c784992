package com.calbedor.svideo.state

import androidx.lifecycle.ViewModel

/**
* @Desc       : 他人主页的viewModel
*/
class OtherPersonCenterModel : ViewModel() {

}
