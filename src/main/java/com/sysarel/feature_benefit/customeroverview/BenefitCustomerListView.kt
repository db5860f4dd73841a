/*
 * A compound view that shows a customer's benefits as a title, a subtitle and a recycler list.
 * Setting credits or unlocks rebuilds the subtitle from one string template by replacing the
 * [BONUS] and [UNLOCKS] tokens. The title and subtitle setters push text into the bound views.
 * init reveals the description and the list and binds the items, and a tap on a row is forwarded
 * to onItemClick with the matching benefit.
 */
package com.sysarel.feature_benefit.customeroverview

import android.content.Context
import android.util.AttributeSet
import com.sysarel.customcomponents.extension.setUp
import com.sysarel.customcomponents.extension.show
import com.sysarel.customcomponents.lifecycler.LifecycleOwnerConstraintView
import com.sysarel.feature_benefit.R
import com.sysarel.feature_benefit.databinding.BenefitCustomerListBinding
import com.sysarel.fleetapi.model.benefit.CustomerBenefit

class BenefitCustomerListView : LifecycleOwnerConstraintView {

    /**
     * With no primary constructor, property initializers run before this body while binding is
     * still null. These lines copy the initial title and subtitle once binding exists.
     */
    constructor(context: Context) : super(context) {
        inflate(context, R.layout.benefit_customer_list, this)
        binding = BenefitCustomerListBinding.bind(this)
        binding?.benefitCustomerTitleText?.text = title
        binding?.benefitCustomerDescriptionText?.text = subtitle
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflate(context, R.layout.benefit_customer_list, this)
        binding = BenefitCustomerListBinding.bind(this)
        binding?.benefitCustomerTitleText?.text = title
        binding?.benefitCustomerDescriptionText?.text = subtitle
    }

    /**
     * The setter reads credits after field is assigned, so it uses the new value. For example,
     * credits = 3 with unlocks "" gives [BONUS]→"3" and [UNLOCKS]→"0". Credits of 0 or less with
     * empty unlocks gives "".
     */
    var credits: Int = 0
        set(value) {
            field = value
            subtitle = if (credits > 0 && unlocks.isEmpty())
                context.getString(R.string.subscription_overview_list_customer_section_subtitle)
                    .replace(CREDITS_TEMPLATE_PLACEHOLDER, credits.toString())
                    .replace(UNLOCKS_TEMPLATE_PLACEHOLDER, "0")
            else if (credits > 0 && unlocks.isNotEmpty())
                context.getString(R.string.subscription_overview_list_customer_section_subtitle)
                    .replace(CREDITS_TEMPLATE_PLACEHOLDER, credits.toString())
                    .replace(
                        UNLOCKS_TEMPLATE_PLACEHOLDER,
                        unlocks
                    )

            else if (credits <= 0 && unlocks.isNotEmpty())
                context.getString(R.string.subscription_overview_list_customer_section_subtitle)
                    .replace(CREDITS_TEMPLATE_PLACEHOLDER, "0")
                    .replace(
                        UNLOCKS_TEMPLATE_PLACEHOLDER,
                        unlocks
                    )
            else ""
        }

    /**
     * This mirrors the table in the credits setter, so the subtitle is the same whichever of
     * credits or unlocks is set last. A negative credits value is shown as "0", the same as zero.
     */
    var unlocks: String = ""
        set(value) {
            field = value
            subtitle = if (value.isNotEmpty() && credits <= 0)
                context.getString(R.string.subscription_overview_list_customer_section_subtitle)
                    .replace(CREDITS_TEMPLATE_PLACEHOLDER, "0")
                    .replace(
                        UNLOCKS_TEMPLATE_PLACEHOLDER,
                        value
                    )
            else if (value.isNotEmpty() && credits > 0)
                context.getString(R.string.subscription_overview_list_customer_section_subtitle)
                    .replace(CREDITS_TEMPLATE_PLACEHOLDER, credits.toString())
                    .replace(
                        UNLOCKS_TEMPLATE_PLACEHOLDER,
                        value
                    )
            else if (value.isEmpty() && credits > 0)
                context.getString(R.string.subscription_overview_list_customer_section_subtitle)
                    .replace(CREDITS_TEMPLATE_PLACEHOLDER, credits.toString())
                    .replace(UNLOCKS_TEMPLATE_PLACEHOLDER, "0")
            else ""
        }

    /**
     * The initializer does not call the setter, so the constructors write this value to the view
     * themselves.
     */
    var title: String = context.getString(R.string.subscription_overview_list_customer_section_title)
        set(value) {
            field = value
            binding?.benefitCustomerTitleText?.text = title
        }

    var subtitle: String = ""
        set(value) {
            field = value
            binding?.benefitCustomerDescriptionText?.text = subtitle
        }

    var onItemClick: (CustomerBenefit) -> Unit = {}

    /**
     * Null until a constructor binds the inflated layout, which is why every view access uses safe
     * calls.
     */
    private var binding: BenefitCustomerListBinding? = null


    /**
     * Shows the description and the list, then binds them, so callers pass the complete list here
     * each time.
     */
    fun init(
        customerBenefitList: List<CustomerBenefit>
    ) {
        binding?.benefitCustomerDescriptionText?.show()
        binding?.benefitCustomerRecyclerList?.show()
        setupRecycler(customerBenefitList)
    }

    /**
     * Each item view's init receives this list view, not the individual benefit. A tap at index i
     * maps into the list passed to this call.
     */
    private fun setupRecycler(
        list: List<CustomerBenefit>
    ) {
        binding?.benefitCustomerRecyclerList?.setUp(
            list = list,
            item = { parent -> BenefitCustomerItemView(parent.context) },
            diffUtilCallback = { view, _ -> (view as BenefitCustomerItemView).init(this) },
            onItemClickListener = { _, i ->
                onItemClick.invoke(list[i])
            }
        )
    }

    /**
     * The tokens are matched literally by String.replace, so the string resource must contain them
     * exactly, brackets included.
     */
    private companion object {
        private const val CREDITS_TEMPLATE_PLACEHOLDER = "[BONUS]"
        private const val DATE_TEMPLATE_PLACEHOLDER = "[DATE]"
        private const val UNLOCKS_TEMPLATE_PLACEHOLDER = "[UNLOCKS]"
    }
}
