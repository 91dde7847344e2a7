/*
 * ORMLite helper for a SQLite file at schema version 16 that holds the contact table and the other
 * app tables. A fresh install creates every table in onCreate. An older install goes through
 * onUpgrade, which hands off to upgradeFrom. Each upgradeFrom pass either creates tables or adds
 * contactlist columns, then calls onUpgrade again with oldVersion raised by one, so the pair
 * recurses until the versions meet. DAOs for contacts and notification settings are created lazily
 * and cached in fields.
 */
package com.velrevan.search.justdialconatctdatabse;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Cached on first request; it stays null if DAO creation throws, so callers can receive null.
     */
    private Dao<ContactListModel, String> contactListDao = null;
    private Dao<NotificationSettingDataTable, String> notificationSettingDao = null;

    public DatabaseHelper(Context context) {
        // Raising this version makes Android call onUpgrade for existing files, so each new step
        // belongs in upgradeFrom, while fresh installs get the change through onCreate.
        super(context, "SocialTimeLine.sqlite", null, 16);

    }


    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        // Tables are created from their annotated classes, so a fresh install already has every
        // contactlist column that the later ALTER steps add.
        try {
            TableUtils.createTable(connectionSource, ContactListModel.class);
            TableUtils.createTable(connectionSource, SocialNewsDataBase.class);
            TableUtils.createTable(connectionSource, JustdialBlockTable.class);
            TableUtils.createTable(connectionSource, BulkProfileDataTable.class);
            TableUtils.createTable(connectionSource, NotificationSettingDataTable.class);
            TableUtils.createTable(connectionSource, NewsTabDataTable.class);
            TableUtils.createTable(connectionSource, VideoTabDataTable.class);
            TableUtils.createTable(connectionSource, SocialTabDataTable.class);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        } catch (java.sql.SQLException e) {
            e.printStackTrace();
        }
    }

    private void upgradeFrom(SQLiteDatabase db, ConnectionSource cs, int oldVersion, int newVersion) {
        // The branch is chosen by the next version, oldVersion + 1, and every recursive pass
        // receives the same final version.
        int finalVersion = newVersion;
        newVersion = oldVersion + 1;
        if (newVersion == 2) {
            // Failures while creating the version 2 tables are ignored
            try {
                try {
                    TableUtils.createTable(cs, ContactListModel.class);
                    TableUtils.createTable(cs, SocialNewsDataBase.class);
                    TableUtils.createTable(cs, JustdialBlockTable.class);
                    TableUtils.createTable(cs, BulkProfileDataTable.class);


                } catch (SQLException e) {
                    throw new RuntimeException(e);
                } catch (java.sql.SQLException e) {
                    e.printStackTrace();
                }
            } catch (Exception ex) {
            }
        } else if (newVersion == 5) {
            try {
                TableUtils.createTable(cs, ContactListModel.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
            try {
                TableUtils.createTable(cs, SocialNewsDataBase.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }

        } else if (newVersion == 6) {
            // Runs outside any try, so if this ALTER fails, Android's SQLException propagates to
            // onUpgrade and is rethrown there.
            db.execSQL("ALTER TABLE contactlist ADD COLUMN roomId");
            try {
                TableUtils.createTable(cs, JustdialBlockTable.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        } else if (newVersion == 7) {

            try {
                TableUtils.createTable(cs, JustdialBlockTable.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        } else if (newVersion == 8) {
            try {
                TableUtils.createTable(cs, BulkProfileDataTable.class);
            } catch (SQLException e) {
                throw new RuntimeException(e);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }

        } else {
            // Failures of the later schema changes are ignored
            try {
                if (newVersion == 9) {
                    db.execSQL("ALTER TABLE contactlist ADD COLUMN follower");
                } else if (newVersion == 10) {
                    db.execSQL("ALTER TABLE contactlist ADD COLUMN jdpay");
                } else if (newVersion == 11) {
                    db.execSQL("ALTER TABLE contactlist ADD COLUMN user");
                } else if (newVersion == 12) {
                    TableUtils.createTable(cs, NotificationSettingDataTable.class);

                } else if (13 == newVersion) {
                    TableUtils.createTable(cs, NewsTabDataTable.class);
                    TableUtils.createTable(cs, VideoTabDataTable.class);
                    TableUtils.createTable(cs, SocialTabDataTable.class);
                } else if (14 == newVersion) {
                    db.execSQL("ALTER TABLE contactlist ADD COLUMN escapename");
                } else if (newVersion == 15) {
                    db.execSQL("ALTER TABLE contactlist ADD COLUMN namelist");
                    db.execSQL("ALTER TABLE contactlist ADD COLUMN contractidlist");
                } else if (newVersion == 16) {
                    db.execSQL("ALTER TABLE contactlist ADD COLUMN socialuid");
                }
            } catch (Exception ex) {
            }
        }
        // OnUpgrade on each upgrade version
        onUpgrade(db, cs, oldVersion + 1, finalVersion);
    }

    public Dao<NotificationSettingDataTable, String> getNotificationSettingDao() {
        // Created on the first call and reused afterwards; if getDao fails, the error is printed
        // and null is returned.
        if (null == notificationSettingDao) {
            try {
                notificationSettingDao = getDao(NotificationSettingDataTable.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return notificationSettingDao;
    }

    public Dao<ContactListModel, String> getContactListDao() {
        if (null == contactListDao) {
            try {
                contactListDao = getDao(ContactListModel.class);
            } catch (java.sql.SQLException e) {
                e.printStackTrace();
            }
        }
        return contactListDao;
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            List<String> allSql = new ArrayList<String>();
            // Ends the recursion with upgradeFrom once oldVersion has caught up with newVersion.
            if (newVersion > oldVersion) {
                upgradeFrom(db, connectionSource, oldVersion, newVersion);
            }
            for (String sql : allSql) {
                db.execSQL(sql);
            }
        } catch (SQLException e) {
            // Android's unchecked SQLException that escapes upgradeFrom, such as one from the
            // version 6 ALTER, is rethrown wrapped here, so opening the database fails.
            throw new RuntimeException(e);
        }
    }
}
