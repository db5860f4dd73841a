/*
 * Shows a five-star rating panel after a reservation, passes the tapped rating to
 * CarReservationHandlingRequest.rateReservation, and then either moves on to the reservation
 * conclusion screen or first asks the user to rate the app in the store. A star tap locks the
 * panel through reservationRated and schedules the follow-up on the main-thread handler one second
 * later. Skip and back navigate directly only while nothing has been rated. Whether the store
 * prompt appears depends on three shared preference values, which the prompt's dismiss listener
 * rewrites after each showing.
 */
package app.fragment;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.navigation.fragment.NavHostFragment;

import app.R;
import app.communication.requests.CarReservationHandlingRequest;
import app.tracking.TraceableScreen;
import app.view.InfoPrompt;

import com.sysarel.common.util.navigation.NavigationExtKt;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FiveStarRatingFragment extends BasePanelFragment {
    /**
     * Star view ids are looked up by name as this prefix plus the 1-based star number, e.g. the
     * third star is five_star_rating_button_rating_3.
     */
    private static final String RATING_STAR_PREFIX = "five_star_rating_button_rating_";
    private static final int AFTER_RATING_DELAY_MS = 1000;
    private static final int RATING_STARS = 5;
    private static final String SHARED_PREFS_APP_RATED = "app.rating.app.rated";
    private static final String SHARED_PREFS_APP_RATING_DATE =
            "app.rating.last.rating.date";
    private static final String SHARED_PREFS_APP_NOT_RATED_TIMES =
            "app.rating.app.not.rated.times";
    /**
     * Store prompt thresholds: only a reservation rating of 4 or 5 can trigger a prompt while the
     * app is unrated, a recorded store rating allows a new prompt after 90 whole days, and a
     * counter allows three declined prompts.
     */
    private static final int DIALOG_MIN_RATING = 4;
    private static final int DIALOG_DAYS_BETWEEN_RATING_DIFF = 90;
    private static final int DIALOG_MAX_SHOW_TIMES = 3;

    /**
     * Filled in star order by setupView, so index i holds star i+1; onRideRating highlights
     * indices 0 to rating-1.
     */
    private List<ImageView> ratingStars;

    /**
     * Set on the first star tap and never reset. Later star taps, the skip button and back are
     * ignored, because the delayed follow-up already navigates.
     */
    private boolean reservationRated = false;

    /**
     * Set by the confirm button before it dismisses the dialog, so the dismiss listener reads true
     * and records a store rating. It stays false when the cancel button dismisses the dialog.
     */
    private boolean appRated = false;

    /** Runs the follow-up after a star tap; what it still holds is dropped with the view. */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public FiveStarRatingFragment() {
        super(R.layout.fragment_five_star_rating);
    }


    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation reports the screen to both the analytics wrapper and the tracking manager.
        analytics.trackScreen("Reservation - Rating");
        trackingManager.trackUiScreen(TraceableScreen.ScreenIdentifier.RESERVATION_RATING);
    }

    @Override
    public Integer getStatusBarColor() {
        return requireContext().getColor(R.color.background_secondary);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupView(view);
        // The callback is tied to the view lifecycle and enabled from the start, so this fragment
        // always consumes back. Before a rating it navigates on; after a rating it does nothing
        // and leaves navigation to the delayed follow-up.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (!reservationRated) {
                    navigateNext();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // A star tapped less than a second before the view is destroyed therefore never reaches
        // afterRideRating, and neither navigation nor the prompt happens.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void setupView(final View view) {
        TextView ratingSkipButton = view.findViewById(R.id.five_star_rating_button_skip);
        ratingSkipButton.setOnClickListener((v) -> {
            if (!reservationRated) {
                navigateNext();
            }
        });

        try {
            //register tap events
            ratingStars = new ArrayList<>();
            for (int i = 0; i < RATING_STARS; i++) {
                // Builds the names for stars 1 to 5 and resolves each to a view id at runtime;
                // every star gets the same listener and supplies its own value through its tag.
                String imageViewId = RATING_STAR_PREFIX + (i + 1);
                int resId = getResources().getIdentifier(imageViewId, "id", "com.kruiser.app");
                ImageView rideRatingButton = view.findViewById(resId);
                ratingStars.add(rideRatingButton);
                rideRatingButton.setOnClickListener(this::onRideRating);
            }
        } catch (NullPointerException e) {
            log.error(e);
        }
    }

    private void navigateNext() {
        // Skip, back and the post-rating flow all end here, on the conclusion screen for the same
        // reservation id.
        NavigationExtKt.safelyNavigate(NavHostFragment.findNavController(this),
                FiveStarRatingFragmentDirections.Companion.actionRatingFragmentToReservationConclusionFragment(getReservationId())
        );
    }

    private long getReservationId() {
        // Bundle.getLong returns 0 when the key is absent; requireArguments throws if the fragment
        // has no arguments at all.
        return requireArguments().getLong("reservationId");
    }

    private void onRideRating(View view) {
        if (!reservationRated) {
            reservationRated = true;
            // The tag must be an integer string no larger than the number of collected stars; a
            // tag of "3" fills indices 0, 1 and 2.
            int rating = Integer.parseInt((String) view.getTag());

            for (int i = 0; i < rating; i++) {
                ratingStars.get(i).setImageDrawable(
                        ResourcesCompat.getDrawable(getResources(), R.drawable.icon_action_rating_highlighted, null)
                );
            }

            new CarReservationHandlingRequest().rateReservation(getReservationId(), rating);
            // The rating is passed on at once, but the choice between store prompt and navigation
            // waits AFTER_RATING_DELAY_MS, leaving the filled stars on screen for one second.
            handler.postDelayed(() -> afterRideRating(rating), AFTER_RATING_DELAY_MS);
        }
    }

    private void afterRideRating(int rating) {
        if (shouldAskForPlayStoreRating(rating)) {
            showPlayStoreRatingDialog();
        } else {
            navigateNext();
        }
    }

    private void showPlayStoreRatingDialog() {
        // Confirm sets appRated, dismisses and opens the store; cancel only dismisses. Both end in
        // the dismiss listener, which navigates on and stores the answer for that dismissal.
        InfoPrompt ratingPrompt = new InfoPrompt.Builder(requireActivity(), R.string.app_rating_alert_title, R.string.app_rating_alert_info)
                .setPrimaryAction(
                        R.string.app_rating_alert_button_confirm,
                        dialog -> {
                            this.appRated = true;
                            dialog.dismiss();
                            redirectToPlayStore();
                        })
                .setSecondaryAction(R.string.app_rating_alert_button_cancel, Dialog::dismiss)
                .setOnDismiss(dialog -> {
                    dialog.dismiss();
                    navigateNext();
                    savePlayStoreRatingDialogAnswer(this.appRated);
                })
                .create();
        ratingPrompt.show();
    }

    private void redirectToPlayStore() {
        // Tries the store app's market URI first; if no activity can handle it, startActivity
        // throws ActivityNotFoundException and the web address of the same listing opens instead.
        final Uri uri = Uri.parse("market://details?id=com.kruiser.app");
        final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
        rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(rateAppIntent);
        } catch (final ActivityNotFoundException e) {
            startActivity(
                    new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.kruiser.app")));
        }
    }

    private boolean shouldAskForPlayStoreRating(int rating) {
        // Same preferences file that savePlayStoreRatingDialogAnswer writes.
        SharedPreferences sharedPref = requireContext().getSharedPreferences("com.kruiser.app", Context.MODE_PRIVATE);
        boolean rated = sharedPref.getBoolean(SHARED_PREFS_APP_RATED, false);
        boolean minimalRatingSatisfied = rating >= DIALOG_MIN_RATING;
        if (!rated) {
            // rating alert not seen or not rated yet, show it DIALOG_MAX_SHOW_TIMES times
            int notRatedTimes = sharedPref.getInt(SHARED_PREFS_APP_NOT_RATED_TIMES, 1);
            return minimalRatingSatisfied && notRatedTimes <= DIALOG_MAX_SHOW_TIMES;
        } else {
            // show rating alert again after DIALOG_DAYS_BETWEEN_RATING_DIFF days
            long lastPlayStoreRatingDateInMs = sharedPref.getLong(SHARED_PREFS_APP_RATING_DATE,
                    0);
            if (lastPlayStoreRatingDateInMs != 0) {
                Date date = new Date();
                long diffMs = date.getTime() - lastPlayStoreRatingDateInMs;
                // convert truncates to whole days, so 89 days and 23 hours gives 89, which is
                // below 90 and shows no prompt.
                long diffDays = TimeUnit.DAYS.convert(diffMs, TimeUnit.MILLISECONDS);
                return diffDays >= DIALOG_DAYS_BETWEEN_RATING_DIFF;
            }

        }
        return false;
    }

    // Stores information locally about date of rating / non rating
    private void savePlayStoreRatingDialogAnswer(boolean ratingResult) {
        // Rated: sets the flag, stores the current time in milliseconds and removes the decline
        // counter, so a later count restarts from the default 1. Declined: clears the flag and
        // date and raises the counter, e.g. an absent counter read as 1 is stored as 2.
        Context context = requireContext();
        SharedPreferences sharedPref = context.getSharedPreferences("com.kruiser.app", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        if (ratingResult) {
            // rated clicked
            editor.putBoolean(SHARED_PREFS_APP_RATED, true);
            editor.putLong(SHARED_PREFS_APP_RATING_DATE, new Date().getTime());
            editor.remove(SHARED_PREFS_APP_NOT_RATED_TIMES);
        } else {
            // dialog dismissed
            editor.putBoolean(SHARED_PREFS_APP_RATED, false).apply();
            editor.remove(SHARED_PREFS_APP_RATING_DATE);
            editor.putInt(SHARED_PREFS_APP_NOT_RATED_TIMES,
                    sharedPref.getInt(SHARED_PREFS_APP_NOT_RATED_TIMES, 1) + 1);
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next call to shouldAskForPlayStoreRating sees the new values.
        editor.apply();
    }

}
