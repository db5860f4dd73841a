/*
 * Builds UiKit, which needs no dependencies. create returns one shared factory from a lazily
 * loaded holder, while get constructs a new UiKit on every call.
 */
package com.sysarel.uikit;

import dagger.internal.Factory;

public final class UiKit_Factory implements Factory<UiKit> {
  @Override
  public UiKit get() {
    return newInstance();
  }

  public static UiKit_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UiKit newInstance() {
    return new UiKit();
  }

  private static final class InstanceHolder {
    private static final UiKit_Factory INSTANCE = new UiKit_Factory();
  }
}
