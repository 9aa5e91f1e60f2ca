package com.meltelix.business.school;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltelix.business.school.utils.GreenDaoManager;
import com.meltelix.business.school.value.PageShowProvider;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application named by the manifest is created with the app-wide setup done. */
@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationFromManifestSetsUpRoutingImagesAndStore() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.myApplication);
        assertNotNull(MyApplication.getContext());

        // ARouter found its route tables and hands out a provider by path
        Object provider = ARouter.getInstance().build("/common_config/page_show_provider").navigation();
        assertTrue(provider instanceof PageShowProvider);

        assertTrue(ImageLoader.getInstance().isInited());
        assertNotNull(MyApplication.myApplication.getOptions_head());
        assertNotNull(GreenDaoManager.getInstance().getDaoSession().getNewsBeanDao());
    }
}
