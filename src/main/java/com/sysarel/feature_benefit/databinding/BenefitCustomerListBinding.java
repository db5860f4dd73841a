/*
 * View binding for the benefit_customer_list layout. It holds the root and three required
 * children: the title, the description and the RecyclerView list. inflate adds the layout into the
 * given parent and binds against that parent, so the parent itself becomes the root. bind searches
 * each id below a root and fails on the first one that is absent.
 */
package com.sysarel.feature_benefit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysarel.feature_benefit.R;

public final class BenefitCustomerListBinding implements ViewBinding {
  private final View rootView;

  public final TextView benefitCustomerDescriptionText;

  public final RecyclerView benefitCustomerRecyclerList;

  public final TextView benefitCustomerTitleText;

  private BenefitCustomerListBinding(View rootView, TextView benefitCustomerDescriptionText,
      RecyclerView benefitCustomerRecyclerList, TextView benefitCustomerTitleText) {
    this.rootView = rootView;
    this.benefitCustomerDescriptionText = benefitCustomerDescriptionText;
    this.benefitCustomerRecyclerList = benefitCustomerRecyclerList;
    this.benefitCustomerTitleText = benefitCustomerTitleText;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static BenefitCustomerListBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    // The layout is inflated straight into parent, so a parent is required, and null fails at once
    // with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflate result is not used; bind searches parent, which now holds the layout's children.
    inflater.inflate(R.layout.benefit_customer_list, parent);
    return bind(parent);
  }

  public static BenefitCustomerListBinding bind(View rootView) {
    int id;
    // Labeled block: a failed lookup breaks out while id still holds the missing view's id, and
    // the code after the block reports that id.
    missingId: {
      id = R.id.benefit_customer_description_text;
      TextView benefitCustomerDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (benefitCustomerDescriptionText == null) {
        break missingId;
      }
      id = R.id.benefit_customer_recycler_list;
      RecyclerView benefitCustomerRecyclerList = ViewBindings.findChildViewById(rootView, id);
      if (benefitCustomerRecyclerList == null) {
        break missingId;
      }
      id = R.id.benefit_customer_title_text;
      TextView benefitCustomerTitleText = ViewBindings.findChildViewById(rootView, id);
      if (benefitCustomerTitleText == null) {
        break missingId;
      }

      return new BenefitCustomerListBinding(rootView, benefitCustomerDescriptionText,
          benefitCustomerRecyclerList, benefitCustomerTitleText);
    }
    // Example: if the recycler list is absent, id is R.id.benefit_customer_recycler_list, and the
    // exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
