/*
 * Wraps the ORMLite DAO for RatingsDataModelClass rows with single-row create, update and delete,
 * two filtered lookups and a delete-all. Each method catches SQLException and reports failure as
 * -1 or a null list instead of throwing, so callers must check the return.
 */
package com.velrevan.search.social;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.List;

public class RatingsDataModelClassRepo {

    private DatabaseHelper databaseHelper;

    /**
     * Initializes DatabaseManager with the context first, then keeps the helper of its shared
     * instance for all later DAO calls.
     */
    public RatingsDataModelClassRepo(Context context) {
        DatabaseManager.init(context);

        this.databaseHelper = DatabaseManager.getInstance().helper;


    }

    /**
     * The argument is cast to RatingsDataModelClass, so any other type throws ClassCastException,
     * which is not caught here; the result is the DAO's row count, or -1 when the insert fails.
     */
    public final int create(Object item) {
        Log.e("Devika ", "Testing item=" + item);
        RatingsDataModelClass rating = (RatingsDataModelClass) item;
        int rowCount = -1;

        try {
            rowCount = this.databaseHelper.getDao().create(rating);
        } catch (SQLException e) {
            e.printStackTrace();
            Log.e("Devika ", "Testing =" + e.getMessage());
        }

        return rowCount;
    }

    public final int update(Object item) {
        RatingsDataModelClass rating = (RatingsDataModelClass) item;

        try {
            return this.databaseHelper.getDao().update(rating);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return -1;
    }

    public final int delete(Object item) {
        RatingsDataModelClass rating = (RatingsDataModelClass) item;

        try {
            return this.databaseHelper.getDao().delete(rating);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * Returns all rows whose docId equals the argument, an empty list when none match, or null if
     * the query throws.
     */
    public final List<?> findByDocId(final String docId) {
        List ratings = null;

        try {
            ratings = this.databaseHelper.getDao().queryForEq("docId", docId);
        } catch (SQLException e) {
            Log.e("asha", "Testing=" + e.getMessage());
        }

        return ratings;
    }

    public final List<?> findByCountryIsdCode(final String countryIsdCode) {
        List ratings = null;
        try {
            // Results are sorted by lastTransactionAge descending (false means descending) and
            // limited to exact countryIsdCode matches; null comes back if building or running the
            // query fails.
            QueryBuilder<RatingsDataModelClass, String> ratingQuery = this.databaseHelper.getDao().queryBuilder();
            ratingQuery.orderBy("lastTransactionAge", false);
            ratingQuery.where().eq("countryIsdCode", countryIsdCode).query();
            ratings = ratingQuery.query();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return ratings;
    }


    /**
     * Loads every row and passes that list to a bulk delete; a failure is only printed, and no
     * count is returned.
     */
    public final void deleteAll() {

        try {
            List<RatingsDataModelClass> ratings = this.databaseHelper.getDao().queryForAll();
            this.databaseHelper.getDao().delete(ratings);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
