/*
 * Saves and reads NotificationSettingDataTable rows through the DAO of the helper that the
 * constructor gets from DatabaseManager. save inserts or updates a row by id, getAll returns every
 * row, and getById looks up one row by its string id. On SQLException each method logs the error
 * and returns null.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class NotificationSettingRepository {
    private DatabaseHelper helper = null;

    public NotificationSettingRepository(Context context) {
        DatabaseManager.init(context);
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        helper = databaseManager.getHelper();
    }
    public Dao.CreateOrUpdateStatus save(final Object notification) {
        Dao.CreateOrUpdateStatus status = null;
        // The cast sits outside the try, so a wrong argument type throws ClassCastException
        // instead of returning null.
        NotificationSettingDataTable notificationSettingDataTable = (NotificationSettingDataTable) notification;
        try {
            Dao<NotificationSettingDataTable,String> notificationSettingsData = helper.getNotificationSettingDao();
            status = notificationSettingsData.createOrUpdate(notificationSettingDataTable);
            return status;
        } catch (SQLException e1) {
            e1.printStackTrace();
            return status;
        }
    }
    public List<?> getAll() {
        List<?> not = null;
        try {
            not = helper.getNotificationSettingDao().queryBuilder().query();
        }catch (SQLException e2){
            e2.printStackTrace();
        }
        return not;
    }
    public Object getById(String id) {
        NotificationSettingDataTable not = null;
        try {
            Dao<NotificationSettingDataTable,String> notDao = helper.getNotificationSettingDao();
            // queryForId returns null when no row has this id.
            not = notDao.queryForId(id);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return not;
    }
}
