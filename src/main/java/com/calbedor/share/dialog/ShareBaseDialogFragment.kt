package com.calbedor.share.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base of the share dialogs (each builds its own bottom-sheet dialog in onCreateDialog). Showing
 * after the host saved its state is ignored instead of crashing.
 */
open class ShareBaseDialogFragment : DialogFragment() {

    override fun show(manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved || manager.isDestroyed) {
            return
        }
        super.show(manager, tag)
    }
}
