/*
 * Builds the NavDirections for every action that leaves the panel graph's base destination;
 * callers hand the result to NavController.navigate, which reads actionId to pick the target and
 * arguments for its inputs. Each action with inputs has a private data class that keeps the values
 * and writes them into a fresh Bundle under the argument names the target screen reads. Actions
 * without inputs use ActionOnlyNavDirections, which carries only the action id. Only the companion
 * factories are visible, so the classes can change without touching callers.
 */
package app.fragment

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.R
import app.handler.DamageReportHandler
import app.model.VideoVerificationModel
import com.sysarel.fleetapi.model.CheckpointSurvey
import com.sysarel.fleetapi.model.PointOfInterest

/**
 * The actions of the panel graph's base destination (res/navigation/nav_graph_panel.xml).
 */
class BasePanelFragmentDirections private constructor() {
  /**
   * destination is required; the three strings default to null and are still written, so the
   * target sees those keys present with null values.
   */
  private data class ActionBasePanelFragmentToWebFragment(
    val url: String? = null,
    val promoCode: String? = null,
    val title: String? = null,
    val destination: WebFragment.Destination
  ) : NavDirections {
    /**
     * Fixed per class, so every instance of this class follows the same graph action.
     */
    override val actionId: Int = R.id.action_basePanelFragment_to_webFragment

    /**
     * A getter, so each read builds a new Bundle from the current values; putSerializable needs
     * destination to be Serializable.
     */
    override val arguments: Bundle
      get() = Bundle().apply {
        putString("url", url)
        putString("promoCode", promoCode)
        putString("title", title)
        putSerializable("destination", destination)
      }
  }

  private data class ActionBasePanelFragmentToFragmentVideoVerification(
    val videoVerificationModel: VideoVerificationModel
  ) : NavDirections {
    override val actionId: Int = R.id.action_basePanelFragment_to_fragmentVideoVerification

    override val arguments: Bundle
      get() = Bundle().apply { putParcelable("videoVerificationModel", videoVerificationModel) }
  }

  private data class ActionBasePanelFragmentToInAppCheckpointFragment(
    val checkpointSurvey: CheckpointSurvey
  ) : NavDirections {
    override val actionId: Int = R.id.action_basePanelFragment_to_inAppCheckpointFragment

    override val arguments: Bundle
      get() = Bundle().apply { putParcelable("checkpointSurvey", checkpointSurvey) }
  }

  private data class ActionBasePanelFragmentToDamageReportFragment(
    val damageReportHandler: DamageReportHandler
  ) : NavDirections {
    override val actionId: Int = R.id.action_basePanelFragment_to_damageReportFragment

    /**
     * DamageReportFragment reads this back under the same key (its ARG_HANDLER) with a non-null
     * assertion, so renaming only one side makes that read throw.
     */
    override val arguments: Bundle
      get() = Bundle().apply { putParcelable("damageReportHandler", damageReportHandler) }
  }

  private data class ActionBasePanelFragmentToPaymentProfileOverviewFragment(
    val userEmail: String? = null
  ) : NavDirections {
    override val actionId: Int = R.id.action_basePanelFragment_to_paymentProfileOverviewFragment

    override val arguments: Bundle
      get() = Bundle().apply { putString("userEmail", userEmail) }
  }

  /**
   * Shared by the after-rental picture and rating actions, which differ only in actionId; as a
   * data class its equality covers both the id and the reservation.
   */
  private data class ActionWithReservationId(
    override val actionId: Int,
    val reservationId: Long
  ) : NavDirections {
    /**
     * For actionBasePanelFragmentToRatingFragment(42) this gives
     * action_basePanelFragment_to_ratingFragment and a bundle holding the long reservationId = 42.
     */
    override val arguments: Bundle
      get() = Bundle().apply { putLong("reservationId", reservationId) }
  }

  private data class ActionBasePanelFragmentToPointOfInterestDetailFragment(
    val pointOfInterest: PointOfInterest
  ) : NavDirections {
    override val actionId: Int = R.id.action_basePanelFragment_to_pointOfInterestDetailFragment

    override val arguments: Bundle
      get() = Bundle().apply { putParcelable("pointOfInterest", pointOfInterest) }
  }

  /**
   * The factories return the NavDirections interface, so the private classes never leak; defaulted
   * parameters let callers omit the nullable arguments.
   */
  companion object {
    fun actionBasePanelFragmentToPointOfInterestDetailFragment(pointOfInterest: PointOfInterest): NavDirections =
        ActionBasePanelFragmentToPointOfInterestDetailFragment(pointOfInterest)

    fun actionBasePanelFragmentToWebFragment(
      url: String? = null,
      promoCode: String? = null,
      title: String? = null,
      destination: WebFragment.Destination
    ): NavDirections = ActionBasePanelFragmentToWebFragment(url, promoCode, title, destination)

    /**
     * Targets that take no inputs, so only the action id is carried.
     */
    fun actionBasePanelFragmentToLoginFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_loginFragment)

    fun actionBasePanelFragmentToIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_introFragment)

    fun actionBasePanelFragmentToNearbyFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_nearbyFragment)

    fun actionBasePanelFragmentToFragmentVideoVerification(videoVerificationModel: VideoVerificationModel): NavDirections =
        ActionBasePanelFragmentToFragmentVideoVerification(videoVerificationModel)

    fun actionBasePanelFragmentToInAppCheckpointFragment(checkpointSurvey: CheckpointSurvey): NavDirections =
        ActionBasePanelFragmentToInAppCheckpointFragment(checkpointSurvey)

    fun actionBasePanelFragmentToDamageReportFragment(damageReportHandler: DamageReportHandler): NavDirections =
        ActionBasePanelFragmentToDamageReportFragment(damageReportHandler)

    fun actionBasePanelFragmentToReservationHistoryFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_reservationHistoryFragment)

    fun actionBasePanelFragmentToPrivacySettingsFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_privacySettingsFragment)

    fun actionBasePanelFragmentToDebugMenuFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_debugMenuFragment)

    /**
     * Without an email the bundle still holds the userEmail key, set to null.
     */
    fun actionBasePanelFragmentToPaymentProfileOverviewFragment(userEmail: String? = null): NavDirections =
        ActionBasePanelFragmentToPaymentProfileOverviewFragment(userEmail)

    fun actionBasePanelFragmentToSubscriptionOverview(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_subscriptionOverview)

    fun actionBasePanelFragmentToQrIntroFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_qrIntroFragment)

    fun actionBasePanelFragmentToQrReaderFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_basePanelFragment_to_qrReaderFragment)

    fun actionBasePanelFragmentToAfterRentalPictureFragment(reservationId: Long): NavDirections =
        ActionWithReservationId(R.id.action_basePanelFragment_to_afterRentalPictureFragment, reservationId)

    fun actionBasePanelFragmentToRatingFragment(reservationId: Long): NavDirections =
        ActionWithReservationId(R.id.action_basePanelFragment_to_ratingFragment, reservationId)
  }
}
