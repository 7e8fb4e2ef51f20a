/*
 * Registers a new user by phone against the stub server. fill asks for an SMS code and waits for
 * the sent toast. It then reads the code the server stored under the register key and types it, or
 * a different code, with a name and PASSWORD before tapping register. The right code must finish
 * the screen with RESULT_OK and a session for the new user. A wrong one must leave no session and
 * no account.
 */
package cn.albevex.cityquan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.RegisterActivity_;

import org.junit.Test;

public class RegisterTest extends AccountTestBase {

	static final String PHONE = "13800000001";

	/** Asks for an SMS code and fills the form with it, or with another one. */
	static RegisterActivity_ fill(boolean rightCode) {
		RegisterActivity_ reg = open(RegisterActivity_.class, null);
		type(reg, R.id.et_phone, PHONE);
		reg.findViewById(R.id.btn_get_code).performClick();
		runUntil("the SMS code", () -> "验证码已发送成功".equals(toast()));
		// The stub server keys SMS codes by purpose and phone, here "register:13800000001".
		String sent = account().smsCodes.get("register:" + PHONE);
		// A wrong code is one that differs from the sent code: 000000, or 111111 when the server
		// happened to send 000000.
		type(reg, R.id.et_code, rightCode ? sent : "000000".equals(sent) ? "111111" : "000000");
		type(reg, R.id.et_user_name, "newbie");
		type(reg, R.id.et_password, PASSWORD);
		reg.findViewById(R.id.btn_reg).performClick();
		return reg;
	}

	@Test
	public void aNewUserRegistersByPhoneWithTheServersSmsCodeAndIsLoggedIn() {
		RegisterActivity_ reg = fill(true);
		runUntil("the registration", reg::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
		// The uid in the session is the one the server gave the new account, so registering also
		// logs the user in.
		assertEquals(account().byName("newbie").uid, session().getUid());
		assertEquals(PHONE, account().byName("newbie").cellphone);
		assertEquals("newbie", session().getUsername());
	}

	@Test
	public void aWrongSmsCodeIsRefusedWithTheServersMessage() {
		RegisterActivity_ reg = fill(false);
		runUntil("the refusal", () -> "短信验证码错误".equals(toast()));
		assertFalse(reg.isFinishing());
		assertFalse(session().hasUid());
		// The refused registration created no account under the typed name.
		assertEquals(null, account().byName("newbie"));
	}
}
