package com.velrevan.search.social;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The database of the user's own ratings that the social timeline keeps on the phone
 * ({@link RatingsDataModelClass} rows, keyed by internal review id).
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private Dao<RatingsDataModelClass, String> ratingsDao = null;

    public DatabaseHelper(Context context) {
        super(context, "SocialRatings.sqlite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, RatingsDataModelClass.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            TableUtils.dropTable(connectionSource, RatingsDataModelClass.class, true);
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Created on the first call and reused; null if the DAO can't be made. */
    public Dao<RatingsDataModelClass, String> getDao() {
        if (ratingsDao == null) {
            try {
                ratingsDao = getDao(RatingsDataModelClass.class);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return ratingsDao;
    }
}
