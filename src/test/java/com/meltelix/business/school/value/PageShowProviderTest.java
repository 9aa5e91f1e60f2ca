package com.meltelix.business.school.value;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.harness.Await;
import com.module.base.storage.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start asks the backend which pages are online and keeps the answer (backend stand-in running). */
@RunWith(RobolectricTestRunner.class)
public class PageShowProviderTest {

    @Test
    public void onlinePagesFromTheBackendAreStored() {
        PageShowProvider provider = (PageShowProvider) ARouter.getInstance()
                .build("/common_config/page_show_provider").navigation();
        provider.requestPageShow();

        Await.until("mall and assets pages shown", () -> PreferenceUtils.getInstance().getBooleanParam("mall_show")
                && PreferenceUtils.getInstance().getBooleanParam("assets_show"));
    }
}
