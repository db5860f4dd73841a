package com.sysarel.businesscomponents.registration

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The container of the registration form's promotion details; the registration panel binds it.
 */
class PromotionDetailsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
