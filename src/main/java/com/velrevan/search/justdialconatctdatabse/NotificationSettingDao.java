/*
 * Saves, lists and looks up notification-setting rows through the shared DatabaseHelper obtained
 * from DatabaseManager. Each method catches SQLException, prints it and returns null instead of
 * throwing, so callers see null for a failure and, in findById, also for a missing row.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class NotificationSettingDao {
    private DatabaseHelper databaseHelper;

    public NotificationSettingDao(Context context) {
        DatabaseManager.init(context);
        DatabaseManager dbMgr = DatabaseManager.getInstance();
        databaseHelper = dbMgr.getHelper();
    }

    /**
     * createOrUpdate inserts a new row or replaces the row that has the same id.
     */
    public Dao.CreateOrUpdateStatus save(Object model) {
        NotificationSettingDataTable dataTable = (NotificationSettingDataTable) model;
        try {
            return databaseHelper.getNotificationSettingDao().createOrUpdate(dataTable);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<?> getAll() {
        List<NotificationSettingDataTable> profileTables = null;
        try {
            QueryBuilder<NotificationSettingDataTable, String> queryBuilder = databaseHelper.getNotificationSettingDao().queryBuilder();
            profileTables = queryBuilder.query();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return profileTables;
    }

    /**
     * Looks up a single row by primary key, using jdNumber as the id value.
     */
    public Object findById(String jdNumber) {
        NotificationSettingDataTable notificationSettingDataTable = null;
        try {
            notificationSettingDataTable = databaseHelper.getNotificationSettingDao().queryForId(jdNumber);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return notificationSettingDataTable;
    }
}
