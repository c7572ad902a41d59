/*
 * Declares the two server actions of the profile edit screen: checking a phone number and
 * submitting the edited profile fields.
 */
package com.Dorvimex.Gesoo.module.mine.main.presenter;

public interface IEditPersonalProfilePresenter {

	// 验证字段是否可用 = - =!)
	void verifyPhone(String phone);

	// 更新个人的信息
	void editPersonalProfile(String fullname, String username, String description, String email, String phone,
	                         String gender, String code);
}
