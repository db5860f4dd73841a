package app.controller

import javax.inject.Inject

/**
 * The verification service the video-verification screen is injected with. The program calls none
 * of its members and has no verification service to reach, so it holds nothing.
 */
class VerificationController @Inject constructor()
