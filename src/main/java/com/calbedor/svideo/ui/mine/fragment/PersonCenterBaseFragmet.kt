/*
 * Declares an empty class with no body, members or supertype.
 */
package com.calbedor.svideo.ui.mine.fragment

class PersonCenterBaseFragmet
