package com.calbedor.share.friends

import com.calbedor.lib.view.CustomerTextView

/**
 * The friend rows set the share button's label as `text`; CustomerTextView keeps it through its
 * getText/setText functions (a member property of the same name, once there, takes precedence).
 */
internal var CustomerTextView.text: String
    get() = getText()
    set(value) = setText(value)
