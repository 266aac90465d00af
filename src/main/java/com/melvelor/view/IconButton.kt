package com.melvelor.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.button.MaterialButton

/** A button with an icon before its caption, such as the sign-up with another account. */
class IconButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : MaterialButton(context, attrs)
