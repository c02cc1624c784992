/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.calbedor.svideo.utils.config

class SettingConfig
