/*
 * Draws numbered pin images and group count circles for the search results on the map canvas, and
 * turns a tap into a selection of the nearest result. onDraw reads the result coordinates, flags
 * and grouping held by mapActivity.markerNumbering, together with the shared selection state in
 * Constants (selectedMarker, groupExpanded, expandedGroup, selectedGroupChild). onSingleTap writes
 * that same Constants state and then calls MapActivity.refreshMap, so the next onDraw shows the
 * chosen marker, or the ring of children around its group. initLayer must run before onDraw,
 * because onDraw uses the paints and bitmap sizes created there. cosOffset and sinOffset place
 * ring children from the angleStep and radius fields, so both onDraw and onSingleTap set those
 * fields before calling them.
 */
package net.norlalix.plus.views;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;

import com.velrevan.search.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import net.norlalix.data.RotatedTileBox;
import net.norlalix.map.Constants;
import net.norlalix.plus.activities.MapActivity;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

public class CatagoryTileLayer extends OsmandMapLayer {

	private Paint circlePaint;

	private Paint labelPaint;
	private Paint selectedLabelPaint;
	private Paint whitePaint;
	private Paint selectedCirclePaint;
	private Bitmap markerBitmap;
	private Bitmap selectedMarkerBitmap;
	int initialCount = 10;
	int defaultCount = 10;
	/**
	 * Scratch fields shared by onDraw and onSingleTap: each marker overwrites them, so their
	 * values only mean something inside the current loop iteration.
	 */
	int pointX, pointY, offsetX, offsetY, circleX, circleY;
	/**
	 * angleStep and radius are inputs to cosOffset and sinOffset. They must be set for the current
	 * group before those helpers are called, and the starting radius of 65 is replaced whenever a
	 * ring is computed.
	 */
	float angleStep;
	private float radius = 65.0f;


	MapActivity mapActivity;

	/**
	 * Holds one distance per result in index order, so a position in this list is also a result
	 * index. onSingleTap fills it and clears it on every tap made while markersShown is true.
	 */
	private ArrayList<Double> distances=new ArrayList<Double>();

	public CatagoryTileLayer(MapActivity mapActivity) {
		this.mapActivity=mapActivity;
	}

	@Override	

	public final void initLayer(OsmandMapTileView view) {

		circlePaint = new Paint();
		labelPaint = new Paint();
		whitePaint = new Paint();
		selectedCirclePaint = new Paint();
		selectedLabelPaint = new Paint();

		// text and connecting lines of child markers
		labelPaint.setColor(Color.parseColor("#4863A0"));
		labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		labelPaint.setTextSize(Constants.labelTextSize);
		labelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
		labelPaint.setStrokeWidth(Constants.labelStrokeWidth);

		// text of the selected child marker
		selectedLabelPaint.setColor(Color.parseColor("#FE642E"));
		selectedLabelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		selectedLabelPaint.setTextSize(Constants.labelTextSize);
		selectedLabelPaint.setTypeface(Typeface.create("Arial", Typeface.NORMAL));
		selectedLabelPaint.setStrokeWidth(Constants.labelStrokeWidth);

		// markers and marker circles
		circlePaint.setDither(true);
		circlePaint.setAntiAlias(true);
		circlePaint.setFilterBitmap(true);
		circlePaint.setColor(Color.parseColor("#4863A0"));
		circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		circlePaint.setStrokeWidth(Constants.circleStrokeWidth);

		// circle of the selected child marker
		selectedCirclePaint.setDither(true);
		selectedCirclePaint.setAntiAlias(true);
		selectedCirclePaint.setFilterBitmap(true);
		selectedCirclePaint.setTextSize(Constants.circleTextSize);
		selectedCirclePaint.setColor(Color.parseColor("#FE642E"));
		selectedCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		selectedCirclePaint.setStrokeWidth(Constants.circleStrokeWidth);

		// white inner circles and count text
		whitePaint.setDither(true);
		whitePaint.setAntiAlias(true);
		whitePaint.setFilterBitmap(true);
		whitePaint.setTextSize(Constants.labelTextSize);
		whitePaint.setColor(Color.parseColor("#FFFFFF"));
		whitePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		whitePaint.setStrokeWidth(Constants.labelStrokeWidth);

		// In the shown code only the width and height of these two bitmaps are read, to offset the
		// numbered pin images.
		markerBitmap= BitmapFactory.decodeResource(view.getResources(), R.drawable.cat_blue_marker);
		selectedMarkerBitmap= BitmapFactory.decodeResource(view.getResources(), R.drawable.cat_blue_marker);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;

	}


