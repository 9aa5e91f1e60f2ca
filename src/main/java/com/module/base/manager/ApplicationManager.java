/*
 * Fans out application lifecycle callbacks to the IAppLife list that ManifestParser returns at
 * construction. Each of onBind, onStructure and onCease passes its argument to every entry in list
 * order, and does nothing when the list is null or empty.
 */
package com.module.base.manager;

import android.app.Application;
import android.content.Context;

import java.util.List;

public class ApplicationManager implements IAppLife {
    private List<IAppLife> lifeList;

    public ApplicationManager(Context context) {
        lifeList = new ManifestParser(context).parse();
    }

    @Override
    public void onBind(Context context) {
        if (lifeList != null && lifeList.size() != 0) {
            for (IAppLife appLife : lifeList) {
                appLife.onBind(context);
            }
        }
    }

    @Override
    public void onStructure(Application application) {
        if (lifeList != null && lifeList.size() != 0) {
            for (IAppLife appLife : lifeList) {
                appLife.onStructure(application);
            }
        }
    }

    @Override
    public void onCease(Application application) {
        if (lifeList != null && lifeList.size() != 0) {
            for (IAppLife appLife : lifeList) {
                appLife.onCease(application);
            }
        }
    }

    /**
     * Always answers false instead of asking the parsed entries, so the manager never reports
     * itself as the main program.
     */
    @Override
    public boolean onApplication() {
        return false;
    }
}
