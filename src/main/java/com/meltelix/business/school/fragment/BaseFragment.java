package com.meltelix.business.school.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's page fragments. Each page names itself through getTitle.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The page's name, for example "章节".
     */
    protected abstract String getTitle();
}