	@Override	

	public final void onDraw(Canvas canvas, RotatedTileBox tileBox, DrawSettings settings) {

		if(Constants.markersShown)
		{
			// latLongs and paidFlags are read at index k, so both must hold at least resultPages.size() items.
			for (int k = 0; k < mapActivity.resultPages.size(); k++) {
				String latLong = mapActivity.markerNumbering.latLongs.get(k);
				// Each latLong string is read as "lat,lon": the part before the comma is the
				// latitude, the part after it is the longitude.
				String[] separated = latLong.split(",");
				String lat = separated[0];
				String lon = separated[1];
				pointX = tileBox.a(Double.parseDouble(lon));
				pointY = tileBox.c(Double.parseDouble(lat));
				// Places the point one third of the way in from the pin's left edge, at its
				// bottom. For example, a 60x90 bitmap at point (200,300) is drawn from (180,210).
				offsetX = markerBitmap.getWidth() / 3;
				offsetY = markerBitmap.getHeight();


				if (mapActivity.markerNumbering.paidFlags.get(k).equalsIgnoreCase("1")) {

					if(!mapActivity.markerNumbering.groupedMarkers.contains(k))
					{
						String resName;
						int resID;
						// Pads the number to two digits to form the drawable name: k=0 gives
						// "num_loc_blu01", k=8 gives "num_loc_blu09", and k=9 gives
						// "num_loc_blu10".
						if(k<9)
						{
							resName = "num_loc_blu0" + (k + 1);
							resID = mapActivity.getResources().getIdentifier(resName, "drawable", mapActivity.getPackageName());
						}

						else
						{
							resName = "num_loc_blu" + (k + 1);
							resID = mapActivity.getResources().getIdentifier(resName, "drawable", mapActivity.getPackageName());
						}


						canvas.drawBitmap(BitmapFactory.decodeResource(mapActivity.getResources(), resID), pointX - offsetX, pointY - offsetY, circlePaint);
					}
					else
					{
						// A grouped marker that is selected is skipped here, because the second
						// pass draws it as an orange pin or as the expanded ring.
						if(k != Constants.selectedMarker)
						{
							int countItem = mapActivity.markerNumbering.groupCount(k);
							// When groupCount returns -1, nothing at all is drawn for this grouped
							// marker.
							if (countItem != -1) {
								canvas.drawCircle(pointX, pointY, Constants.markerRadius, circlePaint);
								// Text starts half a radius left of the centre, with its baseline
								// half a radius below it. With markerRadius 20 at (100,100), the
								// count is drawn at (90,110).
								canvas.drawText(String.valueOf(countItem), pointX - Constants.markerRadius / 2.0F, pointY + Constants.markerRadius / 2.0F, whitePaint);
							}
						}
					}

				} else {
					if(!mapActivity.markerNumbering.groupedMarkers.contains(k))
					{
						String resName;
						int resID;
						if(k<9)
						{
							resName = "num_loc_blu0" + (k + 1);
							resID = mapActivity.getResources().getIdentifier(resName, "drawable", mapActivity.getPackageName());
						}

						else
						{
							resName = "num_loc_blu" + (k + 1);
							resID = mapActivity.getResources().getIdentifier(resName, "drawable", mapActivity.getPackageName());
						}


						canvas.drawBitmap(BitmapFactory.decodeResource(mapActivity.getResources(), resID), pointX - offsetX, pointY - offsetY, circlePaint);
					}
					else
					{
						if(k != Constants.selectedMarker)
						{
							int countItem = mapActivity.markerNumbering.groupCount(k);
							if (countItem != -1) {
								canvas.drawCircle(pointX, pointY, Constants.markerRadius, circlePaint);
								canvas.drawText(String.valueOf(countItem), pointX - Constants.markerRadius / 2.0F, pointY + Constants.markerRadius / 2.0F, whitePaint);
							}
						}
					}
				}

			}

			// A selectedMarker of -1 means nothing is selected, so the second pass is skipped.
			if (Constants.selectedMarker!=-1)
			{
				String latLong = mapActivity.markerNumbering.latLongs.get(Constants.selectedMarker);
				String[] separated = latLong.split(",");
				String latSelect = separated[0];
				String lonSelect = separated[1];
				pointX = tileBox.a(Double.parseDouble(lonSelect));
				pointY = tileBox.c(Double.parseDouble(latSelect));
				offsetX = selectedMarkerBitmap.getWidth() / 3;
				offsetY = selectedMarkerBitmap.getHeight();


				// The orange numbered marker is drawn only while groupExpanded is false; otherwise the ring
				// of children below takes its place.
				if(!Constants.groupExpanded) {

					if (mapActivity.markerNumbering.paidFlags.get(Constants.selectedMarker).equalsIgnoreCase("1"))
					{
						String resName;
						int resID;
						// The orange label number is labelIndex(selectedMarker) + 1 rather than selectedMarker + 1,
						// so it can differ from the blue one.
						if(mapActivity.markerNumbering.labelIndex(Constants.selectedMarker)<9)
						{
							// For example, labelIndex 3 gives "num_loc_org04" and labelIndex 12
							// gives "num_loc_org13".
							resName = "num_loc_org0" + (mapActivity.markerNumbering.labelIndex(Constants.selectedMarker) + 1);
							resID = mapActivity.getResources().getIdentifier(resName, "drawable", mapActivity.getPackageName());
						}
						else
						{
							resName = "num_loc_org" + (mapActivity.markerNumbering.labelIndex(Constants.selectedMarker) + 1);
							resID = mapActivity.getResources().getIdentifier(resName, "drawable", mapActivity.getPackageName());
						}
						canvas.drawBitmap(BitmapFactory.decodeResource(mapActivity.getResources(), resID), pointX - offsetX, pointY - offsetY, circlePaint);
					} else {
						String resName;
						int resID;
						if(mapActivity.markerNumbering.labelIndex(Constants.selectedMarker)<9)
						{
							resName = "num_loc_org0" + (mapActivity.markerNumbering.labelIndex(Constants.selectedMarker) + 1);
							resID = mapActivity.getResources().getIdentifier(resName, "drawable", mapActivity.getPackageName());
						}
						else
						{
							resName = "num_loc_org" + (mapActivity.markerNumbering.labelIndex(Constants.selectedMarker) + 1);
							resID = mapActivity.getResources().getIdentifier(resName, "drawable", mapActivity.getPackageName());
						}
						canvas.drawBitmap(BitmapFactory.decodeResource(mapActivity.getResources(), resID), pointX - offsetX, pointY - offsetY, circlePaint);
					}

				}


				// The ring needs all three conditions: the selected marker is grouped,
				// groupExpanded is true, and the coordinate strings match.
				if(mapActivity.markerNumbering.groupedMarkers.contains(Constants.selectedMarker))
				{

					if(Constants.groupExpanded)
					{
						// The ring is drawn only when group expandedGroup's latLong equals the selected entry's
						// string.
						if(mapActivity.markerNumbering.groups.get(Constants.expandedGroup).latLong.equals(mapActivity.markerNumbering.latLongs.get(Constants.selectedMarker)))
						{
							int childCount= mapActivity.markerNumbering.groups.get(Constants.expandedGroup).members.size();
							// Divides the full circle into childCount + 1 slots, so one slot stays
							// empty. With 3 children the step is PI/2 and the children sit at
							// angles 0, PI/2 and PI.
							angleStep = (float) (Math.PI * 2 / (childCount + 1));
							// The radius grows with the child count but never drops below 3 *
							// Constants.groupRadiusStep. For example, 2 children give 3x and 5 children give 5x.
							radius = childCount * Constants.groupRadiusStep;

							if (radius < 3 * Constants.groupRadiusStep) {
								radius = 3 * Constants.groupRadiusStep;
							}

							// draw the children of the expanded group on a circle around it
							for (int i = 0; i < childCount; i++) {
								// childID is a result index. The label pads it the same way as the
								// pin names, so childID 4 shows "05" and childID 11 shows "12".
								int childID= mapActivity.markerNumbering.groups.get(Constants.expandedGroup).members.get(i);

								// Every child is placed around the selected entry's point, which
								// is recomputed on each iteration because pointX and pointY are
								// shifted further down the loop.
								latLong = mapActivity.markerNumbering.latLongs.get(Constants.selectedMarker);
								separated = latLong.split(",");
								latSelect = separated[0];
								lonSelect = separated[1];
								pointX = tileBox.a(Double.parseDouble(lonSelect));
								pointY = tileBox.c(Double.parseDouble(latSelect));
								// Angle 0 lies to the right of the centre. Canvas y grows
								// downward, so positive sine values place children below the
								// centre.
								circleX = cosOffset(tileBox.a(Double.parseDouble(lonSelect)), i);
								circleY = sinOffset(tileBox.c(Double.parseDouble(latSelect)), i);

								offsetX = selectedMarkerBitmap.getWidth() / 3;
								offsetY = selectedMarkerBitmap.getHeight();


								String labelCount;
								if(childID<9)
								{
									labelCount= 0+""+(childID + 1);
								}
								else
								{
									labelCount = "" + (childID + 1);
								}
								// A filled outer circle, a white inner circle and the number. A
								// selected child is then painted over at the same spot with the
								// orange paints.
								canvas.drawCircle(circleX, circleY, Constants.groupMarkerRadius, circlePaint);
								canvas.drawCircle(circleX, circleY, Constants.markerRadius, whitePaint);
								canvas.drawText(labelCount, circleX - Constants.groupMarkerRadius / 2.0F, circleY + Constants.groupMarkerRadius / 2.0F, labelPaint);

								// onSingleTap sets selectedGroupChild to the same index as
								// selectedMarker, so the highlighted child is the last tapped
								// result.
								if(childID==Constants.selectedGroupChild)
								{
									canvas.drawCircle(circleX, circleY, Constants.groupMarkerRadius, selectedCirclePaint);
									canvas.drawCircle(circleX, circleY, Constants.markerRadius, whitePaint);
									canvas.drawText(labelCount, circleX - Constants.groupMarkerRadius / 2.0F, circleY + Constants.groupMarkerRadius / 2.0F, selectedLabelPaint);
								}

								// Each axis of the line's end is moved groupMarkerRadius/2 toward the group point,
								// so the line starts near the rim of the child circle rather than
								// at its centre. When a coordinate is equal, the else branch
								// shifts it by +groupMarkerRadius/2.
								if(circleX>pointX)
								{
									circleX=(int)(circleX-(Constants.groupMarkerRadius/2.0F));
								}
								else
								{
									circleX=(int)(circleX+(Constants.groupMarkerRadius/2.0F));
								}

								if(circleY>pointY)
								{
									circleY=(int)(circleY-(Constants.groupMarkerRadius/2.0F));
								}
								else
								{
									circleY=(int)(circleY+(Constants.groupMarkerRadius/2.0F));
								}

								// The line goes from the shifted child point to the group centre
								// and uses labelPaint, so it takes the label colour and stroke
								// width.
								canvas.drawLine(circleX, circleY, pointX, pointY, labelPaint);

							}
						}

					}

				}

			}
		}
	}


