/*
 * Round trip through the greenDAO store. Two labels, each holding one view with its own text, are
 * inserted through a DAO built on the app's open helper. They are read back ordered by time,
 * newest first, and the test checks that each label's nested view list comes back with it.
 */
package com.dorvatro.tianxin.biaoqianedit.db;

import android.content.Context;

import com.dorvatro.tianxin.biaoqianedit.model.BiaoQian;
import com.dorvatro.tianxin.biaoqianedit.model.BiaoQianView;
import com.dorvatro.tianxin.biaoqianedit.util.greenDao.MyOpenHelper;
import com.vellarex.rn.printet.constant.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BiaoQianDaoTest {

    /**
     * Builds a 40×30 label that holds a single view, whose text tells the two labels apart after
     * the query.
     */
    private static BiaoQian label(String name, long time, String text) {
        BiaoQian biaoQian = new BiaoQian();
        biaoQian.setName(name);
        biaoQian.setTime(time);
        biaoQian.setWidth(40);
        biaoQian.setHeight(30);
        BiaoQianView view = new BiaoQianView(null, 1);
        view.setText(text);
        biaoQian.setBiaoQianViewList(Arrays.asList(view));
        return biaoQian;
    }

    @Test
    public void storedLabelsComeBackWithTheirViewsNewestFirst() {
        Context context = RuntimeEnvironment.getApplication();
        MyOpenHelper helper = new MyOpenHelper(context, Constant.DB_NAME, null);
        // A session on the writable database gives the DAO used for both the inserts and the
        // query.
        BiaoQianDao dao = new DaoMaster(helper.getWritableDb()).newSession().getBiaoQianDao();
        dao.insert(label("old", 1000L, "first"));
        dao.insert(label("new", 2000L, "second"));

        // Descending time puts "new" (2000) ahead of "old" (1000).
        List<BiaoQian> list = dao.queryBuilder().orderDesc(BiaoQianDao.Properties.Time).list();

        assertEquals(2, list.size());
        assertEquals("new", list.get(0).getName());
        // The view list is read back from storage, not from the inserted objects, and each label
        // keeps its own text.
        assertEquals("second", list.get(0).getBiaoQianViewList().get(0).getText());
        assertEquals("first", list.get(1).getBiaoQianViewList().get(0).getText());
    }
}
