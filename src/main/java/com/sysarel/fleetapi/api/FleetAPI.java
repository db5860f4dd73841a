/*
 * Builds one Retrofit client for the whole backend and hands each resource its service, wrapped in
 * an API class where requests need extra handling. The constructor picks the base URL, installs
 * the authorizing and logging interceptors and creates every service at once. ApiConfiguration
 * must therefore be initialised, and any custom URL stored, before a FleetAPI is built; a later
 * URL change takes effect only in a new instance. Credentials, by contrast, are read on each
 * request.
 */
package com.sysarel.fleetapi.api;

import android.content.Context;

import com.sysarel.fleetapi.BuildConfig;
import com.sysarel.fleetapi.common.UrlChangeHandler;
import com.sysarel.fleetapi.configuration.ApiConfiguration;
import com.sysarel.fleetapi.repository.PaymentRepository;
import com.sysarel.fleetapi.repository.SubscriptionRepository;
import com.sysarel.fleetapi.service.AddressService;
import com.sysarel.fleetapi.service.AfterRentalPictureService;
import com.sysarel.fleetapi.service.BenefitService;
import com.sysarel.fleetapi.service.CheckpointService;
import com.sysarel.fleetapi.service.ConfigService;
import com.sysarel.fleetapi.service.DamageReportService;
import com.sysarel.fleetapi.service.NotificationService;
import com.sysarel.fleetapi.service.PaymentService;
import com.sysarel.fleetapi.service.ReservationService;
import com.sysarel.fleetapi.service.SubscriptionService;
import com.sysarel.fleetapi.service.TermsService;
import com.sysarel.fleetapi.service.TerritoryService;
import com.sysarel.fleetapi.service.VehicleService;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The backend, one sub-API per resource. Java, so that Java reads the sub-APIs as fields and
 * Kotlin both as properties and through their getters.
 * The base URL is the custom URL stored by UrlChangeHandler, else BuildConfig.BASE_URL on the
 * instance ApiConfiguration was initialised with.
 */
@Singleton
public class FleetAPI {

    /**
     * All fields are final and set once in the constructor; the wrapper classes take their
     * services from the same Retrofit instance as the raw services.
     */
    public final PaymentRepository payment;
    public final SubscriptionRepository subscriptions;
    public final ConfigAPI config;
    public final TermsService terms;
    public final AfterRentalPictureService afterRentalPicture;
    public final ReservationAPI reservation;
    public final VehicleAPI vehicle;
    public final VehicleTypeAPI vehicleType;
    public final TerritoryService territory;
    public final DamageReportAPI damageReport;
    public final BenefitService benefit;
    public final AddressService address;
    public final NotificationService notification;
    public final CheckpointService checkpoint;

    @Inject
    public FleetAPI(Context context) {
        // Also refreshes UrlChangeHandler.url from preferences, so the stored custom URL wins; a
        // blank or missing one yields null and the instance-based default.
        String customUrl = UrlChangeHandler.INSTANCE.getCustomUrl(context);
        String baseUrl = customUrl != null
                ? customUrl
                : UrlChangeHandler.INSTANCE.getBaseUrl(ApiConfiguration.INSTANCE.getInstance());
        // The level comes from the build, so each build type decides how much of each request is
        // logged.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(BuildConfig.LOG_LEVEL);
        // authorize is added first, so the logging interceptor receives the request with its
        // Authorization header already set. authorize reads the token on every request, so a login
        // after construction still applies.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(ApiConfiguration.INSTANCE::authorize)
                .addInterceptor(logging)
                .build();
        // Gson maps JSON bodies, and the RxJava 2 adapter lets service methods return Single.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        payment = new PaymentRepository(retrofit.create(PaymentService.class));
        subscriptions = new SubscriptionRepository(retrofit.create(SubscriptionService.class));
        config = new ConfigAPI(retrofit.create(ConfigService.class), context);
        terms = retrofit.create(TermsService.class);
        afterRentalPicture = retrofit.create(AfterRentalPictureService.class);
        reservation = new ReservationAPI(retrofit.create(ReservationService.class));
        // One VehicleService serves both the vehicle API and the vehicle-type API.
        VehicleService vehicleService = retrofit.create(VehicleService.class);
        vehicle = new VehicleAPI(vehicleService);
        vehicleType = new VehicleTypeAPI(vehicleService);
        territory = retrofit.create(TerritoryService.class);
        damageReport = new DamageReportAPI(retrofit.create(DamageReportService.class));
        benefit = retrofit.create(BenefitService.class);
        address = retrofit.create(AddressService.class);
        notification = retrofit.create(NotificationService.class);
        checkpoint = retrofit.create(CheckpointService.class);
    }

    /**
     * Each getter returns its final field, the same object on every call.
     */
    public PaymentRepository getPayment() {
        return payment;
    }

    public SubscriptionRepository getSubscriptions() {
        return subscriptions;
    }

    public ConfigAPI getConfig() {
        return config;
    }

    public TermsService getTerms() {
        return terms;
    }

    public AfterRentalPictureService getAfterRentalPicture() {
        return afterRentalPicture;
    }

    public ReservationAPI getReservation() {
        return reservation;
    }

    public VehicleAPI getVehicle() {
        return vehicle;
    }

    public VehicleTypeAPI getVehicleType() {
        return vehicleType;
    }

    public TerritoryService getTerritory() {
        return territory;
    }

    public DamageReportAPI getDamageReport() {
        return damageReport;
    }

    public BenefitService getBenefit() {
        return benefit;
    }

    public AddressService getAddress() {
        return address;
    }

    public NotificationService getNotification() {
        return notification;
    }

    public CheckpointService getCheckpoint() {
        return checkpoint;
    }
}
