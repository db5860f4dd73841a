/*
 * A Dagger members injector for BaseRequest. create only stores the two providers, and nothing is
 * resolved until injectMembers runs. injectMembers then takes one value from each provider and
 * writes it directly into the request, context before log. The static inject methods set one field
 * each and need no injector instance.
 */
package app.communication.requests;

import android.content.Context;
import com.sysarel.lib_logger.WunderLogger;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the two injected fields every request inherits from BaseRequest.
 */
public final class BaseRequest_MembersInjector implements MembersInjector<BaseRequest> {
  private final Provider<Context> contextProvider;

  private final Provider<WunderLogger> logProvider;

  public BaseRequest_MembersInjector(Provider<Context> contextProvider, Provider<WunderLogger> logProvider) {
    this.contextProvider = contextProvider;
    this.logProvider = logProvider;
  }

  public static MembersInjector<BaseRequest> create(Provider<Context> contextProvider, Provider<WunderLogger> logProvider) {
    return new BaseRequest_MembersInjector(contextProvider, logProvider);
  }

  @Override
  public void injectMembers(BaseRequest instance) {
    // The providers are read on every call, so each injected request receives whatever its
    // provider hands out at that moment.
    injectContext(instance, contextProvider.get());
    injectLog(instance, logProvider.get());
  }

  public static void injectContext(BaseRequest instance, Context context) {
    instance.context = context;
  }

  public static void injectLog(BaseRequest instance, WunderLogger log) {
    instance.log = log;
  }
}
