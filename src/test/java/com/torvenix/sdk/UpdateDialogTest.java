/*
 * Shows UpdateDialog under two screen sizes and checks its size, texts and buttons, finding views
 * by name through ResourceUtil. The texts come from the SdkConfig singleton and BMUser.BMID, set
 * before each show, and each button answer goes into answers.
 */
package com.torvenix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private final List<Boolean> answers = new ArrayList<>();
    private UpdateDialog dialog;

    private void show(String qualifiers) {
        // The qualifiers must be set before the activity is built, so the dialog sees the new
        // screen width and height.
        RuntimeEnvironment.setQualifiers(qualifiers);
        dialog = new UpdateDialog(Robolectric.buildActivity(Activity.class).setup().get(), answers::add);
        dialog.show();
    }

    private TextView view(String name) {
        return (TextView) ResourceUtil.findView(dialog.getWindow().getDecorView(), name);
    }

    private String text(String name) {
        return view(name).getText().toString();
    }

    @Test
    public void promptIsSizedAndTitledByOrientationAndAnswersThroughItsButtons() {
        SdkConfig.getInstance().versionName = "2.8.0";
        SdkConfig.getInstance().updateContent = "<b>修复</b>登录问题";
        show("w1920dp-h1080dp");
        // In a 1920 by 1080 dp landscape screen the content is expected at half the width (960)
        // and a third of the height (360). At Robolectric's default mdpi density, a dp is one
        // pixel.
        assertEquals(960, view("joke_host_content").getLayoutParams().width);
        assertEquals(360, view("joke_host_content").getLayoutParams().height);
        assertEquals("八门神器SDK服务更新提醒", text("joke_host_title"));
        assertEquals("V2.8.0", text("joke_host_version"));
        // The HTML in updateContent is expected to be rendered, so the tags leave no text.
        assertEquals("修复登录问题", text("joke_host_content"));
        // Back is expected to leave the prompt open; only its buttons close it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        // joke_host_confirm is expected to answer true.
        view("joke_host_confirm").performClick();
        assertFalse(dialog.isShowing());

        BMUser.BMID = 1;
        SdkConfig.getInstance().versionName = null;
        SdkConfig.getInstance().updateContent = "";
        show("w1080dp-h1920dp");
        // In portrait, 1080 by 1920, the expected size is 0.8 of the width (864) and a quarter of
        // the height (480).
        assertEquals(864, view("joke_host_content").getLayoutParams().width);
        assertEquals(480, view("joke_host_content").getLayoutParams().height);
        // BMID 1 is expected to change the title, and in portrait to break it before 提醒.
        assertEquals("红果SDK服务更新\n提醒", text("joke_host_title"));
        // A null versionName is expected to show 新版本 in place of "V" and the version.
        assertEquals("新版本", text("joke_host_version"));
        assertEquals("", text("joke_host_content"));
        view("joke_host_cacel").performClick();
        // The confirm click gave true and joke_host_cacel gave false, in that order.
        assertEquals("[true, false]", answers.toString());
    }
}
