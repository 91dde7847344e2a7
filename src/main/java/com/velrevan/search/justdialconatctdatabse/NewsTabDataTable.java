/*
 * ORMLite mapping for newstabdatatable, a key-value store where chash is the primary key and data
 * holds one string per key.
 */
package com.velrevan.search.justdialconatctdatabse;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "newstabdatatable")
public class NewsTabDataTable {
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
