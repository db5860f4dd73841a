/*
 * Sends reservation requests through HttpRequestBuilder and the inherited executeRequest: rating,
 * detail reload and after-rental pictures. Detail replies are turned into Reservation objects. The
 * _type field records whether rating or update was started last. customResponseSetup copies it
 * onto the response so receivers can tell replies apart. sendAfterRentalPictures leaves it
 * unchanged.
 */
package app.communication.requests;

import app.CarSharingApplication;
import app.R;
import app.communication.HttpRequestBuilder;
import app.communication.responses.BaseResponse;
import app.communication.responses.CarReservationHandlingResponse;
import app.global.LocationDataProvider;
import app.injection.ApplicationModule;
import app.model.Reservation;
import app.model.UserAccount;

import java.util.ArrayList;
import java.util.Arrays;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;

@Deprecated
public class CarReservationHandlingRequest extends BaseRequest {
    /**
     * Shared between the request methods and customResponseSetup; holds the value set by the most
     * recent rate or update call.
     */
    private Reservation.CarReservationHandlingType _type;
    @Inject protected LocationDataProvider locationDataProvider;

    public void rateReservation(long reservationId, int reservationRating) {
        ApplicationModule.getAggregatorEntryPoint().inject(this);
        _type = Reservation.CarReservationHandlingType.RateReservation;

        // Rating is sent as a POST, so "star" ends up in the JSON body; the reservation id is cast
        // to int and must fit in that range.
        executeRequest(new HttpRequestBuilder(context.getString(R.string.url_sub_reservation_rating), context)
                        .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Post)
                        .injectIdAsUrlSegment(context.getResources().getString(R.string.url_param_key_reservationID), (int) reservationId)
                        .appendParameter("star", reservationRating)
                        .build(), BaseResponse.class, true);
    }

    @Deprecated(since = "use fleetAPI.reservation.getReservation()")
    public void updateReservation(long reservationId) {
        // An id of zero is taken as no reservation, and nothing is sent.
        if (reservationId == 0)
            return;

        _type = Reservation.CarReservationHandlingType.UpdateReservation;
        // Throws IllegalStateException when no user is logged in, before any request is built,
        // because the URL needs the user id.
        UserAccount user = user();

        executeRequest(new HttpRequestBuilder(context.getString(R.string.url_sub_reservation_detail), context)
                        .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Get)
                        .injectIdAsUrlSegment(context.getResources().getString(R.string.url_param_key_userId), user.getUserId())
                        .injectIdAsUrlSegment(context.getResources().getString(R.string.url_param_key_reservationID), (int) reservationId)
                        .build(), CarReservationHandlingResponse.class, true);
    }

    /** Uploads the pictures taken after the rental (Base64 each); no answer is posted. */
    public void sendAfterRentalPictures(Long reservationId, String[] carPictures) {
        if (reservationId == null)
            return;

        // The Long overload of injectIdAsUrlSegment is used here, so the id is not narrowed; the
        // pictures travel as a JSON array under "images" in the POST body.
        executeRequest(new HttpRequestBuilder(context.getString(R.string.url_sub_reservation_after_rental_pictures), context)
                        .setOperationType(HttpRequestBuilder.HttpRequestOperationType.Post)
                        .injectIdAsUrlSegment(context.getResources().getString(R.string.url_param_key_reservationID), reservationId)
                        .appendParameter("images", new JSONArray(Arrays.asList(carPictures)))
                        .build(), BaseResponse.class, false);
    }

    private UserAccount user() {
        UserAccount user = CarSharingApplication.userDataProvider().getCurrentUser();
        if (user == null) {
            throw new IllegalStateException("User must be logged in to handle their reservations!");
        }
        return user;
    }

    @Override
    protected void customResponseSetup(BaseResponse response, ResponseBuilder responseBuilder) throws JSONException {
        // Only detail replies are parsed; other response types pass through untouched and get no
        // requestType.
        if (response instanceof CarReservationHandlingResponse) {
            CarReservationHandlingResponse carReservationResponse = (CarReservationHandlingResponse) response;

            if (responseBuilder.responseData != null && responseBuilder.responseData.length() > 0) {
                // Only the first element of the response data is read, and only when the data is
                // non-empty; reservationList then holds exactly that one Reservation.
                Reservation reservation = Reservation.fromJSON(responseBuilder.responseData.getJSONObject(0), log);

                carReservationResponse.reservationList = new ArrayList<>(Arrays.asList(reservation));
            }
            // Set even when the data was empty, so receivers still learn the request type.
            carReservationResponse.requestType = _type;
        }
    }
}
