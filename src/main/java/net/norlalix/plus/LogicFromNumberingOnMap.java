package net.norlalix.plus;

import com.velrevan.search.model.ResultPageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Numbers the result markers of MapActivity: one "lat,lon" per result, and the groups of results
 * that stand on the same point (drawn as one circle with their count, opened as a ring on tap).
 */
public class LogicFromNumberingOnMap {

    /** Results that share one point: their marker indices and that point's "lat,lon". */
    public static class MarkerGroup {
        public ArrayList<Integer> members = new ArrayList<>();
        public String latLong;
    }

    /** "lat,lon" of each result, by marker index. */
    public ArrayList<String> latLongs = new ArrayList<>();
    /** The paidStatus of each result, by marker index ("1" for a paid listing). */
    public ArrayList<String> paidFlags = new ArrayList<>();
    /** Marker indices that belong to a group. */
    public ArrayList<Integer> groupedMarkers = new ArrayList<>();
    public ArrayList<MarkerGroup> groups = new ArrayList<>();

    public LogicFromNumberingOnMap(List<ResultPageModel> results) {
        for (int k = 0; k < results.size(); k++) {
            ResultPageModel result = results.get(k);
            latLongs.add(result.companyGeocodes == null ? "" : result.companyGeocodes);
            paidFlags.add(result.paidStatus == null ? "" : result.paidStatus);
        }
        for (int k = 0; k < latLongs.size(); k++) {
            if (groupedMarkers.contains(k)) {
                continue;
            }
            MarkerGroup group = new MarkerGroup();
            group.latLong = latLongs.get(k);
            for (int j = k; j < latLongs.size(); j++) {
                if (latLongs.get(j).equals(group.latLong)) {
                    group.members.add(j);
                }
            }
            if (group.members.size() > 1) {
                groups.add(group);
                groupedMarkers.addAll(group.members);
            }
        }
    }

    /** The number a marker is labelled with: the index of the first marker on the same point. */
    public int labelIndex(int marker) {
        return latLongs.indexOf(latLongs.get(marker));
    }

    /** Index in groups of the group that holds marker, or -1. */
    public int groupOf(int marker) {
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).members.contains(marker)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The count drawn on marker's group circle. Only the group's first member carries it; the
     * others, and markers outside any group, give -1 so the circle is drawn once.
     */
    public int groupCount(int marker) {
        int group = groupOf(marker);
        if (group == -1 || groups.get(group).members.get(0) != marker) {
            return -1;
        }
        return groups.get(group).members.size();
    }
}
