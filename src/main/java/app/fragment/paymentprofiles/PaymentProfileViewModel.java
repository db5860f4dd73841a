/*
 * Holds plain fields with getters and setters and no LiveData, so screens read the current values
 * when they need them and are not told of changes.
 */
package app.fragment.paymentprofiles;

import androidx.lifecycle.ViewModel;

import com.sysarel.businesscomponents.payment.profiles.PaymentProfileDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The payment-profile screens' shared state, scoped to the activity: the profiles the list loaded,
 * the one being edited, and the user's e-mail and registration flag the method screens need.
 */
public class PaymentProfileViewModel extends ViewModel {

    private PaymentProfileDTO currentPaymentProfileDTO;

    /**
     * Starts as an empty list. The setter replaces the reference and the getter returns that same
     * list, so changes made through it are seen by every screen.
     */
    private List<PaymentProfileDTO> paymentProfileDTOs = new ArrayList<>();

    /**
     * Null until set; the add-method screens pass it to their form.
     */
    private String userEmail;

    private boolean isRegistration;

    public PaymentProfileDTO getCurrentPaymentProfileDTO() {
        return currentPaymentProfileDTO;
    }

    public void setCurrentPaymentProfileDTO(PaymentProfileDTO currentPaymentProfileDTO) {
        this.currentPaymentProfileDTO = currentPaymentProfileDTO;
    }

    public List<PaymentProfileDTO> getPaymentProfileDTOs() {
        return paymentProfileDTOs;
    }

    public void setPaymentProfileDTOs(List<PaymentProfileDTO> paymentProfileDTOs) {
        this.paymentProfileDTOs = paymentProfileDTOs;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public boolean isRegistration() {
        return isRegistration;
    }

    public void setRegistration(boolean registration) {
        isRegistration = registration;
    }
}
