/*
 * Turns usecase data into FleetAPI calls and reduces their replies to Observables of Boolean or
 * territory lists. A damage report goes out in two steps. First the report is created. The id from
 * the reply is then stored on the DamageReportHandler, so that sendDamageImages can upload the
 * cached images against it. A model that already carries an id skips straight to the upload.
 * Rejected or non-CREATED replies emit false.
 */
package app.api.fleetbird;

import android.content.Context;

import app.handler.DamageReportHandler;
import app.util.StringUtils;

import com.sysarel.fleetapi.api.FleetAPI;
import com.sysarel.fleetapi.model.DamageReport;
import com.sysarel.fleetapi.model.Territory;
import com.sysarel.lib_logger.WunderLogger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Acts as an abstraction layer between the FleetAPI and (API independent) usecase models.
 */
@Deprecated
public final class FleetbirdRequests {

    private static final String USER_AGENT_HEADER = "User-Agent";
    private static final String USER_AGENT_HEADER_VALUE_PREFIX = "WF Android | v";

    private final WunderLogger log;

    @Inject FleetbirdRequests(Context context, WunderLogger logger) {
        this.log = logger;
    }

    public Observable<List<Territory>> requestTerritories(FleetAPI fleetApi) {
        return fleetApi.territory.getTerritories()
                .toObservable()
                .subscribeOn(AndroidSchedulers.mainThread());
    }

    Observable<Boolean> sendDamageReport(DamageReportHandler model, FleetAPI fleetAPI) {
        // A report needs at least one image or a non-empty description; with neither, false is
        // emitted and no API call is made.
        if (model.getImageCacheFiles().isEmpty() && StringUtils.isNullOrEmpty(model.getDamageDescription())) {
            log.error("Can not send Damage Report, because there are no images, nor a description attached");
            return Observable.just(false);
        }

        DamageReport damageReport = new DamageReport(null,
                null,
                model.getDamageDescription(),
                null,
                Long.valueOf(model.getVehicle().getCarId()),
                Long.valueOf(model.getReservationId()));

        // A non-zero id means the report was created earlier, so only images are uploaded and the
        // freshly built DamageReport is not sent.
        if (model.getDamageReportId() != 0) {
            // if the damage report already exists at the API (at least the id stored with the model)
            // just upload pending damage images
            return sendDamageImages(model, fleetAPI);
        }

        // use stored data to create a matching damage report
        return fleetAPI.damageReport.sendDamageReports(damageReport).toObservable()
                .switchMap(response -> {
                    // Success needs a status equal to CREATED ignoring case, for example
                    // "created", and a non-null report id in the data; anything else yields false.
                    if (response.getStatus() != null && response.getStatus()
                            .equalsIgnoreCase(ResponseStatus.CREATED.status)
                            && response.getData().getDamageReportId() != null) {
                        // Without images the created report is the whole job; the returned id is
                        // stored on the model only when images follow.
                        if (model.getImageCacheFiles().isEmpty()) {
                            return Observable.just(true);
                        } else {
                            model.setDamageReportId(response.getData().getDamageReportId().intValue());
                            return sendDamageImages(model, fleetAPI);
                        }
                    } else {
                        return Observable.just(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uploads a copy of the model's cached image files under the stored report id; an id of zero
     * means no report exists yet, so false is emitted.
     */
    private Observable<Boolean> sendDamageImages(final DamageReportHandler model,
            FleetAPI fleetAPI) {
        if (model.getDamageReportId() == 0) {
            return Observable.just(false);
        }

        return fleetAPI.damageReport.sendImages(model.getDamageReportId(), new ArrayList<>(model.getImageCacheFiles())).toObservable()
                .flatMap(response -> {
                    // Only a CREATED status, compared ignoring case, counts as success.
                    if (response.getStatus() != null && response.getStatus()
                            .equalsIgnoreCase(ResponseStatus.CREATED.status)) {
                        return Observable.just(true);
                    } else {
                        return Observable.just(false);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Holds the status strings that API replies are compared against.
     */
    private enum ResponseStatus {
        CREATED("CREATED");

        private final String status;
        ResponseStatus(String status) {
            this.status = status;
        }
    }
}
