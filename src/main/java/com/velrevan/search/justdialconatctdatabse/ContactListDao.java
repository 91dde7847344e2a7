/*
 * Reads and writes contact rows through the one DatabaseHelper held by the DatabaseManager
 * singleton, and can also empty several other tables. Searches wrap the term in percent signs for
 * substring LIKE matching and choose a rating column from the stored running-country preference.
 * The three search methods leave their builder in the queryBuilder field, which clearQuery later
 * uses, and the two findAll methods pass their result out through the matches field, so calls on
 * one instance share that state. Many methods catch SQL failures and return null or -1, while the
 * single-row finders and getUnblockedContacts throw them.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.TableUtils;
import com.velrevan.search.VectorApp;
import com.velrevan.search.webview.PrefUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;

public class ContactListDao {
    /**
     * Written by the findAll methods inside their transaction callbacks and then returned; it is
     * reset to null first, so a failed lookup returns null rather than an earlier result.
     */
    List<ContactListModel> matches = null;
    /**
     * Holds the builder from the most recent searchContacts, searchJdUsers or
     * searchContactsByRating call; clearQuery does nothing while it is still null.
     */
    QueryBuilder<ContactListModel, String> queryBuilder;
    private DatabaseHelper databaseHelper;

    /**
     * init must come before getInstance, because getInstance returns null until the singleton
     * exists; every DAO and warmer built afterwards shares the same DatabaseHelper.
     */
    public ContactListDao(Context context) {
        DatabaseManager.init(context);
        DatabaseManager dbMgr = DatabaseManager.getInstance();
        databaseHelper = dbMgr.getHelper();
    }

    /**
     * Inserts all non-null models in one transaction. Because insert catches its own SQLException
     * and returns -1, a failing row does not make the callable throw, so the other rows are still
     * committed; only errors from the transaction itself are thrown.
     */
    public void saveAll(final List<ContactListModel> models, Boolean returnResult) throws SQLException {

        TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<ContactListModel>() {
            @Override
            public ContactListModel call() {
                for (final ContactListModel contactListModel : models) {
                    if (contactListModel != null) {
                        insert(contactListModel);
                    }
                }
                return null;
            }
        });
    }

    public void clearQuery() {
        try {
            if (queryBuilder != null) {
                queryBuilder.query().clear();
            }
        } catch (Exception e) {

        }

    }

    /**
     * Each table is cleared in its own try block, so a failure on one table does not stop the
     * remaining tables from being cleared.
     */
    public void clearAllTables() {

        try {
            TableUtils.clearTable(databaseHelper.getConnectionSource(), ContactListModel.class);
        } catch (Exception e) {
        }
        try {
            TableUtils.clearTable(databaseHelper.getConnectionSource(), SocialNewsDataBase.class);
        } catch (Exception e) {
        }
        try {
            TableUtils.clearTable(databaseHelper.getConnectionSource(), JustdialBlockTable.class);
        } catch (Exception e) {
        }
        try {
            TableUtils.clearTable(databaseHelper.getConnectionSource(), BulkProfileDataTable.class);
        } catch (Exception e) {
        }
        try {
            TableUtils.clearTable(databaseHelper.getConnectionSource(), NotificationSettingDataTable.class);
        } catch (Exception e) {
        }
        try {
            TableUtils.clearTable(databaseHelper.getConnectionSource(), NewsTabDataTable.class);
        } catch (Exception e) {
        }
        try {
            TableUtils.clearTable(databaseHelper.getConnectionSource(), VideoTabDataTable.class);
        } catch (Exception e) {
        }
        try {
            TableUtils.clearTable(databaseHelper.getConnectionSource(), SocialTabDataTable.class);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the row count reported by create, or -1 when the insert throws SQLException, for
     * example on a duplicate id.
     */
    public int insert(Object model) {
        ContactListModel contactListModel = (ContactListModel) model;
        try {
            return databaseHelper.getContactListDao().create(contactListModel);
        } catch (SQLException e) {
        }
        return -1;
    }

    /**
     * Inserts the model, or updates the row with the same id, and returns the status that says
     * which happened; on SQLException it prints the trace and returns null, so callers must check
     * for null.
     */
    public Dao.CreateOrUpdateStatus save(Object model) {
        ContactListModel contactListModel = (ContactListModel) model;
        try {
            return databaseHelper.getContactListDao().createOrUpdate(contactListModel);
        } catch (SQLException e) {
            try {
                if (e.getMessage() != null && "unable to run insert stmt on object".equalsIgnoreCase(e.getMessage())) {
                }
            } catch (Exception ex) {
            }
            e.printStackTrace();
        }
        return null;
    }

    public List<?> getContactsByRating(Long offset, Long limit) {

        List<ContactListModel> contacts = null;
        try {
            // The country code is lower-cased, so a stored IN still selects the plain rating
            // column and the column prefix is always lower case.
            String appCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").toLowerCase();
            QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
            String rating = "rating";
            // Any code other than in picks a country-specific column, for example a stored AE
            // becomes ae and orders by aerating.
            if (!appCountry.equals("in")) {
                rating = appCountry + "rating";
            }
            // Highest rating first, then current-country rating and follower count as
            // tie-breakers, then name ascending.
            queryBuilder.orderBy(rating, false);
            queryBuilder.orderBy("currentcountryrating", false);
            queryBuilder.orderBy("follower", false);
            queryBuilder.orderBy("name", true);
            // Offset and limit page through the sorted rows, for example offset 20 and limit 20
            // return rows 21 to 40.
            queryBuilder.offset(offset);
            queryBuilder.limit(limit);
            Where<ContactListModel, String> where = queryBuilder.where();
            where.eq("isJdUser", 1);
            // Only rows with isJdUser equal to 1 are returned; a SQLException leaves the result
            // null.
            contacts = queryBuilder.query();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return contacts;
    }

    public List<?> getContactsByPay(Long offset, Long limit) {

        List<ContactListModel> contacts = null;
        try {
            String appCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").toLowerCase();
            QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
            // Rows with the highest jdpay come first, then names compared with the SQLite NOCASE
            // collation, so smith and Smith sort together.
            queryBuilder.orderBy("jdpay", false);
            if (!appCountry.equals("in")) {
                String rating = appCountry + "rating";
            }
            queryBuilder.orderByRaw("name" + " COLLATE NOCASE");
            queryBuilder.offset(offset);
            queryBuilder.limit(limit);
            // There is no isJdUser filter here, so any contact row can appear.
            contacts = queryBuilder.query();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
        return contacts;
    }

    public List<?> searchContacts(String term, Long offset, Long limit) {
        List<ContactListModel> searchResults = null;
        String op = "%";
        try {
            String appCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").toLowerCase();
            // The percent signs make LIKE a substring match: a term of 987 becomes %987% and
            // matches any value containing it, and a % or _ inside the term also acts as a
            // wildcard.
            String query_term = op + term + op;
            SelectArg arg = new SelectArg();
            // Kept in the field rather than a local so that clearQuery can reach the latest search
            // builder.
            queryBuilder = databaseHelper.getContactListDao().queryBuilder();
            arg.setValue(query_term);
            Where<ContactListModel, String> where = queryBuilder.where();

            // each column needs its own bound argument
            where.like("rawnumber", arg)
                    .or()
                    .like("name", new SelectArg(query_term)).or().like("escapename", new SelectArg(query_term));
            queryBuilder.offset(offset);
            queryBuilder.limit(limit);
            //-----Order by Logic ----//
            String rating = "rating";
            // Same country-to-column rule as getContactsByRating: in keeps rating, any other code
            // is prefixed to it.
            if (!appCountry.equals("in")) {
                rating = appCountry + "rating";
            }
            // Highest jdpay first, then highest value in the chosen rating column, then isJdUser
            // ascending.
            queryBuilder.orderBy("jdpay", false);
            queryBuilder.orderBy(rating, false);
            queryBuilder.orderBy("isJdUser", true);
            searchResults = queryBuilder.query();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return searchResults;
    }

    public List<?> searchJdUsers(String term, Long offset, Long limit) {
        List<ContactListModel> searchJdUsers = null;
        String op = "%";
        try {
            // Same substring pattern as searchContacts, also matched against namelist and combined
            // with an isJdUser equal to 1 condition; no ordering is set, so rows come back in the
            // order the database returns them.
            String query_term = op + term + op;
            SelectArg arg = new SelectArg();
            queryBuilder = databaseHelper.getContactListDao().queryBuilder();
            arg.setValue(query_term);
            Where<ContactListModel, String> where = queryBuilder.where();

            where.like("rawnumber", arg).or().like("name", new SelectArg(query_term))
                    .or().like("escapename", new SelectArg(query_term))
                    .or().like("namelist", new SelectArg(query_term)).and().eq("isJdUser", 1);
            queryBuilder.offset(offset);
            queryBuilder.limit(limit);
            searchJdUsers = queryBuilder.query();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return searchJdUsers;
    }

    public List<?> searchContactsByRating(String term, Long offset, Long limit) {
        List<ContactListModel> contactsByRating = null;
        try {
            String appCountry = PrefUtil.getString2(VectorApp.getInstance(), "jd_running_country").toLowerCase();
            String op = "%";
            String query_term = op + term + op;
            // This search matches only rawnumber and name, and orders by the country-specific
            // rating column before paging.
            queryBuilder = databaseHelper.getContactListDao().queryBuilder();
            String rating = "rating";
            if (!appCountry.equals("in")) {
                rating = appCountry + "rating";
            }
            queryBuilder.orderBy(rating, false);
            Where<ContactListModel, String> where = queryBuilder.where();

            where.like("rawnumber", new SelectArg(query_term)).or().like("name", new SelectArg(query_term))
                    .and().eq("isJdUser", 1);
            queryBuilder.offset(offset);
            queryBuilder.limit(limit);
            contactsByRating = queryBuilder.query();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return contactsByRating;
    }

    /**
     * The equality lookup runs inside a transaction and hands its list out through the matches
     * field; an empty list means no row matched, and null means the lookup threw SQLException.
     */
    public List<?> findAllByRawNumber(final String rawNumber) {
        try {
            matches = null;

            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<ContactListModel>() {
                @Override
                public ContactListModel call() throws Exception {
                    matches = databaseHelper.getContactListDao().queryForEq("rawnumber", rawNumber);
                    return null;
                }
            });
        } catch (SQLException e) {
        }
        return matches;
    }

    /**
     * Same pattern as findAllByRawNumber, keyed on the user column and sharing the same matches
     * field.
     */
    public List<?> findAllByUser(final String user) {
        try {
            matches = null;

            TransactionManager.callInTransaction(databaseHelper.getConnectionSource(), new Callable<ContactListModel>() {
                @Override
                public ContactListModel call() throws Exception {
                    matches = databaseHelper.getContactListDao().queryForEq("user", user);
                    return null;
                }
            });
        } catch (SQLException e) {
        }
        return matches;

    }


    /**
     * The query sorts by jadooId descending and then name, but the in-memory sort below sets the
     * final order; SQLExceptions propagate instead of turning into null.
     */
    public List<ContactListModel> getUnblockedContacts() throws SQLException {

        QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
        queryBuilder.where().eq("isBlocked", false);
        queryBuilder.orderBy("jadooId", false);
        queryBuilder.orderBy("name", true);
        List<ContactListModel> contacts = queryBuilder.query();
        if (contacts == null) {
            contacts = new ArrayList<ContactListModel>();
        }
        // Collections.sort is stable, so rows that compare equal keep the order the query
        // returned.
        Collections.sort(contacts, new Comparator<ContactListModel>() {
            @Override
            public int compare(ContactListModel lhs, ContactListModel rhs) {
                // Example: a left contact with an empty jadooId and a right one with x give
                // lhsNoId true and rhsNoId false, so compare returns 1 and the contact without an
                // id goes after the one that has an id; two contacts without ids compare equal.
                boolean lhsNoId = lhs.getJadooId() == null || lhs.getJadooId().isEmpty();
                boolean rhsNoId = rhs.getJadooId() == null || rhs.getJadooId().isEmpty();
                if (lhsNoId || rhsNoId)
                    return lhsNoId == rhsNoId ? 0 : (lhsNoId ? 1 : -1);
                // Among contacts that have ids, a null name sorts after any non-null name, two
                // null names are equal, and other names compare case-insensitively, so ann comes
                // before Bob.
                if (lhs.getName() == null || rhs.getName() == null)
                    return lhs.getName() == null ? (rhs.getName() == null ? 0 : 1) : -1;
                return lhs.getName().compareToIgnoreCase(rhs.getName());
            }
        });


        return contacts;
    }

    /**
     * Limit 1 returns only the first matching row even when several rows share the raw number; the
     * result is null when none match, and SQLExceptions propagate.
     */
    public ContactListModel findByRawNumber(String rawNumber) throws SQLException {
        ContactListModel contactListModel = null;
        QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
        queryBuilder.where().eq("rawnumber", rawNumber);
        queryBuilder.limit(1l);
        List<ContactListModel> contacts = queryBuilder.query();
        if (contacts != null && contacts.size() > 0) {
            contactListModel = contacts.get(0);
        }
        return contactListModel;
    }

    /**
     * Same single-row lookup keyed on socialuid, returning null when no row matches.
     */
    public ContactListModel findBySocialUid(String socialuid) throws SQLException {
        ContactListModel contactListModel = null;
        QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
        queryBuilder.where().eq("socialuid", socialuid);
        queryBuilder.limit(1l);
        List<ContactListModel> contacts = queryBuilder.query();
        if (contacts != null && contacts.size() > 0) {
            contactListModel = contacts.get(0);
        }
        return contactListModel;
    }

    /**
     * Same single-row lookup keyed on the user column.
     */
    public ContactListModel findByUser(String user) throws SQLException {
        ContactListModel contactListModel = null;
        QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
        queryBuilder.where().eq("user", user);
        queryBuilder.limit(1l);
        List<ContactListModel> contacts = queryBuilder.query();
        if (contacts != null && contacts.size() > 0) {
            contactListModel = contacts.get(0);
        }
        return contactListModel;
    }

    /**
     * Descending rawId puts the row with the largest rawId first; queryForFirst returns null on an
     * empty table.
     */
    public ContactListModel getLatest() throws SQLException {
        QueryBuilder<ContactListModel, String> queryBuilder = databaseHelper.getContactListDao().queryBuilder();
        queryBuilder.orderBy("rawId", false);
        ContactListModel contactListModel = queryBuilder.queryForFirst();
        return contactListModel;
    }


}
