/*
 * ORMLite mapping for the blocklisttable table, keeping one row per jadooid with its name and
 * roomid beside it.
 */
package com.velrevan.search.justdialconatctdatabse;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "blocklisttable")
public class JustdialBlockTable {
    /**
     * Primary key: rows are found and replaced by jadooid, so two entries with one jadooid cannot
     * coexist.
     */
    @DatabaseField(id = true)
    private String jadooid;
    @DatabaseField
    private String name;

    @DatabaseField
    private String roomid;


    public String getJadooid() {
        return jadooid;
    }

    public String getName() {
        return name;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setJadooid(String jadooid) {
        this.jadooid = jadooid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }
}
