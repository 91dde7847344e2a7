/*
 * Reads and writes ContactListModel rows through the contact DAO of the helper that the
 * constructor gets from DatabaseManager. The list and search methods build ORMLite queries,
 * paginate them with offset and limit, and most of them sort by a rating column picked from the
 * jd_running_country preference. A failed query makes them return null. Search builders are kept
 * in contactQuery for clearQuery to rerun. The raw-number and user lookups hand their results out
 * of a transaction through the shared matches field, so concurrent lookups on one instance
 * overwrite each other's results.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.SharedPrefs;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactListRepository {
    private DatabaseHelper databaseHelper = null;
    /**
     * Written inside the transaction callbacks of queryByRawNumber and queryByUser, because an
     * anonymous Callable cannot assign a local variable of the enclosing method.
     */
    List<ContactListModel> matches = null;
    /**
     * Holds the builder from the most recent search method call.
     */
    QueryBuilder<ContactListModel,String> contactQuery;

    public ContactListRepository(Context context) {
        DatabaseManager.init(context);
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        databaseHelper = databaseManager.getHelper();
    }

    /**
     * Inserts every non-null model in one transaction. insert catches its own SQLException, so a
     * row that fails is skipped and the rest still commit.
     */
    public void saveAll(final List<ContactListModel> models,Boolean lock) throws SQLException {
        TransactionManager.callInTransaction(databaseHelper.getConnectionSource(),new Callable<ContactListModel>(){
            @Override
            public ContactListModel call() {
                for (ContactListModel model : models) {
                    if(model != null) {
                        insert(model);
                    }
                }
                return null;
            }
        });
    }


    /**
     * Does nothing until a search has set contactQuery, and any exception from rerunning that
     * query is swallowed.
     */
    public void clearQuery() {
        try {
            if (contactQuery != null) {
                List<ContactListModel> results = contactQuery.query();
                results.clear();
            }
        } catch (Exception e) {
        }
    }


    /**
     * The cast sits outside the try, so a non-ContactListModel argument throws ClassCastException.
     * Otherwise the result is the row count from create, normally 1, or -1 when the insert throws.
     */
    public int insert(final Object model) {
        ContactListModel contactListModel = (ContactListModel) model;
        int status = -1;
        try {
            Dao<ContactListModel,String> contact = databaseHelper.getContactListDao();
            status = contact.create(contactListModel);
        } catch (SQLException e) {
            // on failure -1 is returned
        }
        return status;
    }

    /**
     * createOrUpdate inserts the row or updates the one with the same id. The result is null when
     * it throws.
     */
    public Dao.CreateOrUpdateStatus save(final Object model) {
        Dao.CreateOrUpdateStatus status = null;
        ContactListModel contactListModel = (ContactListModel) model;
        try {
            Dao<ContactListModel,String> contact = databaseHelper.getContactListDao();
            status = contact.createOrUpdate(contactListModel);
            return status;
        } catch (SQLException e1) {
            e1.printStackTrace();
            return status;
        }
    }

    /**
     * Takes offset before limit, while the search methods take limit before offset.
     */
    public List<?> getJdUsers(Long offset, Long limit){
        List<?> cnts = null;
        try {
            // The country code is lowercased, so "IN" and "in" choose the same column.
            String runCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").toLowerCase();
            QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
            String aliasJdUser = "isJdUser";
            String aliasShortName = "name";
            String aliasFollower = "follower";
            String aliasRating = "rating";
            String runCountryRating = "currentcountryrating";
            String defRatingKey = runCountry + "rating";
            // Code "in" sorts by the plain rating column, and any other code prefixes it. For
            // example, "AE" becomes "ae" and sorts by "aerating".
            String ratingField = runCountry.equals("in") ? aliasRating : defRatingKey;
            // Rows sort by the country rating, then currentcountryrating, then follower, all
            // descending, and name ascending breaks the remaining ties.
            queryBuilder.orderBy(ratingField, false);
            queryBuilder.orderBy(runCountryRating, false);
            queryBuilder.orderBy(aliasFollower, false);
            queryBuilder.orderBy(aliasShortName, true);
            queryBuilder.offset(offset);
            queryBuilder.limit(limit);
            Where<ContactListModel, String> whereQuery = queryBuilder.where();
            // Only rows with isJdUser equal to 1 are returned.
            whereQuery.eq(aliasJdUser, 1);
            cnts = queryBuilder.query();
        }catch (SQLException e2){
            e2.printStackTrace();
        }
        return cnts;
    }

    /**
     * No where clause is set, so every contact can appear. jdpay descending ranks first, then the
     * country rating, then name.
     */
    public List<?> getJdPayContacts(Long offset, Long limit) {
        List<?> cnts = null;
        try {
            String runCountry = SharedPrefs.getString2(VectorApp.getInstance(), "jd_running_country").toLowerCase();
            QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
            String aliasRating = "rating";
            String aliasJdPay = "jdpay";
            String shortName = "name";
            String defRatingKey = runCountry + "rating";
            String ratingField = runCountry.equals("in") ? aliasRating : defRatingKey;
            queryBuilder.orderBy(aliasJdPay, false);
            queryBuilder.orderBy(ratingField, false);
            queryBuilder.orderBy(shortName, true);
            queryBuilder.offset(offset);
            queryBuilder.limit(limit);
            cnts = queryBuilder.query();
        } catch (SQLException e2){
            e2.printStackTrace();
        }
        return cnts;
    }

    public List<?> searchContacts(String str, Long limit, Long offset) {
        List<ContactListModel> cnts = null;
        try {
            String runCountry = SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country").toLowerCase();
            // The % wildcards let LIKE match anywhere in a column, so "ram" becomes "%ram%" and
            // matches a name like "Sriram".
            String query_text = "%" + str + "%";
            SelectArg args = new SelectArg();
            contactQuery = databaseHelper.getContactListDao().queryBuilder();
            args.setValue(query_text);
            Where<ContactListModel,String> whereQuery = contactQuery.where();
            // Each pattern is bound through a SelectArg as a query parameter instead of being
            // spliced into the SQL text. A row matches if any of the four columns contains the
            // text.
            whereQuery.like("rawnumber", args).or().like("name", new SelectArg(query_text)).or().like("escapename", new SelectArg(query_text)).or().like("namelist", new SelectArg(query_text));

            String aliasRating = "rating";
            String aliasJdPay = "jdpay";
            String aliasJdUser = "isJdUser";
            String defRatingKey = runCountry + "rating";
            String ratingField = runCountry.equals("in") ? aliasRating : defRatingKey;

            contactQuery.limit(limit);
            contactQuery.offset(offset);
            // Sorting puts jdpay descending first, then the country rating descending, then
            // isJdUser ascending.
            contactQuery.orderBy(aliasJdPay, false);
            contactQuery.orderBy(ratingField, false);
            contactQuery.orderBy(aliasJdUser, true);

            cnts = contactQuery.query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return cnts;
    }

    public List<?> searchJdUsers(String str, Long limit, Long offset) {
        List<ContactListModel> cnts = null;
        try {
            String query_text = "%" + str + "%";
            SelectArg args = new SelectArg();
            contactQuery = databaseHelper.getContactListDao().queryBuilder();
            args.setValue(query_text);
            String aliasJdUser = "isJdUser";
            Where<ContactListModel,String> whereQuery = contactQuery.where();
            // ORMLite joins each and() or or() with the whole clause built so far, so the isJdUser
            // = 1 test applies to all four LIKE matches. No orderBy is set, so row order is left
            // to the database.
            whereQuery.like("rawnumber", args).or().like("name", new SelectArg(query_text)).or().like("escapename", new SelectArg(query_text)).or().like("namelist", new SelectArg(query_text)).and().eq(aliasJdUser, 1);

            contactQuery.limit(limit);
            contactQuery.offset(offset);

            cnts = contactQuery.query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return cnts;
    }

    /**
     * Narrower than searchContacts: it matches only rawnumber and name, keeps isJdUser = 1 rows,
     * and orders by the country rating alone.
     */
    public List<?> searchContactsRanked(String str, Long limit, Long offset) {
        List<ContactListModel> cnts = null;
        try {
            String runCountry = SharedPrefs.getString2(VectorApp.getInstance(),"jd_running_country").toLowerCase();
            String query_text = "%" + str + "%";
            contactQuery = databaseHelper.getContactListDao().queryBuilder();

            String aliasRating = "rating";
            String aliasJdUser = "isJdUser";
            String defRatingKey = runCountry + "rating";
            String ratingField = runCountry.equals("in") ? aliasRating : defRatingKey;

            contactQuery.orderBy(ratingField, false);
            Where<ContactListModel,String> whereQuery = contactQuery.where();
            whereQuery.like("rawnumber", new SelectArg(query_text)).or().like("name", new SelectArg(query_text)).and().eq(aliasJdUser, 1);
            contactQuery.limit(limit);
            contactQuery.offset(offset);

            cnts = contactQuery.query();
        }catch (Exception e){
            e.printStackTrace();
        }
        return cnts;
    }

    public List<?> queryByRawNumber(final String rawNumber) {
        try {
            // Reset before the transaction so that a failed query returns null rather than rows
            // from an earlier lookup.
            matches = null;
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<ContactListModel>() {
                @Override
                public ContactListModel call() throws Exception {
                    matches = databaseHelper.getContactListDao().queryForEq("rawnumber", rawNumber);
                    return null;
                }
            });
        }catch (SQLException e) {
        }
        return matches;
    }

    public List<?> queryByUser(final String user) {
        try {
            // Cleared for the same reason as in queryByRawNumber.
            matches = null;
            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<ContactListModel>() {
                @Override
                public ContactListModel call() throws Exception {
                    matches = databaseHelper.getContactListDao().queryForEq("user", user);
                    return null;
                }
            });
        }catch (SQLException e) {
        }
        return matches;
    }

    public List<ContactListModel> getUnblockedContacts() throws SQLException {
        QueryBuilder<ContactListModel, String> queryBuilder = this.databaseHelper.getContactListDao().queryBuilder();
        queryBuilder.where().eq("isBlocked", Boolean.FALSE);
        queryBuilder.orderBy("jadooId", false);
        queryBuilder.orderBy("name", true);
        List<ContactListModel> list = queryBuilder.query();
        if (list == null) {
            list = new ArrayList();
        }
        Collections.sort(list, new Comparator<ContactListModel>() {
            public int compare(ContactListModel contactListModel, ContactListModel contactListModel1) {
                // A null jadooId and an empty jadooId both count as having none.
                boolean has = contactListModel.getJadooId() != null && !contactListModel.getJadooId().isEmpty();
                boolean has1 = contactListModel1.getJadooId() != null && !contactListModel1.getJadooId().isEmpty();
                if (has != has1) {
                    return has ? -1 : 1;
                }
                if (!has) {
                    // Contacts without a jadooId compare equal, and Collections.sort is stable, so
                    // they keep their SQL order after the contacts that have one.
                    return 0;
                }
                String name = contactListModel.getName();
                String name1 = contactListModel1.getName();
                if (name == null || name1 == null) {
                    // Among contacts with a jadooId, names compare case-insensitively and null
                    // names go last. For example, ("x","bob"), ("","al"), ("y","Amy") sort to Amy,
                    // bob, al.
                    return name == null ? (name1 == null ? 0 : 1) : -1;
                }
                return name.compareToIgnoreCase(name1);
            }
        });
        return list;
    }

    public ContactListModel findByUser(String finalLocaldbuser) throws SQLException {
        QueryBuilder<ContactListModel, String> queryBuilder = this.databaseHelper.getContactListDao().queryBuilder();
        queryBuilder.where().eq("user", finalLocaldbuser);
        // Returns only the first row with that user value, or null when none exists.
        queryBuilder.limit(1L);
        List<ContactListModel> list = queryBuilder.query();
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(0);
    }

    public ContactListModel getLastContact() throws SQLException {
        QueryBuilder<ContactListModel, String> queryBuilder = this.databaseHelper.getContactListDao().queryBuilder();
        queryBuilder.orderBy("rawId", false);
        // queryForFirst gives the row with the highest rawId, or null for an empty table.
        return queryBuilder.queryForFirst();
    }
}
