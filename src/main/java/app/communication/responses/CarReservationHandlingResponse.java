/*
 * Adds a list of legacy Reservation objects and a requestType to the status and error message
 * inherited from BaseResponse.
 */
package app.communication.responses;

import app.model.Reservation;

import java.util.ArrayList;

/**
 * The answer to a reservation request, marked with the kind of request it answers.
 */
public class CarReservationHandlingResponse extends BaseResponse {

    public ArrayList<Reservation> reservationList;
    public Reservation.CarReservationHandlingType requestType;
}
