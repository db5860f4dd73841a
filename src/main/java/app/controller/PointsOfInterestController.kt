package app.controller

import javax.inject.Inject

/**
 * The map's points of interest controller the map fragment is given; the points themselves come to
 * the map through its marker controller.
 */
class PointsOfInterestController @Inject constructor()
