/*
 * Fills the one injected field of HttpRequestBuilder. injectMembers asks the provider for a logger
 * at call time and writes it through a static setter that reaches the field directly from the same
 * package.
 */
package app.communication;

import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected logger of an HttpRequestBuilder.
 */
public final class HttpRequestBuilder_MembersInjector implements MembersInjector<HttpRequestBuilder> {
  private final Provider<WunderLogger> logProvider;

  public HttpRequestBuilder_MembersInjector(Provider<WunderLogger> logProvider) {
    this.logProvider = logProvider;
  }

  /**
   * Factory the component calls.
   */
  public static MembersInjector<HttpRequestBuilder> create(Provider<WunderLogger> logProvider) {
    return new HttpRequestBuilder_MembersInjector(logProvider);
  }

  @Override
  public void injectMembers(HttpRequestBuilder instance) {
    injectLog(instance, logProvider.get());
  }

  public static void injectLog(HttpRequestBuilder instance, WunderLogger log) {
    instance.log = log;
  }
}
