/*
 * Holds a single flag that stays false until something sets it.
 */
package app.global

/**
 * The app clock's tick switch: the application turns it on at start.
 */
class TimeManager {

    var isTickEnabled: Boolean = false
}
