/*
 * Builds a MapMarkerView for dependency injection from a Context, an AttributeSet and a default
 * style attribute, each read from its own provider when get() runs. newInstance gives the same
 * construction to callers that already hold the three values.
 */
package com.sysarel.mapmarker;

import android.content.Context;
import android.util.AttributeSet;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MapMarkerView_Factory implements Factory<MapMarkerView> {
  private final Provider<Context> contextProvider;

  private final Provider<AttributeSet> attrsProvider;

  private final Provider<Integer> defStyleAttrProvider;

  public MapMarkerView_Factory(Provider<Context> contextProvider,
      Provider<AttributeSet> attrsProvider, Provider<Integer> defStyleAttrProvider) {
    this.contextProvider = contextProvider;
    this.attrsProvider = attrsProvider;
    this.defStyleAttrProvider = defStyleAttrProvider;
  }

  @Override
  public MapMarkerView get() {
    // The Integer from defStyleAttrProvider is unboxed to int here, so a null from that provider
    // throws NullPointerException.
    return newInstance(contextProvider.get(), attrsProvider.get(), defStyleAttrProvider.get());
  }

  public static MapMarkerView_Factory create(Provider<Context> contextProvider,
      Provider<AttributeSet> attrsProvider, Provider<Integer> defStyleAttrProvider) {
    return new MapMarkerView_Factory(contextProvider, attrsProvider, defStyleAttrProvider);
  }

  public static MapMarkerView newInstance(Context context, AttributeSet attrs, int defStyleAttr) {
    return new MapMarkerView(context, attrs, defStyleAttr);
  }
}
