/*
 * The component casts itself to this single-method contract when it injects the application's
 * fields.
 */
package app;

/**
 * The injecting component implements this. Calling it fills the application's injected fields.
 */
public interface CarSharingApplication_GeneratedInjector {
  void injectCarSharingApplication(CarSharingApplication carSharingApplication);
}
