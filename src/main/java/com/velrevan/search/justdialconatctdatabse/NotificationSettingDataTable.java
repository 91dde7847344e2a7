/*
 * ORMLite mapping for notificationsettingdata: one row per settingId, holding an int enable column
 * and a cat string.
 */
package com.velrevan.search.justdialconatctdatabse;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "notificationsettingdata")
public class NotificationSettingDataTable {
    @DatabaseField(id = true)
    String settingId;
    /**
     * Stored as an int column, not a boolean; as a primitive it reads 0 on a freshly built object
     * until set.
     */
    @DatabaseField
    int enable;
    @DatabaseField
    String cat;


    public String getCat() {
        return cat;
    }

    public int getEnable() {
        return enable;
    }

    public String getSettingId() {
        return settingId;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setSettingId(String settingId) {
        this.settingId = settingId;
    }
}
