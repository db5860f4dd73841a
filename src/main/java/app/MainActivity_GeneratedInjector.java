/*
 * The entry point is fetched as this contract before it fills the MainActivity fields.
 */
package app;

/**
 * The injecting component implements this. Calling it fills the activity's injected fields.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
