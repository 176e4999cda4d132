package com.aldevik.appb;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.aldevik.Screens;
import com.aldevik.StoreSignIn;
import com.aldevik.activity.R;
import com.aldevik.activity.activity.AddCommonActivity;
import com.aldevik.activity.activity.AddCommonWordsActivity;
import com.aldevik.activity.activity.AddModifyActivity;
import com.aldevik.activity.activity.AnswerruleActivity;
import com.aldevik.activity.activity.AutomaticallyActivity;
import com.aldevik.activity.activity.CommonActivity;
import com.aldevik.activity.activity.FistModifyActivity;
import com.aldevik.activity.activity.ModifyAddActivity;
import com.aldevik.activity.activity.ModifysActivity;
import com.aldevik.activity.activity.RobotActivity;
import com.aldevik.stub.AppBServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The robot's chat count, active chat and answer rules (first answer, keyword rules) and the common words. */
@RunWith(RobolectricTestRunner.class)
public class RobotAnswersTest {

    @Before
    public void signIn() throws Exception {
        StoreSignIn.as("mendian01", "abc123456");
    }

    private static AnswerruleActivity rules() {
        AnswerruleActivity rules = Robolectric.buildActivity(AnswerruleActivity.class).setup().get();
        Screens.await(() -> Screens.texts(rules).contains("月薪5000-7000元，按月发放"));
        return rules;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void robotTellsItsChatsAndSavesTheActiveChat() {
        RobotActivity robot = Robolectric.buildActivity(RobotActivity.class).setup().get();
        Screens.await(() -> Screens.texts(robot).contains("机器人已为你聊天36次，预计为您节省72分钟"));
        robot.findViewById(R.id.Automatically_initiate_chat).performClick();
        AutomaticallyActivity active = Screens.next(robot, AutomaticallyActivity.class);
        Screens.await(() -> "您好，看了这么久，有合适的岗位吗？".equals(((EditText) active.findViewById(R.id.edit_content)).getText().toString()));
        assertEquals("3", ((EditText) active.findViewById(R.id.edit_visit_num)).getText().toString());
        active.findViewById(R.id.automatically_btn_time).performClick();
        type(active, R.id.edit_visit_time, "");
        active.findViewById(R.id.btn_automatically_revise).performClick();
        // a time limit turned on with no time is refused: the screen says why and stays open
        Screens.await(() -> "请填写浏览页数和浏览时长".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(active.isFinishing());
        assertEquals("1,3,0,60,您好，看了这么久，有合适的岗位吗？", AppBServer.get().activeChatOf("mendian01"));

        AutomaticallyActivity again = Robolectric.buildActivity(AutomaticallyActivity.class).setup().get();
        Screens.await(() -> "3".equals(((EditText) again.findViewById(R.id.edit_visit_num)).getText().toString()));
        again.findViewById(R.id.automatically_btn_time).performClick();
        type(again, R.id.edit_visit_time, "30");
        type(again, R.id.edit_content, "需要帮您推荐岗位吗？");
        again.findViewById(R.id.btn_automatically_revise).performClick();
        Screens.await(again::isFinishing);
        assertEquals("1,3,1,30,需要帮您推荐岗位吗？", AppBServer.get().activeChatOf("mendian01"));
    }

    @Test
    public void activeChatMessageOverTheLimitIsCutTo200() {
        AutomaticallyActivity active = Robolectric.buildActivity(AutomaticallyActivity.class).setup().get();
        Screens.await(() -> "3".equals(((EditText) active.findViewById(R.id.edit_visit_num)).getText().toString()));
        type(active, R.id.edit_content, new String(new char[201]).replace('\0', '好'));
        assertEquals(200, ((EditText) active.findViewById(R.id.edit_content)).getText().length());
        assertTrue(Screens.texts(active).contains("200/200"));
    }

    @Test
    public void firstAnswerBecomesAnUploadedPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerruleActivity rules = rules();
        assertTrue(Screens.texts(rules).contains("您好，我是安心人力门店，请问想找什么工作？"));
        rules.findViewById(R.id.linear_modify_answer).performClick();
        FistModifyActivity modify = Screens.next(rules, FistModifyActivity.class);
        modify.findViewById(R.id.first_tv_modify_picture).performClick();
        modify.findViewById(R.id.btn_image_recycler_first).performClick();
        RecyclerView grid = modify.findViewById(R.id.first_recycler);
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, 720, grid.getMeasuredHeight());
        grid.getChildAt(0).performClick();                       // the "add" cell
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_album).performClick();