	// vertical position of the k-th child on the circle around the group
	private int sinOffset(int value, int k) {
		// The (int) cast truncates toward zero, so a child can land one pixel short of the exact
		// circle.
		return value + (int) (Math.sin(angleStep * k) * radius);
	}

	// horizontal position of the k-th child on the circle around the group
	private int cosOffset(int value, int k) {
		// For example, with angleStep PI/2 and radius 90, k=1 adds about 0 and k=2 adds about -90
		// to the value.
		return value + (int) (Math.cos(angleStep * k) * radius);
	}


	@Override	

	public final boolean onSingleTap(final PointF point, RotatedTileBox tileBox) {

		ArrayList mainarr=mapActivity.resultPages;
		List list=new ArrayList(new LinkedHashSet(mainarr));

		if(Constants.markersShown) {
			for (int k = 0; k < mapActivity.resultPages.size(); k++) {
				String latLong = mapActivity.markerNumbering.latLongs.get(k);

				String[] separated = latLong.split(",");
				String lat = separated[0];
				String lon = separated[1];

				pointX = tileBox.a(Double.parseDouble(lon));
				pointY = tileBox.c(Double.parseDouble(lat));


				// While a group is expanded, its members are measured at their ring positions. The
				// angle and radius formula is the same one onDraw uses, and the member's slot is
				// its position in members.
				if (Constants.groupExpanded) {
					if (mapActivity.markerNumbering.groups.get(Constants.expandedGroup).members.contains(k)) {

						int childCount = mapActivity.markerNumbering.groups.get(Constants.expandedGroup).members.size();
						angleStep = (float) (Math.PI * 2 / (childCount + 1));
						radius = childCount * Constants.groupRadiusStep;

						if (radius < 3 * Constants.groupRadiusStep) {
							radius = 3 * Constants.groupRadiusStep;
						}

						// indexOf(k) gives the member's ring slot, which corresponds to i in
						// onDraw's child loop.
						pointX = cosOffset(tileBox.a(Double.parseDouble(lon)), mapActivity.markerNumbering.groups.get(Constants.expandedGroup).members.indexOf(k));
						pointY = sinOffset(tileBox.c(Double.parseDouble(lat)), mapActivity.markerNumbering.groups.get(Constants.expandedGroup).members.indexOf(k));
					}
				}

				// Straight-line pixel distance, appended in k order so that the index in distances
				// equals the result index.
				distances.add(Math.sqrt(Math.pow((point.x - pointX), 2) + Math.pow((point.y - pointY), 2)));

			}
			// Returns -1 when distances is empty, which happens when resultPages is empty.
			final int nearest = indexOfMinimum(distances);

			// The 100 limit is in the same units as the tap point and the marker points. A tap
			// farther than that from every marker changes no selection state.
			if (nearest != -1 && distances.get(nearest) < 100) {
				Constants.selectedMarker = nearest;
				Constants.selectedGroupChild = nearest;
				// MapActivity.current is static and may be null. In that case only the calls on it
				// are skipped, and the rest of the selection still runs.
				if (MapActivity.current != null) {
					MapActivity.current.setMarkerLayer(this);
					MapActivity.current.scrollResultsTo(nearest);
				}

				mapActivity.selectResult(Constants.selectedMarker, false, false);
				mapActivity.markerTapped = true;
				mapActivity.slidingPanel.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);


				// A malformed latLong, such as one without a comma or with a non-numeric part,
				// throws here. The exception is printed, and the group state below is still
				// updated.
				try {
					String latLong = mapActivity.markerNumbering.latLongs.get(Constants.selectedMarker);
					String[] separated = latLong.split(",");
					String latSelect = separated[0];
					String lonSelect = separated[1];
					MapActivity.centerMap(Double.parseDouble(latSelect), Double.parseDouble(lonSelect), 16);
				} catch (Exception e) {
					e.printStackTrace();
				}

				// groupExpanded becomes true only for a marker in groupedMarkers whose groupOf(selectedMarker) is not -1,
				// and expandedGroup then holds that result. onDraw reads both values to draw the ring.
				if(mapActivity.markerNumbering.groupedMarkers.contains(Constants.selectedMarker))
				{
					int temp= mapActivity.markerNumbering.groupOf(Constants.selectedMarker);
					if(temp!=-1)
					{
						Constants.groupExpanded=true;
						Constants.expandedGroup=temp;
					}
					else
					{
						Constants.groupExpanded=false;
					}
				}
				else {
					Constants.groupExpanded=false;
				}



				// Called only after every Constants field has been written, so anything it
				// triggers sees the new selection.
				MapActivity.refreshMap();
			}

			// Cleared after every tap, whether or not a marker was hit, so the next tap starts
			// from an empty list.
			distances.clear();
		}
		return false;
	}

	/**
	 * Compares values as floats and replaces the best index only on a strictly smaller value, so
	 * the first of equal minima wins. For example, [120.5, 40.2, 40.2] gives 1. A NaN entry is
	 * never chosen, and an empty list gives -1.
	 */
	private static int indexOfMinimum(List<Double> list) {
		float min = Float.MAX_VALUE;
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			Double newV = list.get(i);
			if (Double.compare(newV.floatValue(), min) < 0) {
				min = newV.floatValue();
				index = i;
			}
		}
		return index;
	}


	@Override


	public final boolean b() {
		// Returns false unconditionally.
		return false;

	}
	@Override
	public final void destroyLayer() {

	}
}
