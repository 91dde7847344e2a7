/*
 * ORMLite mapping for videotabdatatable: each chash primary key maps to one data string, and
 * writing an existing chash through createOrUpdate overwrites its data.
 */
package com.velrevan.search.justdialconatctdatabse;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "videotabdatatable")
public class VideoTabDataTable {

    @DatabaseField(id = true)
    String chash;
    @DatabaseField
    String
            data;

    public String getChash() {
        return chash;
    }

    public String getData() {
        return data;
    }

    public void setChash(String chash) {
        this.chash = chash;
    }

    public void setData(String data) {
        this.data = data;
    }
}
