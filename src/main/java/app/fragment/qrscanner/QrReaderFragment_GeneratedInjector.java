/*
 * Entry point fetched from the application component to fill a QrReaderFragment's fields.
 */
package app.fragment.qrscanner;

/**
 * The injecting component implements this. Calling it fills the fragment's injected fields.
 */
public interface QrReaderFragment_GeneratedInjector {
  void injectQrReaderFragment(QrReaderFragment qrReaderFragment);
}
