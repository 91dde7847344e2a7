/*
 * Draws nearby search results as icons over a camera preview and turns taps on them into searches.
 * setData turns each located result into an ArPoint whose icon is a bitmap snapshot of an inflated
 * card, added once its image loads. The host pushes the device location and a rotated projection
 * matrix through the two setters, each of which forces a redraw. onDraw projects every point
 * through Earth-centred, local and camera coordinates to screen pixels, and drawLabel places each
 * icon, lifting it above earlier icons it would overlap and recording its box. onTouchEvent
 * hit-tests those boxes from the last drawn icon down.
 */
package com.velrevan.search.arView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.location.Location;
import android.opengl.Matrix;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrevan.search.R;
import com.velrevan.search.VectorApp;
import com.velrevan.search.arView.geo.GeoUtils;
import com.velrevan.search.arView.model.ArPoint;
import com.velrevan.search.homepage.HomeActivity;
import com.velrevan.search.homepage.HomepageHelper;
import com.velrevan.search.newvoice.SpeechLogger;
import com.velrevan.search.resultpage.ResultPageModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class AROverlayView extends View{

    LayoutInflater inflater;
    private Location currentLocation;

    /**
     * Host screen; its location fills in a missing currentLocation, and its camera orientation
     * decides how the projected axes map onto the screen.
     */
    private ARActivity activity;
    /**
     * Column-major 4x4 matrix fed to Matrix.multiplyMV; while it stays all zeros every projected z
     * is 0, so nothing passes the z < 0 test and no icon is drawn.
     */
    private float[] rotatedProjectionMatrix = new float[16];
    /**
     * Set to true each time any item's image finishes loading.
     */
    private boolean dataLoaded;
    /**
     * Overwritten in both constructors with 4dp, and 8dp for verticalPadding; both pad the overlap
     * boxes built in drawLabel.
     */
    public int horizontalPadding = 1;
    public int verticalPadding = 5;
    /**
     * Maps an overlayItems index to the padded box of the icon drawn for it in the latest frame;
     * rebuilt on every onDraw, so only icons drawn in that frame have an entry, and onTouchEvent
     * ignores the rest.
     */
    public HashMap<Integer, Rect> itemRects;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Points in the order their images finished loading, not the order of the input list; these
     * indices key itemRects and decide which icon moves on overlap and which wins a tap.
     */
    private List<ArPoint> overlayItems;

    public AROverlayView(Context context) {
        super(context);
        overlayItems = new ArrayList<>();
        // The cast requires the context to be an ARActivity; any other context throws here.
        activity = (ARActivity) context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemRects = new HashMap<>();
        verticalPadding = (int) HomepageHelper.dpToPx(8, context);
        horizontalPadding = (int) HomepageHelper.dpToPx(4, context);
    }

    /**
     * Converts a camera orientation in degrees into quarter turns, e.g. 270 gives 3; any value
     * other than 0, 90, 180 or 270 gives 0.
     */
    public int quarterTurnsFor(int orientation) {
        switch (orientation) {
            case 0:
                return 0;
            case 90:
                return 1;
            case 180:
                return 2;
            case 270:
                return 3;
        }
        return 0;
    }

    public AROverlayView(ARActivity parentActivity, Context context, ArrayList<ResultPageModel> items) {
        super(context);
        try {
            this.activity = (ARActivity) context;
            inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            itemRects = new HashMap<>();
            verticalPadding = (int) HomepageHelper.dpToPx(8, context);
            horizontalPadding = (int) HomepageHelper.dpToPx(4, context);
            // The location is taken before setData runs so the cards' distance texts can be filled
            // in; without one they stay empty.
            if (currentLocation == null && activity != null && activity.location != null) {
                currentLocation = activity.location;
            }
            setData(items);

        }catch (Exception e) {
            SpeechLogger.logWarning("Exception", "AROverlayView " + e.toString());
        }
    }

    /**
     * Stores the latest fix and invalidates so onDraw reprojects every point from it; distance
     * texts already baked into the card bitmaps are not refreshed.
     */
    public void setCurrentLocation(Location location){
        try {
            currentLocation = location;
            invalidate();
        }catch (Exception e) {
            SpeechLogger.logWarning("Exception", "updateCurrentLocation " + e.toString());
        }
    }

    /**
     * Keeps the array by reference, so later writes by the caller into the same array show up on
     * the next draw.
     */
    public void setRotatedProjectionMatrix(float[] rotatedProjectionMatrix) {
        try {
            this.rotatedProjectionMatrix = rotatedProjectionMatrix;
            invalidate();
        }catch (Exception e) {
            SpeechLogger.logWarning("Exception", "updateRotatedProjectionMatrix " + e.toString());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onDraw(Canvas canvas) {
        try {
            // Wipes the previous frame, since every icon position changes with a new matrix or
            // location.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            // Without any location nothing can be projected, so the frame stays empty.
            if (currentLocation == null) {
                if (activity == null)
                    return;
                else if (activity.location == null)
                    return;
                else
                    currentLocation = activity.location;
            }

            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            // A fresh map each frame so overlap checks and taps only see icons placed in this
            // frame.
            itemRects = new HashMap<>();


            Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
            paint.setTypeface(typeface);

            if (overlayItems != null) {
                for (int i = 0; i < overlayItems.size(); i++) {
                    if (overlayItems.get(i).getIcon() == null)
                        continue;
                    // Converts both ends to Earth-centred coordinates, then the point into
                    // east-north-up coordinates around the device, which the projection matrix
                    // maps into camera space.
                    float[] currentLocationInEcef = GeoUtils.toEcef(currentLocation);
                    float[] pointInEcef = GeoUtils.toEcef(overlayItems.get(i).getLocation());
                    float[] pointInENU = GeoUtils.toEnu(currentLocation, currentLocationInEcef, pointInEcef);
                    float[] cameraCoordinateVector = new float[4];
                    Matrix.multiplyMV(cameraCoordinateVector, 0, rotatedProjectionMatrix, 0, pointInENU, 0);

                /*
                cameraCoordinateVector[2] is z, which must be less than 0 for the point to be drawn;
                if z > 0, the point would show on the opposite side
                 */
                    if (cameraCoordinateVector[2] < 0) {
                        // Dividing by w normalises the coordinate and adding 0.5 turns it into a
                        // canvas fraction, e.g. 0.1 on a 1000px wide canvas gives x = 600; y is
                        // flipped because screen y grows downward.
                        float x = (0.5f + cameraCoordinateVector[0] / cameraCoordinateVector[3]) * canvas.getWidth();
                        float y = (0.5f - cameraCoordinateVector[1] / cameraCoordinateVector[3]) * canvas.getHeight();
                        int orientation = quarterTurnsFor(activity.cameraView.getCameraOrientation());

                        // With 1 or 3 quarter turns the first and second components map to screen
                        // x and y; otherwise they are swapped, second to x and first to y. Both
                        // branches subtract half the icon width so the icon is centred
                        // horizontally on the point, while y is its top edge.
                        if (orientation == 1 || orientation == 3) {
                            x = (0.5f + cameraCoordinateVector[0] / cameraCoordinateVector[3]) * canvas.getWidth() - overlayItems.get(i).getIcon().getWidth() / 2;
                            y = (0.5f - cameraCoordinateVector[1] / cameraCoordinateVector[3]) * canvas.getHeight();
                            drawLabel(x, y, i, canvas);
                        } else {
                            x = (0.5f - cameraCoordinateVector[1] / cameraCoordinateVector[3]) * canvas.getWidth() - overlayItems.get(i).getIcon().getWidth() / 2;
                            y = (0.5f - cameraCoordinateVector[0] / cameraCoordinateVector[3]) * canvas.getHeight();
                            drawLabel(x, y, i, canvas);
                        }
                    }
                }
            }

            if (overlayItems != null) {
                for (int i = 0; i < overlayItems.size(); i++) {
                    Rect tempRect = itemRects.get(i);
                }
            }
        } catch (Exception e) {
            SpeechLogger.logWarning("Exception", "onDraw " + e.toString());
        }
    }

    /**
     * Places the icon of item i with its top-left at (x, y), shifted upward as needed, and draws
     * it. Calls must come in index order within a frame, because it only compares against boxes
     * already stored for lower indices. Needs API 18 for the view clip bounds it writes.
     */
    public void drawLabel(float x, float y, int i, Canvas canvas){
        int rectplacesSize = overlayItems.size();
        int rectangleWidth = overlayItems.get(i).getIcon().getWidth();
        int rectangleHeight = overlayItems.get(i).getIcon().getHeight();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Rect new_rect = new Rect();
            Rect temp_rect = new Rect();
            // new_rect is the exact icon box; temp_rect adds horizontalPadding on the left only
            // and verticalPadding above and below, and is the box used for overlap tests.
            new_rect.set((int) x, (int) y, (int) x + rectangleWidth, (int) y + rectangleHeight);
            temp_rect.set((int) x - horizontalPadding, (int) y - verticalPadding, (int) x + rectangleWidth, (int) y + rectangleHeight + verticalPadding);
            // move the label above any earlier label it would overlap
            for (int j = 0; j < rectplacesSize; j++) {
                // Only lower indices are checked, so earlier items keep their projected spot and
                // later ones are the ones that move.
                if (j == i)
                    break;
                Rect tempRect = itemRects.get(j);
                if (tempRect != null) {
                    if (Rect.intersects(tempRect, temp_rect)) {


                        // Stacks the icon right above the overlapping box: with that box's top at
                        // 300 and an 80px icon, the icon spans 220 to 300. Later checks in this
                        // loop use the moved box, so one icon can climb past several.
                        new_rect.set((int) x, tempRect.top - rectangleHeight,
                                (int) x + rectangleWidth,
                                tempRect.top);
                        temp_rect.set((int) x - horizontalPadding, tempRect.top - rectangleHeight - verticalPadding,
                                (int) x + rectangleWidth,
                                tempRect.top + verticalPadding);
                        y = tempRect.top - rectangleHeight;
                    }
                }
            }
            // The padded box is what later icons test against; the unpadded box goes on the item
            // view as its clip bounds, which onTouchEvent uses as the tap target.
            itemRects.put(i, temp_rect);
            overlayItems.get(i).getView().setClipBounds(new_rect);
            if(itemRects.get(i)!=null) {

                canvas.drawBitmap(overlayItems.get(i).getIcon(), x, y, paint);

            }
        }
    }

    /**
     * Returns the straight-line distance as text: over 1000 m it is km rounded to two places, e.g.
     * 1534.6 m gives 153.46, rounded to 153, so "1.53 km"; otherwise whole metres cut toward zero,
     * so exactly 1000 gives "1000 m". Any exception yields an empty string.
     */
    public String formatDistance(Double lat1,Double lng1,Double lat2,Double lng2){
        try {
            Location currLocation = new Location("");
            currLocation.setLatitude(lat1);
            currLocation.setLongitude(lng1);
            Location destLocation = new Location("");
            destLocation.setLatitude(lat2);
            destLocation.setLongitude(lng2);
            float distance = currLocation.distanceTo(destLocation);

            String distanceStr ="";
            if(distance>1000.0f){
                distance = distance / 1000.0f;
                double value = distance * 100.0;
                value = Math.round(value);
                value = value / 100;
                distanceStr = value + " km";
            }
            else {
                distanceStr = (int)distance + " m";
            }
            return distanceStr;
        }catch (Exception exception){

        }
        return "";
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = 0, y = 0;
        try {
            x = (int) event.getX();
            y = (int) event.getY();
            // Only a press is acted on; returning true for every press keeps the rest of the
            // gesture coming to this view, while other actions return false.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {

                // Walks from the last index down because later icons are drawn on top, so the
                // visible one under the finger wins.
                for (int i = overlayItems.size()-1; i >-1; i--) {
                    Rect clipBounds = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        clipBounds = overlayItems.get(i).getView().getClipBounds();
                    }else
                    {
                        continue;
                    }
                    // A hit needs both the icon's clip bounds and an entry from the latest frame,
                    // so icons not drawn now cannot be tapped through bounds left from earlier
                    // frames.
                    if (clipBounds != null && itemRects.get(i) != null && clipBounds.contains(x, y)) {
                        JSONObject data = new JSONObject();
                        try{

                            // Sends the item's name and its document id, which setData stored as
                            // the label, to start a detail search; failures here are swallowed,
                            // but the press still counts as handled.
                            data.put(HomeActivity.valueKey, overlayItems.get(i).getName());
                            data.put("id", overlayItems.get(i).getLabel());
                            data.put("AREA","");
                            JSONObject extras = new JSONObject();
                            extras.put("header_type","detail");
                            HomepageHelper.launchSearchTag(data,extras, activity);
                        }catch (Exception e){

                        }
                        return true;
                    }
                }
                return true;
            }
        } catch (Exception e) {
            SpeechLogger.logWarning("Exception", "onTouchEvent " + e.toString());
        }
        return false;
    }

    /**
     * Replaces the overlay contents: old icons are recycled and dropped, then each usable result
     * starts an image load that adds its point later. Points appear one by one as loads finish, so
     * the list is empty right after this returns.
     */
    public void setData(ArrayList<ResultPageModel> items) {
        int itemCount = items != null ? items.size() : 0;

        if (overlayItems == null)
            overlayItems = new ArrayList<>();
        else {
            for(int i=0;i<overlayItems.size();i++)
                overlayItems.get(i).getIcon().recycle();
            overlayItems.clear();
        }
        if (items == null || items.size() == 0)
            return;

        for (int i = 0; i < itemCount; i++) {
            try {
                ResultPageModel singleItem = items.get(i);
                // Skips results missing a latitude, longitude or document id, including ones
                // holding the text "null".
                if (singleItem.getLatitude() != null && singleItem.getLongitude() != null && !singleItem.getLatitude().equals("null") && !singleItem.getLongitude().equals("null") && singleItem.getDocId() != null  && !singleItem.getDocId().equals("null")) {

                    final View itemView = inflater.inflate(R.layout.single_ar_icon, null, false);
                    final Bitmap[] bitmap = new Bitmap[1];

                    Double pLat = Double.valueOf(singleItem.getLatitude());
                    Double pLon = Double.valueOf(singleItem.getLongitude());
                    // Altitude is fixed at 0.
                    ArPoint point = new ArPoint(singleItem.getName(), pLat, pLon, 0.0);
                    point.setLabel(singleItem.getDocId());

                    final ImageView iconImageView = itemView.findViewById(R.id.ar_photoUrl);
                    final ImageView starIcon = itemView.findViewById(R.id.ar_rating_icon);

                    TextView labelTextView = itemView.findViewById(R.id.ar_name);
                    TextView distanceTextView = itemView.findViewById(R.id.ar_currentdist);
                    TextView ratingText = itemView.findViewById(R.id.ar_ratings);

                    if(singleItem.getVerified()!=null && singleItem.getVerified().equals("1")) {
                        View verifiedView = itemView.findViewById(R.id.ar_verified);
                        verifiedView.setVisibility(View.VISIBLE);
                    }

                    labelTextView.setText(singleItem.getName());

                    // Distance is computed once from the location known at this moment and baked
                    // into the card bitmap.
                    distanceTextView.setText(currentLocation != null ? formatDistance(pLat,pLon,currentLocation.getLatitude(),currentLocation.getLongitude()) : "");
                    // Ratings of 0 or 0.0 show a no-rating star and a dash; whole ratings 1 to 5
                    // get a suffix string appended, and any other text is shown as it is.
                    if(!singleItem.getRating().equals("0") && !singleItem.getRating().equals("0.0")) {
                        if(singleItem.getRating().equals("1") || singleItem.getRating().equals("2") || singleItem.getRating().equals("3") || singleItem.getRating().equals("4") || singleItem.getRating().equals("5"))
                            ratingText.setText(singleItem.getRating() + getContext().getString(R.string.rating_txt));
                        else
                            ratingText.setText(singleItem.getRating());
                    }
                    else {
                        starIcon.setImageDrawable(getResources().getDrawable(R.drawable.no_rating_icon));
                        ratingText.setText("-");
                    }

                    // Loads through the application context so the request is not tied to this
                    // view; the callback renders the whole card, image included, into the point's
                    // icon and only then adds the point.
                    Glide.with(VectorApp.getInstance())
                            .load(singleItem.getImageUrl())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                    iconImageView.setImageBitmap(resource);
                                    bitmap[0] = createBitmapFromView(itemView);
                                    point.setIcon(bitmap[0]);
                                    point.setView(itemView);
                                    // Appending here makes the list order the order in which loads
                                    // complete.
                                    overlayItems.add(point);
                                dataLoaded = true;
                                }
                            });
                }
            }catch (Exception e){
                // Any failure stops the loop, so this and all later results are left out.
                SpeechLogger.logWarning("Exception ", "AROverlayView element " + e.toString());
                return;
            }
        }
    }

    /**
     * Renders a view not attached to a window into a bitmap of its measured size, measuring it
     * first if it has no height yet, then laying it out at the origin before drawing. On any
     * failure it logs and throws IllegalArgumentException.
     */
    public static Bitmap createBitmapFromView(View setview) {
        try {
            if (setview.getMeasuredHeight() <= 0) {
                setview.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            Bitmap b = Bitmap.createBitmap(setview.getMeasuredWidth(), setview.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            setview.layout(0, 0, setview.getMeasuredWidth(), setview.getMeasuredHeight());
            setview.draw(c);
            return b;
        }catch (Exception e){
            SpeechLogger.logWarning("Exception", "loadBitmapFromView " + e.toString());
        }
        throw new IllegalArgumentException();
    }
}
