/*
 * Loads string resources through the context that inject(TextProvider) sets from the init block,
 * and wraps them in Text. Text's setters fill placeholders in place and return the same object, so
 * calls can be chained before toString.
 */
package app.global

import android.content.Context
import androidx.annotation.StringRes
import app.injection.ApplicationModule
import app.model.UserAccount
import javax.inject.Inject

/**
 * The app's texts with their placeholders filled: {firstName}, {lastName}, {credit} and
 * {shareRef}.
 */
class TextProvider {

    @Inject
    lateinit var context: Context

    init {
        ApplicationModule.getAggregatorEntryPoint().inject(this)
    }

    fun getStr(@StringRes id: Int): String = context.getString(id)

    fun get(@StringRes id: Int): Text = Text(getStr(id))

    class Text(private var text: String) {

        // Every occurrence is replaced. A null user or name fills in an empty string, so Hi
        // {firstName} becomes Hi followed by nothing; placeholders no setter touches stay as
        // written.
        fun setUser(user: UserAccount?): Text = apply {
            text = text.replace("{firstName}", user?.person?.firstName.orEmpty())
                .replace("{lastName}", user?.person?.lastName.orEmpty())
        }

        fun setCredit(user: UserAccount?): Text = apply { text = text.replace("{credit}", user?.credit.orEmpty()) }

        fun setShareRef(textProvider: TextProvider, referralCode: String?): Text =
            apply { text = text.replace("{shareRef}", referralCode.orEmpty()) }

        override fun toString() = text
    }
}
