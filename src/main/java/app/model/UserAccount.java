/*
 * Keeps the signed-in account as one Gson string under a single key in private SharedPreferences:
 * get parses it back, persist writes it or deletes it for null, and delete removes it. Comparison
 * and copying also go through Gson. withoutTokens round-trips an account through JSON and blanks
 * both tokens; equalAttributes compares those copies as JSON text, and copyValuesFrom takes its
 * fields from one. equal adds the two tokens to that comparison.
 */
package app.model;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.sysarel.fleetapi.model.Address;
import com.sysarel.fleetapi.model.PreBooking;

import java.util.List;
import java.util.Objects;

/**
 * The signed-in customer as the legacy v3 API sends it, with the two access tokens, stored as JSON
 * in the app's preferences.
 */
public class UserAccount {

    private static final String PREFERENCES = "com.kruiser.app";
    private static final String KEY = "user.account";
    /**
     * One shared Gson does all the reading, writing, comparing and copying, so every JSON here
     * uses the field names below.
     */
    private static final Gson GSON = new Gson();

    private long userId;
    private String email;
    private String firstName;
    private String lastName;
    private String phone;
    private int locationId;
    private Long reservationId;
    private boolean blocked;
    private String referralCode;
    private String credit;
    private String userReference;
    private String uuid;
    private List<String> verificationStates;
    private List<Address> addresses;
    private PreBooking preBooking;
    private String accessTokenV1;
    /**
     * Both tokens are stored in the same JSON as the profile; the equality and copy helpers treat
     * them separately.
     */
    private String accessTokenV4;

    /**
     * Gson builds instances through this no-argument constructor, so fields absent from the JSON
     * keep their Java defaults.
     */
    public UserAccount() {
    }

    public UserAccount(long userId, String email, String firstName, String lastName, String phone, int locationId,
                       Long reservationId, String accessTokenV1, String accessTokenV4) {
        this.userId = userId;
        this.email = email;
        this.firstName = firstName;
        this.lastName = lastName;
        this.phone = phone;
        this.locationId = locationId;
        this.reservationId = reservationId;
        this.accessTokenV1 = accessTokenV1;
        this.accessTokenV4 = accessTokenV4;
    }

    public static UserAccount fromJSON(String json) {
        return GSON.fromJson(json, UserAccount.class);
    }

    /** The stored account, or null when none is stored. */
    public static UserAccount get(Context context) {
        String json = preferences(context).getString(KEY, null);
        // A stored string that is not valid JSON for this class makes Gson throw here.
        return json == null ? null : fromJSON(json);
    }

    public static void persist(Context context, UserAccount account) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // get sees the new account straight away.
        if (account == null) delete(context);
        else preferences(context).edit().putString(KEY, GSON.toJson(account)).apply();
    }

    public static void delete(Context context) {
        preferences(context).edit().remove(KEY).apply();
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Same data and same tokens. */
    public static boolean equal(UserAccount a, UserAccount b) {
        // equalAttributes already settles the null cases: two nulls pass through the a == null
        // branch, and a single null fails first, so b is non-null whenever the tokens are read.
        return equalAttributes(a, b) && (a == null || (Objects.equals(a.accessTokenV1, b.accessTokenV1)
                && Objects.equals(a.accessTokenV4, b.accessTokenV4)));
    }

    /** Same data, whatever the tokens. */
    public static boolean equalAttributes(UserAccount a, UserAccount b) {
        if (a == null || b == null) return a == b;
        // The comparison is by serialized JSON text, so lists must match in order as well as in
        // content.
        return GSON.toJson(a.withoutTokens()).equals(GSON.toJson(b.withoutTokens()));
    }

    private UserAccount withoutTokens() {
        // The JSON round trip yields a separate object with its own lists, so blanking its tokens
        // leaves this account untouched.
        UserAccount copy = fromJSON(GSON.toJson(this));
        copy.accessTokenV1 = null;
        copy.accessTokenV4 = null;
        return copy;
    }

    /** Takes over everything but the tokens. */
    public void copyValuesFrom(UserAccount other) {
        // The current tokens are saved first and written back last, so this account keeps its own
        // tokens whatever the other account holds.
        String v1 = accessTokenV1, v4 = accessTokenV4;
        // Because the values come from a token-free copy, the lists taken over are not shared with
        // the other account.
        UserAccount copy = other.withoutTokens();
        userId = copy.userId;
        email = copy.email;
        firstName = copy.firstName;
        lastName = copy.lastName;
        phone = copy.phone;
        locationId = copy.locationId;
        reservationId = copy.reservationId;
        blocked = copy.blocked;
        referralCode = copy.referralCode;
        credit = copy.credit;
        userReference = copy.userReference;
        uuid = copy.uuid;
        verificationStates = copy.verificationStates;
        addresses = copy.addresses;
        preBooking = copy.preBooking;
        accessTokenV1 = v1;
        accessTokenV4 = v4;
    }

    public long getUserId() {
        return userId;
    }

    public Person getPerson() {
        return new Person(email, firstName, lastName);
    }

    public String getMobilePhone() {
        return phone;
    }

    public int getLocationId() {
        return locationId;
    }

    public Long getReservationId() {
        return reservationId;
    }

    /**
     * The argument is a primitive that gets boxed, so this setter can't clear the id back to null.
     */
    public void setReservationId(long reservationId) {
        this.reservationId = reservationId;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public String getReferralCode() {
        return referralCode;
    }

    public String getCredit() {
        return credit;
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserReference() {
        return userReference;
    }

    public List<String> getVerificationStates() {
        return verificationStates;
    }

    public List<Address> getAddresses() {
        return addresses;
    }

    /** The zip code of the default address, or null without one. */
    @Nullable
    public String getZipCodeOfDefaultAddress() {
        if (addresses == null) return null;
        for (Address address : addresses) {
            // isDefault is checked for null before unboxing; the first address with the value 1
            // wins, and any later default is ignored.
            if (address.isDefault() != null && address.isDefault() == 1) return address.getZipCode();
        }
        return null;
    }

    public PreBooking getPreBooking() {
        // Never returns null: a missing pre-booking reads as an empty one built with null.
        return preBooking != null ? preBooking : new PreBooking(null);
    }

    public String getAccessTokenV1() {
        return accessTokenV1;
    }

    public void setAccessTokenV1(String accessTokenV1) {
        this.accessTokenV1 = accessTokenV1;
    }

    public String getAccessTokenV4() {
        return accessTokenV4;
    }

    public void setAccessTokenV4(String accessTokenV4) {
        this.accessTokenV4 = accessTokenV4;
    }

    @Override
    public String toString() {
        // Only the id appears, so logging an account prints none of its personal fields or tokens.
        return "UserAccount(" + userId + ")";
    }

    public static class Person {
        private final String emailAddress;
        private final String firstName;
        private final String lastName;

        public Person(String emailAddress, String firstName, String lastName) {
            this.emailAddress = emailAddress;
            this.firstName = firstName;
            this.lastName = lastName;
        }

        public String getEmailAddress() {
            return emailAddress;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }
    }
}
