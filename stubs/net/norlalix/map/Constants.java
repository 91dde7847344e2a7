// Stand-in for the map module's Constants (net.norlalix.map, which no registry serves): the static
// state that the app's screens hand to the map screen (current location, how the map was opened,
// the search text) and that the map's layers and route parsers share, plus the marker layer's sizes.
package net.norlalix.map;

public class Constants {

    /** The device's current location, copied from GPSFinder or the city detection. */
    public static double currentLocationLat;
    public static double currentLocationLong;

    /** A searched location that the map's search opens on instead of the current one when both are set. */
    public static double searchLocationLat;
    public static double searchLocationLong;

    /** The search location's coordinates with six decimals and no point, e.g. "19076090". */
    public static String searchLatitudeE6;
    public static String searchLongitudeE6;

    /** The search text the map's search screen was opened with. */
    public static String searchText;

    /** Placeholder texts of the map's search boxes; typing them starts no suggestion lookup. */
    public static String presetLocationText;
    public static String presetSearchText;

    /**
     * How the map screen is opened, set just before it starts: 2 from a listing, its direction
     * or the current location, 3 from a result list, 4 from home.
     */
    public static int mapLaunchMode;

    /**
     * Two values under the module's own short names, which the tree never reads: the listing's map
     * button copies b into U before opening the map (WidgetActivityMap).
     */
    public static Object U;
    public static Object b;

    /** How a result page opened from the map shows its results: 0 a list, 1 images. */
    public static int resultViewType;

    /** Whether the current place's draggable banner is showing. */
    public static boolean poiBannerShown;

    /** Route details parsed from the route answer. */
    public static boolean hasAlternativeRoute;
    public static String totalDistance;
    public static boolean routeDirectionsAvailable;

    /** Set once the map's result list has been loaded and its adapter created. */
    public static boolean resultsLoaded;
    public static boolean resultAdapterCreated;

    /** The result markers layer: whether it shows, the selected marker (-1 none), the open group. */
    public static boolean markersShown;
    public static int selectedMarker = -1;
    public static int selectedGroupChild = -1;
    public static boolean groupExpanded;
    public static int expandedGroup = -1;

    /** The marker layer's label text size and stroke, its circles' text size and stroke. */
    public static float labelTextSize = 22.0f;
    public static float labelStrokeWidth = 2.0f;
    public static float circleTextSize = 22.0f;
    public static float circleStrokeWidth = 3.0f;

    /** Radius of a marker circle, of a grouped marker's circle, and a group ring's radius per child. */
    public static float markerRadius = 18.0f;
    public static float groupMarkerRadius = 22.0f;
    public static float groupRadiusStep = 25.0f;
}
