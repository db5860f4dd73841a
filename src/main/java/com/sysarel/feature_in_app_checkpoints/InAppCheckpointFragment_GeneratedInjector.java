/*
 * Entry point that Hilt_InAppCheckpointFragment looks up on the application, in onAttach, to
 * inject an InAppCheckpointFragment.
 */
package com.sysarel.feature_in_app_checkpoints;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface InAppCheckpointFragment_GeneratedInjector {
  void injectInAppCheckpointFragment(InAppCheckpointFragment inAppCheckpointFragment);
}
