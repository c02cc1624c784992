/*
 * Declares an application-aware view model that adds no members of its own.
 */
package com.calbedor.share.shortchain

import android.app.Application

import androidx.lifecycle.AndroidViewModel

class DecodeShareCodeViewModel(application: Application): AndroidViewModel(application)
