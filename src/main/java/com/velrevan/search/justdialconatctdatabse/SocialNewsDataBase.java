/*
 * ORMLite mapping for newsdatabase whose only column, newsrevid, is the primary key, so each row
 * records only the presence of one id.
 */
package com.velrevan.search.justdialconatctdatabse;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "newsdatabase")
public class SocialNewsDataBase implements Serializable {

    @DatabaseField(id = true)
    private String newsrevid;

    public String getNewsrevid() {
        return newsrevid;
    }

    public void setNewsrevid(String newsrevid) {
        this.newsrevid = newsrevid;
    }
}
