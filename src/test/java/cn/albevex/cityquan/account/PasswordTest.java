/*
 * Covers password recovery: by SMS code on the change-password screen, and by e-mail on the reset
 * screen, including retries after failed requests. The tests read the codes and mails that the
 * stub server recorded, type them into the forms, and then wait for the screen to finish or the
 * send button to enable again.
 */
package cn.albevex.cityquan.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.albevex.cityquan.R;
import cn.albevex.cityquan.activity.ChangePasswordActivity_;
import cn.albevex.cityquan.activity.LoginActivity_;
import cn.albevex.cityquan.activity.ResetPwdActivity_;
import cn.albevex.cityquan.http.passport.PassportManager;

import org.junit.Test;

import stubs.server.AccountState;
import stubs.server.StubServer;

public class PasswordTest extends AccountTestBase {

	@Test
	public void aPasswordIsRecoveredBySmsAndTheNewOneLogsIn() {
		AccountState.User alice = user("alice");
		alice.cellphone = "13800000002";
		ChangePasswordActivity_ screen = open(ChangePasswordActivity_.class, null);
		type(screen, R.id.et_phone, alice.cellphone);
		screen.findViewById(R.id.btn_get_code).performClick();
		runUntil("the SMS code", () -> "验证码已发送成功".equals(toast()));
		// The server keeps SMS codes under "retrieve:" followed by the phone number, so this is
		// the code it sent for this recovery.
		type(screen, R.id.et_code, account().smsCodes.get("retrieve:" + alice.cellphone));
		type(screen, R.id.et_password, "newpass1");
		screen.findViewById(R.id.btn_save).performClick();
		runUntil("the change", screen::isFinishing);
		assertEquals("密码修改成功", toast());

		// Logging in with the new password shows that the change reached the server's account.
		LoginActivity_ login = submitLogin("alice", "newpass1");
		runUntil("the login with the new password", login::isFinishing);
		assertEquals(alice.uid, session().getUid());
	}

	@Test
	public void theEmailFormRefusesAnInvalidAddressAndSendsAValidOne() {
		user("alice").email = "alice@mail.example";
		ResetPwdActivity_ screen = open(ResetPwdActivity_.class, null);
		type(screen, R.id.et_email, "alice@mail");
		screen.findViewById(R.id.btn_send_email).performClick();
		// This address is refused inside the app: the toast is present at once, and no
		// /appindex/index request reaches the server.
		assertEquals("邮箱格式不正确", toast());
		settle();
		assertTrue(StubServer.requests("/appindex/index").isEmpty());
		assertFalse(screen.isFinishing());

		type(screen, R.id.et_email, "alice@mail.example");
		screen.findViewById(R.id.btn_send_email).performClick();
		runUntil("the e-mail", screen::isFinishing);
		assertEquals("邮件已发送", toast());
		assertEquals("alice@mail.example", account().mails.get(0).to);
	}

	@Test
	public void afterAFailedKeyLoadOrSendTheEmailCanBeSentAgain() {
		user("alice").email = "alice@mail.example";
		// With the passport session cleared, sending must first load a new key from
		// /appindex/register, which fails here.
		PassportManager.clearSession();
		StubServer.state().failing.add("/appindex/register");
		ResetPwdActivity_ screen = open(ResetPwdActivity_.class, null);
		type(screen, R.id.et_email, "alice@mail.example");
		View send = screen.findViewById(R.id.btn_send_email);
		send.performClick();
		// The button becoming enabled again shows that the failed key load handed the form back
		// for another try.
		runUntil("the button after the failed key load", send::isEnabled);

		StubServer.state().failing.clear();
		// This time the key loads but the send itself fails: the second failure the button must
		// recover from.
		StubServer.state().failing.add("/appindex/index");
		send.performClick();
		runUntil("the button after the failed send", send::isEnabled);

		StubServer.state().failing.clear();
		// With no failing paths left, the third tap goes through and the screen finishes.
		send.performClick();
		runUntil("the e-mail", screen::isFinishing);
	}
}