        Intent pick = shadowOf(modify).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = new File(modify.getCacheDir(), "shop.jpg");
        byte[] bytes = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9};
        Files.write(photo.toPath(), bytes);
        shadowOf(modify).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.await(() -> grid.getAdapter().getItemCount() == 2);

        String[] saved = new String[1];
        modify.findViewById(R.id.btn_modify_next_image_first).performClick();
        Screens.await(() -> {                                   // the upload's reply must be in before saving
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            saved[0] = AppBServer.get().firstAnswerOf("mendian01");
            return saved[0].startsWith("MSG_IMAGE");
        });
        String name = saved[0].replaceAll("MSG_IMAGE:\\[(.*)]", "$1");
        assertArrayEquals(bytes, AppBServer.get().uploaded(name));
        assertTrue(modify.isFinishing());
    }

    @Test
    public void firstAnswerTextIsSaved() {
        AnswerruleActivity rules = rules();
        rules.findViewById(R.id.linear_modify_answer).performClick();
        FistModifyActivity modify = Screens.next(rules, FistModifyActivity.class);
        Screens.await(() -> ((EditText) modify.findViewById(R.id.first_edit_modify_text)).getText().length() > 0);
        type(modify, R.id.first_edit_modify_text, "欢迎咨询，周末也上班");
        modify.findViewById(R.id.first_btn_modify_next).performClick();
        Screens.await(() -> "MSG_TEXT:欢迎咨询，周末也上班".equals(AppBServer.get().firstAnswerOf("mendian01")));
    }

    @Test
    public void keywordRuleIsAddedEditedAndSwitchedOff() {
        AnswerruleActivity rules = rules();
        rules.findViewById(R.id.btn_answerrule_add).performClick();
        ModifyAddActivity add = Screens.next(rules, ModifyAddActivity.class);
        type(add, R.id.add_edit_modify_wen, "地址");
        type(add, R.id.add_edit_modify_text, "建国路88号");
        add.findViewById(R.id.add_modify_mohuchaxun).performClick();
        add.findViewById(R.id.add_btn_modify_next).performClick();
        Screens.await(() -> AppBServer.get().rulesOf("mendian01").contains("地址=建国路88号,fuzzy=1,status=1"));

        AnswerruleActivity again = rules();
        Screens.await(() -> Screens.texts(again).contains("建国路88号"));
        RecyclerView list = again.findViewById(R.id.recycler_answerule_more);
        list.getChildAt(0).findViewById(R.id.xiugai_zidongyingda).performClick();
        ModifysActivity edit = Screens.next(again, ModifysActivity.class);
        assertEquals("工资", ((EditText) edit.findViewById(R.id.edit_modify_wen)).getText().toString());
        Screens.await(() -> ((EditText) edit.findViewById(R.id.edit_modify_text)).getText().length() > 0);
        type(edit, R.id.edit_modify_text, "月薪6000元起");
        edit.findViewById(R.id.btn_modify_next).performClick();
        Screens.await(() -> AppBServer.get().rulesOf("mendian01").contains("工资=月薪6000元起,fuzzy=1,status=1"));

        list.getChildAt(0).findViewById(R.id.switch_message).performClick();
        Screens.await(() -> AppBServer.get().rulesOf("mendian01").contains("工资=月薪6000元起,fuzzy=1,status=0"));
    }

    @Test
    public void pictureRuleNeedsAnUploadedPicture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerruleActivity rules = rules();
        rules.findViewById(R.id.btn_answerrule_add).performClick();
        ModifyAddActivity add = Screens.next(rules, ModifyAddActivity.class);
        type(add, R.id.add_edit_modify_wen, "宿舍");
        add.findViewById(R.id.add_tv_modify_picture).performClick();
        AddModifyActivity pictures = Screens.next(add, AddModifyActivity.class);
        assertEquals("宿舍", ((EditText) pictures.findViewById(R.id.et_add_image_wen)).getText().toString());
        pictures.findViewById(R.id.btn_add_image_save).performClick();
        Screens.await(() -> "回复内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pictures.isFinishing());

        RecyclerView grid = pictures.findViewById(R.id.recycler_add_image);
        grid.getChildAt(0).performClick();                       // the "add" cell
        Intent pick = shadowOf(pictures).getNextStartedActivityForResult().intent;
        File photo = new File(pictures.getCacheDir(), "room.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9, (byte) 0xFF, (byte) 0xD9});
        shadowOf(pictures).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.await(() -> {                                   // saved once the upload's reply is in
            pictures.findViewById(R.id.btn_add_image_save).performClick();
            return pictures.isFinishing();
        });
        assertTrue(AppBServer.get().rulesOf("mendian01").get(1).matches("宿舍=\\[\"autoanswer_\\w+\\.jpg\"],fuzzy=0,status=1"));
    }

    @Test
    public void pictureRuleKeepsItsPictureWhenOnlyTheQuestionIsEdited() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AnswerruleActivity rules = rules();
        rules.findViewById(R.id.btn_answerrule_add).performClick();
        ModifyAddActivity add = Screens.next(rules, ModifyAddActivity.class);
        type(add, R.id.add_edit_modify_wen, "宿舍");
        add.findViewById(R.id.add_tv_modify_picture).performClick();
        AddModifyActivity pictures = Screens.next(add, AddModifyActivity.class);
        RecyclerView grid = pictures.findViewById(R.id.recycler_add_image);
        grid.getChildAt(0).performClick();                       // the "add" cell
        Intent pick = shadowOf(pictures).getNextStartedActivityForResult().intent;
        File photo = new File(pictures.getCacheDir(), "room.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 9, (byte) 0xFF, (byte) 0xD9});
        shadowOf(pictures).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.await(() -> {
            pictures.findViewById(R.id.btn_add_image_save).performClick();
            return pictures.isFinishing();
        });
        String picture = AppBServer.get().rulesOf("mendian01").get(1).replaceAll("宿舍=(.*),fuzzy=0,status=1", "$1");

        AnswerruleActivity again = rules();
        Screens.await(() -> ((RecyclerView) again.findViewById(R.id.recycler_answerule_more)).getChildCount() == 2);
        ((RecyclerView) again.findViewById(R.id.recycler_answerule_more)).getChildAt(1).findViewById(R.id.xiugai_zidongyingda).performClick();
        ModifysActivity edit = Screens.next(again, ModifysActivity.class);
        type(edit, R.id.edit_modify_wen, "住宿");
        edit.findViewById(R.id.tv_modify_picture).performClick();
        edit.findViewById(R.id.btn_modify_next_image).performClick();
        Screens.await(() -> {                                   // saved once the stored answer is in
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            return AppBServer.get().rulesOf("mendian01").get(1).equals("住宿=" + picture + ",fuzzy=0,status=1");
        });
    }

    @Test
    public void commonWordsAreAddedEditedAndDeleted() {
        CommonActivity common = Robolectric.buildActivity(CommonActivity.class).setup().get();
        Screens.await(() -> Screens.texts(common).containsAll(Arrays.asList("门店在朝阳区建国路88号", "方便留个电话吗？我们马上联系您")));

        common.findViewById(R.id.btn_add_commonyu).performClick();
        AddCommonWordsActivity add = Screens.next(common, AddCommonWordsActivity.class);
        add.findViewById(R.id.btn_add_common_save).performClick();
        assertEquals("请输入常用语内容", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_add_common_title, "面试");
        type(add, R.id.et_add_common_content, "带身份证来面试");
        add.findViewById(R.id.btn_add_common_save).performClick();
        Screens.await(add::isFinishing);
        assertTrue(AppBServer.get().wordsOf("mendian01").contains("面试=带身份证来面试"));

        RecyclerView list = common.findViewById(R.id.recyclerview_robot_commonwords);
        list.getChildAt(0).findViewById(R.id.xiugai_textview_common).performClick();
        AddCommonActivity edit = Screens.next(common, AddCommonActivity.class);
        assertEquals("门店在朝阳区建国路88号", ((EditText) edit.findViewById(R.id.et_add_common_content)).getText().toString());
        type(edit, R.id.et_add_common_content, "门店搬到建国路99号");
        edit.findViewById(R.id.btn_add_common_save).performClick();
        Screens.await(() -> AppBServer.get().wordsOf("mendian01").contains("地址=门店搬到建国路99号"));

        list.getChildAt(1).findViewById(R.id.robot_common_delect_text).performClick();
        Screens.await(() -> AppBServer.get().wordsOf("mendian01").equals(Arrays.asList("地址=门店搬到建国路99号", "面试=带身份证来面试")));
        Screens.await(() -> !Screens.texts(common).contains("早九点到晚六点"));
    }
}
