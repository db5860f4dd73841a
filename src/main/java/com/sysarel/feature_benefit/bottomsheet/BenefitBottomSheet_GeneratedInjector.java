package com.sysarel.feature_benefit.bottomsheet;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = BenefitBottomSheet.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface BenefitBottomSheet_GeneratedInjector {
  void injectBenefitBottomSheet(BenefitBottomSheet benefitBottomSheet);
}
