/*
 * Caches the child views of one carousel section row, so the row can be bound again and again
 * without searching the layout each time. Every lookup happens once in the constructor, and
 * findViewById yields null for any id the inflated layout lacks.
 */
package com.velrevan.search.justdialcarousel;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import org.json.JSONObject;

public class CarouselSectionHolder extends RecyclerView.ViewHolder {
  public final RecyclerView innerRecyclerView;
  public final TextView titleText;
  public final View headerView;

    public View dividerView;
  public final View sellerPanel;
  public final View rankPanel;
  public final View ratingPanel;
  public final View callPanel;
  public final LinearLayout badgeContainer;

    /**
     * Not assigned in this class, so it stays null until outside code sets it.
     */
    public JSONObject payload;
  public TextView distanceText, priceText;
  public View viewAllLayout;
  public TextView tvViewAll;
  public CarouselSectionHolder(View itemView) {
    super(itemView);
    innerRecyclerView = itemView.findViewById(R.id.innerRecyclerView);
    titleText = itemView.findViewById(R.id.newmapsresultlistaltname);
    headerView = itemView.findViewById(R.id.parentName);
    dividerView = itemView.findViewById(R.id.bottomLine);
    sellerPanel = itemView.findViewById(R.id.txtmoresellers);
    rankPanel = itemView.findViewById(R.id.imgrankview);
    ratingPanel = itemView.findViewById(2131370458);
    callPanel = itemView.findViewById(R.id.ivwJdCall);
    badgeContainer = itemView.findViewById(R.id.txtContact);

    distanceText = itemView.findViewById(R.id.areaname);
    priceText = itemView.findViewById(R.id.txtServiceName);
    viewAllLayout = itemView.findViewById(R.id.viewalllay);
    tvViewAll = itemView.findViewById(R.id.tv_view_all);

  }
}
