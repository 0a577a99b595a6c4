/*
 * Runs BamenDo on Robolectric activities and checks what reaches the game's listeners, the log and
 * the protected session fields, which the test can read from the same package. Each test builds
 * BamenDo through bamenDo(). Its intent extras are what BMApi's bmLogin280Dialog returns as the
 * account, with a random UUID added as the token. All listeners write into the one list heard, so
 * the order and count of callbacks can be asserted. BMApi logs each pay request under tag BMApi
 * and always answers onPaymentError, which the pay test relies on.
 */
package com.mellerel.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import com.mellerel.common.bean.GameInfor;
import com.mellerel.common.bean.MellerelPay;
import com.mellerel.common.listen.PayListen;

@RunWith(RobolectricTestRunner.class)
public class BamenDoTest {
	/**
	 * Login and pay-defeat messages go in as they are, logout ones with the prefix "logout " and
	 * pay successes with "paid ". So size() counts every callback.
	 */
	private final List<String> heard = new ArrayList<>();
	private Activity activity;

	/** A BamenDo set up as a game does, on an activity whose intent names the Bamen account. */
	private BamenDo bamenDo(int uid, String birthday, boolean authenticated) {
		// BMApi hands these extras back as the login bundle, and the test expects BamenDo to read
		// the account id from com.torvenix.sdk.UID.
		Intent intent = new Intent().putExtra("com.torvenix.sdk.UID", uid).putExtra("birthday", birthday)
				.putExtra("isAuthenticated", authenticated);
		activity = Robolectric.buildActivity(Activity.class, intent).setup().get();
		BamenDo bamenDo = new BamenDo(activity);
		bamenDo.set_login_listen(msg -> heard.add(msg));
		bamenDo.set_logout_listen(msg -> heard.add("logout " + msg));
		bamenDo.set_pay_listen(new PayListen() {
			public void success(String msg) {
				heard.add("paid " + msg);
			}

			public void defeat(String msg) {
				heard.add(msg);
			}
		});
		return bamenDo;
	}

	private static String logged(String tag) {
		// Ends each message with a newline, so contains() can match an exact run of calls.
		return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg + "\n").collect(Collectors.joining());
	}

	@Test
	public void setUpLogsAndDestroyReleasesBMApi() {
		// BMApi.onDestroy clears its saved account and switch listener. The second login therefore
		// takes no switch path, and exactly two login callbacks are heard.
		BamenDo bamenDo = bamenDo(7, null, false);
		bamenDo.set_game_id("1001");
		bamenDo.activity_resume();
		bamenDo.login();
		bamenDo.activity_destroy();
		bamenDo.login(); // a fresh sign-in, not an account switch
		assertEquals(2, heard.size());
		// Expects the calls in this order, with set_game_id followed by its argument.
		assertTrue(logged("MellerelWarn").contains("set_game_id:1001\nactivity_resume\nlogin\nactivity_destroy\n"));
	}

	@Test
	public void loginPassesBirthdayAndRealName() throws Exception {
		// The birthday arrives as yyyyMMdd and is expected as yyyy-MM-dd, so 20000131 becomes
		// 2000-01-31. An empty one stays empty.
		bamenDo(7, "20000131", true).login();
		bamenDo(8, "", false).login();
		JSONObject login = new JSONObject(heard.get(0));
		assertEquals("7", login.getString("user_id"));
		// 36 is the length of the UUID string BMApi uses as the token.
		assertEquals(36, login.getString("token").length());
		assertEquals("bamen", login.getString("qudao_id"));
		assertEquals("2000-01-31", login.getString("birthday"));
		// isAuthenticated true is expected as 1 and false as 0.
		assertEquals(1, login.getInt("authenticated"));
		login = new JSONObject(heard.get(1));
		assertEquals("", login.getString("birthday"));
		assertEquals(0, login.getInt("authenticated"));
	}

	@Test
	public void accountSwitchDropsSessionAndTellsLogout() throws Exception {
		BamenDo bamenDo = bamenDo(7, null, false);
		bamenDo.login();
		bamenDo.game_info(new GameInfor());
		// The second login finds BMApi's saved account, so BMApi calls the switch listener before
		// it answers. BamenDo is expected to tell the logout listener and drop the role, so heard
		// holds login 7, the logout message, then login 8.
		activity.setIntent(new Intent().putExtra("com.torvenix.sdk.UID", 8));
		bamenDo.login();
		assertEquals("logout 切换账号成功", heard.get(1));
		assertEquals("8", new JSONObject(heard.get(2)).getString("user_id"));
		assertNull(bamenDo.joData);
		assertNull(bamenDo.gameInfor);
	}

	@Test
	public void logoutDropsSessionAndTellsLogout() {
		BamenDo bamenDo = bamenDo(7, null, false);
		bamenDo.login();
		bamenDo.game_info(new GameInfor());
		// logout is expected to send the same message as a switch and to clear the token, user id
		// and role.
		bamenDo.logout();
		assertEquals("logout 切换账号成功", heard.get(1));
		assertNull(bamenDo.super_token);
		assertNull(bamenDo.super_user_id);
		assertNull(bamenDo.joData);
		assertNull(bamenDo.gameInfor);
	}

	@Test
	public void roleIsKept() throws Exception {
		GameInfor role = new GameInfor();
		role.setRole_name("张三");
		BamenDo bamenDo = bamenDo(7, null, false);
		bamenDo.game_info(role);
		// GameInfor has no equals, so this checks that the same object is kept.
		assertEquals(role, bamenDo.gameInfor);
		assertEquals("张三", bamenDo.joData.getString("role_name"));
	}

	@Test
	public void paySendsCentsAndServerIdAndAnswersUnpaid() throws Exception {
		BamenDo bamenDo = bamenDo(7, null, false);
		MellerelPay pay = new MellerelPay();
		pay.setOrder_id("A100");
		pay.setGood_name("60元宝");
		pay.setMoney(6.999);
		pay.setRole_name("张三");
		pay.setService_name("一区");
		pay.setService_id("12");
		// Expects totalAmount 699 from 6.999, so cents are cut, not rounded, which would give 700.
		// serviceId "12" is expected to become 12.
		bamenDo.pay(pay);
		pay.setMoney(6.0);
		pay.setService_id("abc");
		// A non-numeric serviceId, "abc", is expected to go out as 1, and 6.0 as 600.
		bamenDo.pay(pay);
		String sent = "Bundle[{serviceName=一区, productName=60元宝, gameOrderNo=A100, totalAmount=%d, roleName=张三, serviceId=%d}]\n";
		assertEquals(String.format(sent, 699, 12) + String.format(sent, 600, 1), logged("BMApi"));
		// Every pay ends in onPaymentError, so heard.get(0) comes from defeat, without a prefix,
		// and is expected to be JSON that carries the order id.
		assertEquals("A100", new JSONObject(heard.get(0)).getString("order_id"));
	}

	@Test
	public void exitGameAsksAndConfirmTellsListener() {
		BamenDo bamenDo = bamenDo(7, null, false);
		// The positive click adds the single entry. The negative click must add nothing, so the
		// size stays 1 after both.
		for (int button : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
			bamenDo.logout_game(msg -> heard.add(msg));
			AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
			dialog.getButton(button).performClick();
			// The dialog handles a button click through a posted message, so the main looper must
			// idle before the listener has run and the dialog has closed.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(1, heard.size());
		}
	}
}
