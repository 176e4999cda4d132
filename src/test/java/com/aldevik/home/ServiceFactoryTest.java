/*
 * Starts the service-factory screen directly with an empty factory list after a sign-in, then adds
 * one factory by name and deletes it again through the confirm dialog. The grid's adapter count
 * follows each server answer, and an empty name is refused before any request.
 */
package com.aldevik.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.activity.R;
import com.aldevik.activity.ServiceFactoryActivity;
import com.aldevik.bean.ServiceFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Service factories (scommon/addFuwuCompany, scommon/delFuwuCompany); nothing in the app starts the screen, so the test does. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {

    @Test
    public void addAndRemoveServiceFactory() {
        Home.signIn("broker01", "abc123");
        // The screen reads its starting factories from this extra, so an empty list means the grid
        // starts with no items.
        Intent intent = new Intent().putParcelableArrayListExtra("servicefactory", new ArrayList<ServiceFactory>());
        ServiceFactoryActivity screen = Robolectric.buildActivity(ServiceFactoryActivity.class, intent).setup().get();
        screen.findViewById(R.id.servicefactory_btn_add).performClick();
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.servicefactory_et_input)).setText("东莞华彩印刷厂");
        screen.findViewById(R.id.servicefactory_btn_add).performClick();
        GridView grid = screen.findViewById(R.id.servicefactory_gv_display);
        // The new factory shows only after the server answers, hence the wait on the adapter
        // count.
        Screens.await(() -> grid.getAdapter().getCount() == 1);
        assertEquals("东莞华彩印刷厂", ((TextView) grid.getAdapter().getView(0, null, grid)
                .findViewById(R.id.griditem_servicefactory_tv_name)).getText().toString());

        // Tapping a cell built fresh from the adapter asks whether to delete that factory.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals("是否确认删除此工厂?", Home.dialogText());
        Home.confirm();
        // Confirming removes the factory, bringing the grid back to zero items.
        Screens.await(() -> grid.getAdapter().getCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }
}
