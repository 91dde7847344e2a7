// Stand-in for the map SDK's tile box (net.norlalix.data, which no registry serves): the screen
// window on the map, turning a longitude/latitude into a pixel (Web Mercator, 256-pixel tiles).
package net.norlalix.data;

public class RotatedTileBox {
    public double centerLat, centerLon;
    public int zoom, pixWidth, pixHeight;

    public RotatedTileBox(double centerLat, double centerLon, int zoom, int pixWidth, int pixHeight) {
        this.centerLat = centerLat;
        this.centerLon = centerLon;
        this.zoom = zoom;
        this.pixWidth = pixWidth;
        this.pixHeight = pixHeight;
    }

    /** Screen x of longitude lon. */
    public int a(double lon) {
        return (int) Math.round(pixWidth / 2.0 + (tileX(lon) - tileX(centerLon)) * 256);
    }

    /** Screen y of latitude lat. */
    public int c(double lat) {
        return (int) Math.round(pixHeight / 2.0 + (tileY(lat) - tileY(centerLat)) * 256);
    }

    private double tileX(double lon) {
        return (lon + 180.0) / 360.0 * (1 << zoom);
    }

    private double tileY(double lat) {
        double rad = Math.toRadians(lat);
        return (1 - Math.log(Math.tan(rad) + 1 / Math.cos(rad)) / Math.PI) / 2 * (1 << zoom);
    }
}
