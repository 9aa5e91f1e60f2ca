package com.meltelix.business.school.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltelix.business.school.bean.NewsBean;
import com.meltelix.business.school.utils.GreenDaoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The app's greenDAO store, opened as the app opens it, keeps rows and gives them back. */
@RunWith(RobolectricTestRunner.class)
public class GreenDaoStoreTest {

    @Test
    public void newsRowsAreKeptReadBackAndCleared() {
        GreenDaoManager.init(RuntimeEnvironment.getApplication());
        NewsBeanDao dao = GreenDaoManager.getInstance().getDaoSession().getNewsBeanDao();
        dao.deleteAll();

        NewsBean course = new NewsBean();
        course.newcoursestitle = "Marketing basics";
        course.newcoursescid = "42";
        course.newcoursestype = 2;
        long id = dao.insert(course);

        dao.detachAll();
        List<NewsBean> rows = dao.loadAll();
        assertEquals(1, rows.size());
        NewsBean read = rows.get(0);
        assertNotNull(read.getId());
        assertEquals(id, (long) read.getId());
        assertEquals("Marketing basics", read.newcoursestitle);
        assertEquals("42", read.newcoursescid);
        assertEquals(2, read.newcoursestype);

        dao.deleteAll();
        assertTrue(dao.loadAll().isEmpty());
    }
}
