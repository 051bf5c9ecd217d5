package com.galnorex.pos;

import android.app.Application;

import com.galnorex.pos.utils.Helper;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * Sets up the encrypted Realm that the data layer opens with Realm.getDefaultInstance(), migrated
 * by DatabaseMigration up to schema version 4.
 */
public class PosApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        Realm.init(this);
        Realm.setDefaultConfiguration(new RealmConfiguration.Builder()
                .encryptionKey(Helper.getRealmKey())
                .schemaVersion(4)
                .migration(new DatabaseMigration())
                .allowWritesOnUiThread(true)
                .build());
    }
}
