/*
 * Flat record of twenty public String fields with no logic besides toString; any field left unset
 * stays null.
 */
package com.velrevan.search.notification.favModel;

public class FavoriteAutoSuggestModel
{
    public String mname;

    public String enflg;

    public String phone;

    public String areaname;

    public String dcity;

    public String aflg;

    public String asflg;

    public String enid;

    public String pop;

    public String type;

    public String city;

    public String id;

    /**
     * A String here, unlike the Rate object that Data holds.
     */
    public String rate;

    public String pflg;

    public String value;

    public String fword;

    public String oval;

    public String is_exact;

    public String fav;

    public String active;

    @Override
    public String toString()
    {
        // Prints eighteen of the twenty fields, leaving out fav and active, in an order that
        // differs from the declarations.
        return "ClassPojo [mname = "+mname+", enflg = "+enflg+", phone = "+phone+", areaname = "+areaname+", dcity = "+dcity+", enid = "+enid+", pop = "+pop+", type = "+type+", city = "+city+", id = "+id+", rate = "+rate+", pflg = "+pflg+", value = "+value+", fword = "+fword+", oval = "+oval+", is_exact = "+is_exact+", aflg = "+aflg+", asflg = "+asflg+"]";
    }
}
