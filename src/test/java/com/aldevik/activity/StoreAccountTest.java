package com.aldevik.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.activity.ApplyToJoinActivity;
import com.aldevik.activity.activity.CancellationActivity;
import com.aldevik.activity.activity.CertificationActivity;
import com.aldevik.activity.activity.City2Activity;
import com.aldevik.activity.activity.LoginActivity;
import com.aldevik.activity.activity.RegisterActivity;
import com.aldevik.activity.activity.SarlayActivity;
import com.aldevik.activity.units.Util;
import com.aldevik.bean.City;
import com.aldevik.stub.AppBServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** App B: register a store, apply to join, close the account; the salary picker. */
@RunWith(RobolectricTestRunner.class)
public class StoreAccountTest {

    @Before
    public void server() {
        AppBServer.start().reset();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps the label on the City2Activity the form opened, three levels down, and hands the result back. */
    private static void pickCity(Activity form, int labelId, String... names) {
        form.findViewById(labelId).performClick();
        City2Activity picker = Screens.next(form, City2Activity.class);
        int[] lists = {R.id.city_lv_parent, R.id.city_lv_son, R.id.lv_area};
        for (int level = 0; level < 3; level++) {
            ListView list = picker.findViewById(lists[level]);
            Screens.await(() -> list.getAdapter() != null);
            ListAdapter adapter = list.getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                if (((City) adapter.getItem(i)).getName().equals(names[level])) {
                    adapter.getView(i, null, list).performClick();
                }
            }
        }
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(new Intent(form, City2Activity.class), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
    }

    /** The sign-in screen's link (NormalLoginFragment) opens the form. */
    private static <T extends Activity> T fromLogin(int linkId, Class<T> form) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(linkId).performClick();
        return Screens.next(login, form);
    }

    @Test
    public void salaryIsPicked() {
        SarlayActivity picker = Robolectric.buildActivity(SarlayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SarlayActivity.class).putExtra("callback", "setSalary")).setup().get();
        ListView list = picker.findViewById(R.id.city_lv_parent);
        Screens.await(() -> list.getAdapter() != null);
        assertEquals(5, list.getAdapter().getCount());
        list.getAdapter().getView(3, null, list).performClick();
        assertTrue(picker.isFinishing());
        assertEquals("5000-8000元", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertEquals("setSalary", shadowOf(picker).getResultIntent().getStringExtra("callback"));
    }

    @Test
    public void registerStore() {
        RegisterActivity register = fromLogin(R.id.tv_normal_register, RegisterActivity.class);
        String phone = "13900000077";
        type(register, R.id.et_register_tel, phone);
        register.findViewById(R.id.tv_register_send).performClick();
        Screens.await(() -> AppBServer.get().smsCodeFor(phone) != null);
        type(register, R.id.et_register_code, AppBServer.get().smsCodeFor(phone));
        type(register, R.id.et_certification_nickname_regist, "吴中人力门店");
        type(register, R.id.et_certification_name_regist, "赵敏");
        pickCity(register, R.id.tv_certification_local_regist, "江苏省", "苏州市", "吴中区");
        assertEquals("江苏省 苏州市 吴中区", text(register, R.id.tv_certification_local_regist));

        // the agreement box unticked: nothing is sent
        register.findViewById(R.id.btn_register_register).performClick();
        assertEquals("请阅读并同意条款", text(register, R.id.tv_register_tip));
        assertFalse(AppBServer.get().hasAccount(phone));

        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
        register.findViewById(R.id.btn_register_register).performClick();
        Screens.await(() -> shadowOf(register).peekNextStartedActivity() != null);
        CertificationActivity cert = Screens.next(register, CertificationActivity.class);
        assertTrue(AppBServer.get().hasAccount(phone));
        assertFalse(Util.getToken(cert).isEmpty());
        assertTrue(Screens.texts(cert).contains("下一步"));
        cert.findViewById(R.id.btn_certification_into_back).performClick();
        Screens.next(cert, MainActivity.class);
    }

    @Test
    public void registerRejectsShortPhone() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_register_tel, "1390000");
        // a code for it is refused, and the screen says why
        register.findViewById(R.id.tv_register_send).performClick();
        Screens.await(() -> "请输入正确的手机号".equals(text(register, R.id.tv_register_tip)));
        type(register, R.id.et_register_code, "123456");
        ((CheckBox) register.findViewById(R.id.cb_register)).setChecked(true);
        register.findViewById(R.id.btn_register_register).performClick();
        Screens.await(() -> "请输入正确的手机号".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(register).peekNextStartedActivity());
        assertFalse(AppBServer.get().hasAccount("1390000"));
    }

    @Test
    public void applyToJoin() {
        ApplyToJoinActivity apply = fromLogin(R.id.tv_apply_to_join, ApplyToJoinActivity.class);
        type(apply, R.id.et_register_name_sy, "孙立");
        type(apply, R.id.et_register_phone_sy, "13700000005");
        type(apply, R.id.et_register_city_sy, "立达劳务");
        pickCity(apply, R.id.tv_apply_to_join_city, "上海市", "上海市", "徐汇区");
        apply.findViewById(R.id.btn_register_register_apply).performClick();
        Screens.await(() -> AppBServer.get().hasApplication("13700000005"));
        Screens.await(() -> "提交成功，稍后工作人员将与您取得联系".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void closeAccount() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
        CancellationActivity cancel = Robolectric.buildActivity(CancellationActivity.class).setup().get();
        Screens.await(() -> "13800000001".equals(text(cancel, R.id.et_cancellation_phone_call)));
        cancel.findViewById(R.id.tv_cancellation_send).performClick();
        Screens.await(() -> AppBServer.get().smsCodeFor("13800000001") != null);

        // a wrong code: the account stays
        type(cancel, R.id.et_cancellation_code, "000000".equals(AppBServer.get().smsCodeFor("13800000001")) ? "111111" : "000000");
        cancel.findViewById(R.id.btn_cancellation_sure).performClick();
        Screens.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(AppBServer.get().hasAccount("mendian01"));

        type(cancel, R.id.et_cancellation_code, AppBServer.get().smsCodeFor("13800000001"));
        cancel.findViewById(R.id.btn_cancellation_sure).performClick();
        Screens.await(() -> !AppBServer.get().hasAccount("mendian01"));
        Screens.await(cancel::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(cancel).getNextStartedActivity().getComponent().getClassName());
    }
}
