/*
 * Makes sure the app database is installed. When external storage is mounted, it first creates a
 * .nomedia directory under the app directory. It then asks DatabaseInstaller to verify the
 * database and copies it only when verification fails, returning 101 when this finishes and 202 if
 * any step throws.
 */
package com.dortato.controller.database;

import android.content.Context;

import com.dortato.controller.globle.MYApplication;
import com.dortato.controller.util.DatabaseInstaller;

import java.io.File;

import org.belveto.framework.controller.util.misc.StorageUtil;
import org.belveto.framework.controller.util.imp.log.Logger;
import org.belveto.framework.model.controlMode.imp.ComplexCmd.OnRunInNewThread;

final class CopyDatabaseTask implements OnRunInNewThread {

    final CopyDatabaseCmd owner;

    CopyDatabaseTask(CopyDatabaseCmd copyDatabaseCmd) {
        owner = copyDatabaseCmd;
    }

    private Integer copyDatabase(Object obj) {
        try {

            if (StorageUtil.isExternalStorageMounted()) {
                new File(MYApplication.APP_DIR
                        + File.separator + ".nomedia" + File.separator).mkdirs();
            }

            // The run argument must be a Context; CopyDatabaseCmd passes the notification's
            // context.
            Context context = (Context) obj;

            DatabaseInstaller databaseInstaller = new DatabaseInstaller(context);

            if (!databaseInstaller.verifyDatabase()) {
                databaseInstaller.copyDatabase();
            }

            return 101;
        } catch (Exception e) {
            Logger.logException(e);
        }
        return 202;
    }

    @Override
    public Object run(Object obj) {
        return copyDatabase(obj);
    }
}
