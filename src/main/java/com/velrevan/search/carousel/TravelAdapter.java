package com.velrevan.search.carousel;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrevan.search.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;

/**
 * Rows of the travel landing page, one per ViewTypeItem in section order. The filter grid and the
 * travel status row use the page's own data; every other row binds the adword snippet whose index
 * the position map holds for its type. A row whose type was left unset shows nothing.
 */
public class TravelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_FILTER = 1;
    public static final int TYPE_TRAVEL_STATUS = 2;
    public static final int TYPE_HOT_DEALS = 3;
    public static final int TYPE_PROPERTY_TYPE = 4;
    public static final int TYPE_TOP_HOTELS = 5;
    public static final int TYPE_CATEGORY = 6;
    public static final int TYPE_HOTEL_BANNER = 7;

    private Activity activity;
    private JSONArray filterArray;
    private String iconPath;
    private ArrayList<TravelItem> travelStatuses;
    private ArrayList<CategoryItem> snippets;
    private String city;
    private String area;
    private String vendorId;
    private ArrayList<ViewTypeItem> sections;
    private LinkedHashMap<Integer, Integer> positions;
    private String trackingSource = "";

    public TravelAdapter(Activity activity, JSONArray filterArray, String iconPath, ArrayList<TravelItem> travelStatuses,
                         ArrayList<CategoryItem> snippets, String city, String area, String vendorId,
                         ArrayList<ViewTypeItem> sections, LinkedHashMap<Integer, Integer> positions) {
        this.activity = activity;
        this.filterArray = filterArray;
        this.iconPath = iconPath;
        this.travelStatuses = travelStatuses;
        this.snippets = snippets;
        this.city = city;
        this.area = area;
        this.vendorId = vendorId;
        this.sections = sections;
        this.positions = positions;
    }

    public TravelAdapter(Activity activity, JSONArray filterArray, String iconPath, ArrayList<TravelItem> travelStatuses,
                         ArrayList<CategoryItem> snippets, String city, String area, String vendorId,
                         ArrayList<ViewTypeItem> sections, LinkedHashMap<Integer, Integer> positions, String trackingSource) {
        this(activity, filterArray, iconPath, travelStatuses, snippets, city, area, vendorId, sections, positions);
        this.trackingSource = trackingSource;
    }

    @Override
    public int getItemViewType(int position) {
        return sections.get(position).getType();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_FILTER:
                return new GridViewHolder(inflater.inflate(R.layout.travel_filter_grid_layout, parent, false));
            case TYPE_TRAVEL_STATUS:
                return new TravelViewHolder(inflater.inflate(R.layout.travel_status_layout, parent, false));
            case TYPE_HOT_DEALS:
                return new HotkeyViewHolder(inflater.inflate(R.layout.travel_hot_deals_layout, parent, false));
            case TYPE_HOTEL_BANNER:
                return new BannerHolder(inflater.inflate(R.layout.layout_tabbar_banner, parent, false));
            case TYPE_TOP_HOTELS:
                return new HotelSuggestionHolder(inflater.inflate(R.layout.travel_section_carousel_layout, parent, false));
            case TYPE_PROPERTY_TYPE:
                return new DestinationHolder(inflater.inflate(R.layout.travel_section_carousel_layout, parent, false));
            case TYPE_CATEGORY:
                return new CarouselHolder(inflater.inflate(R.layout.travel_section_carousel_layout, parent, false));
            default:
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = sections.get(position).getType();
        if (holder instanceof GridViewHolder) {
            ((GridViewHolder) holder).bindGrid(activity, filterArray, iconPath, city, area, vendorId);
        } else if (holder instanceof TravelViewHolder) {
            ((TravelViewHolder) holder).bind(activity, travelStatuses);
        } else if (holder instanceof HotkeyViewHolder) {
            ((HotkeyViewHolder) holder).bindData(activity, snippetFor(type));
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(activity, snippetFor(type));
        } else if (holder instanceof HotelSuggestionHolder) {
            CategoryItem item = snippetFor(type);
            ((HotelSuggestionHolder) holder).bind(activity, item, vendorId, trackingSource, item.getTabDisplay());
        } else if (holder instanceof DestinationHolder) {
            ((DestinationHolder) holder).bind(activity, snippetFor(type), vendorId, trackingSource, "trvlrsltpge");
        } else if (holder instanceof CarouselHolder) {
            ((CarouselHolder) holder).bind(activity, snippetFor(type), vendorId, trackingSource, "trvlrsltpge");
        }
    }

    /** The adword snippet the position map holds for a row type. */
    private CategoryItem snippetFor(int type) {
        return snippets.get(positions.get(type));
    }

    @Override
    public int getItemCount() {
        return sections == null ? 0 : sections.size();
    }
}
