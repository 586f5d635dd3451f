package net.valmevik.app.location;

/**
 * Only the type of XCWApplication.locationService, which nothing assigns.
 */
public class LocationService {
}
