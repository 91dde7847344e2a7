/*
 * ORMLite mapping for the bulkprofiledata table, built through the implicit no-argument
 * constructor and filled by reflection; each annotated field becomes a column of the same name, so
 * renaming a field renames its column.
 */
package com.velrevan.search.justdialconatctdatabse;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bulkprofiledata")
public class BulkProfileDataTable {

    @DatabaseField
    private String docid;

    /**
     * Primary key, so each jadooid appears at most once in the table; docid is a plain column and
     * may repeat across rows.
     */
    @DatabaseField(id = true)
    private String jadooid;
    @DatabaseField
    private String name;

    @DatabaseField
    private String profilepic;

    @DatabaseField
    private String threepid;



    public String getDocid() {
        return docid;
    }

    public String getJadooid() {
        return jadooid;
    }

    public String getName() {
        return name;
    }

    public String getProfilepic() {
        return profilepic;
    }

    public String getThreepid() {
        return threepid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public void setJadooid(String jadooid) {
        this.jadooid = jadooid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfilepic(String profilepic) {
        this.profilepic = profilepic;
    }

    public void setThreepid(String threepid) {
        this.threepid = threepid;
    }



}
