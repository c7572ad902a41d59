/*
 * Callbacks and getters the profile edit screen exposes, so a presenter can read the entered
 * fields and report phone checks and profile updates.
 */
package com.Dorvimex.Gesoo.module.mine.main.view;

import com.Dorvimex.Gesoo.base.BaseView;

public interface EditPersonalProfileView extends BaseView {

	// 验证字段
	void verifyPhoneSuccess(String code);

	void verifyPhoneFailed(String message);

	String getPhone();

	// 更新个人的信息
	void editSuccess();

	void editFailed(String message);

	String getRealname();

	String getUsername();

	String getBio();

	String getEmail();

	String getSex();

	String getInvitationCode();
}
