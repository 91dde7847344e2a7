// Stand-in for the map module's AutoSuggestResult (net.norlalix.plus, which no registry serves): one
// place suggestion of the map's search box.
package net.norlalix.plus.views.controls;

public class AutoSuggestResult {

    public String name;
    public String city;
    public String latitude;
    public String longitude;
}
