/*
 * Tests the password change screen. change opens a fresh screen, fills the old, new and confirm
 * fields and submits them. The tests then check either the password the server stored or the
 * refusal text.
 */
package com.quanotia.activity;

import static com.quanotia.activity.InformationActivityTest.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.quanotia.AppTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyPassActivityTest extends AppTestCase {

	private static ModifyPassActivity change(String old, String pass, String confirm) {
		ModifyPassActivity screen = Robolectric.setupActivity(ModifyPassActivity.class);
		screen.oldPassEdit.setText(old);
		screen.newPassEdit.setText(pass);
		screen.confirmPassEdit.setText(confirm);
		// Called with null in place of the clicked view. Local refusals show in a dialog that
		// dialogText reads.
		screen.change_pass(null);
		return screen;
	}

	@Test
	public void changesThePassword() throws Exception {
		loggedIn("1001");
		ModifyPassActivity screen = change("123456", "new_pass1", "new_pass1");
		waitFor(screen::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("new_pass1", server.user("1001").getString("pwd"));
	}

	@Test
	public void refusesBrokenRulesAndAWrongOldPassword() throws Exception {
		loggedIn("1001");
		// Each row breaks one rule, in the order old, new, confirm. The rules cover empty fields,
		// spaces, a length of 5 to 20 characters, and a mismatch between new and confirm.
		String[][] cases = { { "", "abcdef", "abcdef", "原密码不能为空" },
				{ "123 456", "abcdef", "abcdef", "原密码不能包含空格" },
				{ "1234", "abcdef", "abcdef", "原密码由5-20位字符组成" },
				{ "123456", "", "abcdef", "新密码不能为空" },
				{ "123456", "abc def", "abcdef", "新密码中不能包含空格" },
				{ "123456", "abcdef", "abcd", "确认密码由5-20位字符组成" },
				{ "123456", "abcdef", "abcdeg", "两次密码不同，请重新确认" } };
		for (String[] c : cases) {
			change(c[0], c[1], c[2]);
			assertEquals(c[3], dialogText());
		}
		// A wrong old password passes the local checks but the server refuses it, so the screen
		// stays open and the stored password is unchanged.
		ModifyPassActivity screen = change("654321", "abcdef", "abcdef");
		waitFor(() -> "原密码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		assertEquals("123456", server.user("1001").getString("pwd"));
	}
}
