package com.velrevan.search.social;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Thin wrapper over the RatingsDataModelClass DAO held by DatabaseManager's helper.
 */
public class RatingsDataModelClassRepo {

    private DatabaseHelper databaseHelper;

    public RatingsDataModelClassRepo(Context paramContext) {
        // init must run before getInstance(), because the helper is read straight after.
        DatabaseManager.init(paramContext);

        this.databaseHelper = DatabaseManager.getInstance().helper;


    }

    /**
     * The argument must be a RatingsDataModelClass, or the cast throws. Returns the DAO's row
     * count, or -1 on SQLException.
     */
    public final int create(Object paramObject) {
        Log.e("Devika ", "Testing item=" + paramObject);
        RatingsDataModelClass paramObject2 = (RatingsDataModelClass) paramObject;
        int i = -1;

        try {
            i = this.databaseHelper.getDao().create(paramObject2);
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
            Log.e("Devika ", "Testing =" + localSQLException.getMessage());
        }

        return i;
    }

    public final int update(Object paramObject) {
        RatingsDataModelClass paramObject1 = (RatingsDataModelClass) paramObject;

        try {
            return this.databaseHelper.getDao().update(paramObject1);
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }

        return -1;
    }

    public final int delete(Object paramObject) {
        RatingsDataModelClass paramObject1 = (RatingsDataModelClass) paramObject;

        try {
            return this.databaseHelper.getDao().delete(paramObject1);
        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns null, not an empty list, when the query fails.
     */
    public final List<?> findByDocId(final String paramDocId) {
        List paramObj = null;

        try {
            paramObj = this.databaseHelper.getDao().queryForEq("docId", paramDocId);
        } catch (SQLException localSQLException) {
            Log.e("asha", "Testing=" + localSQLException.getMessage());
        }

        return paramObj;
    }

    public final List<?> findByCountryIsdCode(final String countryIsdCode) {
        List localObject = null;
        try {
            QueryBuilder<RatingsDataModelClass, String> ratingQuery = this.databaseHelper.getDao().queryBuilder();
            // false means descending order.
            ratingQuery.orderBy("lastTransactionAge", false);
            ratingQuery.where().eq("countryIsdCode", countryIsdCode).query();
            localObject = ratingQuery.query();

        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }

        return localObject;
    }


    /**
     * Loads every row into memory, then deletes that list. Failures are only printed, so rows may
     * remain.
     */
    public final void deleteAll() {

        try {
            List<RatingsDataModelClass> localObject = this.databaseHelper.getDao().queryForAll();
            this.databaseHelper.getDao().delete(localObject);

        } catch (SQLException localSQLException) {
            localSQLException.printStackTrace();
        }
    }
}
