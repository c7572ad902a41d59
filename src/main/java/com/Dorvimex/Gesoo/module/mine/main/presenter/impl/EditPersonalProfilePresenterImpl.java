/*
 * Sends profile edits and phone checks to Parse cloud functions and reports the results back to
 * the edit-profile activity. Each public call returns early when no view is attached, and each
 * callback checks again, because the activity can go away while the request runs. After a
 * successful update, the same values are written onto the cached current user so the app shows
 * them without fetching them again.
 */
package com.Dorvimex.Gesoo.module.mine.main.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BasePresenter;
import com.Dorvimex.Gesoo.module.mine.main.EditPersonalProfileActivity;
import com.Dorvimex.Gesoo.module.mine.main.presenter.IEditPersonalProfilePresenter;
import com.parse.FunctionCallback;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class EditPersonalProfilePresenterImpl extends BasePresenter<EditPersonalProfileActivity>
		implements IEditPersonalProfilePresenter {

	public EditPersonalProfilePresenterImpl(Context context) {
		super(context);
	}

	// 验证字段是否可用 = - =!)
	@Override
	public void verifyPhone(String phone) {
		if (getIView() == null) {
			return;
		}
		// A TreeMap keeps the parameters in key order; both requests also send the language type.
		Map<String, Object> params = new TreeMap<>();
		params.put("phone", phone);
		params.put("language", getLanguageType());
		ParseCloud.callFunctionInBackground("userVerifyPhone", params, (FunctionCallback<HashMap>) (map, e) -> {
			if (getIView() == null) {
				return;
			}
			if (e != null) {
				getIView().verifyPhoneFailed(e.getLocalizedMessage());
				return;
			}
			// If the reply has no code entry, String.valueOf turns the null into the text "null",
			// which is what the view then receives.
			getIView().verifyPhoneSuccess(String.valueOf(map.get("code")));
		});
	}

	// 更新个人的信息
	@Override
	public void editPersonalProfile(String fullname, String username, String description, String email, String phone,
	                                String gender, String code) {
		if (getIView() == null) {
			return;
		}
		ParseUser currentUser = ParseUser.getCurrentUser();
		// Without a signed-in user there is no userId to send, so nothing is requested and the
		// view gets no callback at all.
		if (currentUser == null) {
			return;
		}
		Map<String, Object> params = new TreeMap<>();
		params.put("userId", currentUser.getObjectId());
		// fullName and username are always sent, even when empty or null; the remaining fields are
		// left out when empty, so empty inputs never appear in the request.
		params.put("fullName", fullname);
		params.put("username", username);
		if (!TextUtils.isEmpty(description)) {
			params.put("description", description);
		}
		if (!TextUtils.isEmpty(email)) {
			params.put("email", email);
		}
		if (!TextUtils.isEmpty(phone)) {
			params.put("phone", phone);
		}
		if (!TextUtils.isEmpty(gender)) {
			params.put("gender", gender);
		}
		if (!TextUtils.isEmpty(code)) {
			params.put("code", code);
		}
		params.put("language", getLanguageType());
		ParseCloud.callFunctionInBackground("userUpdateInfo", params, (FunctionCallback<String>) (response, parseException) -> {
			if (getIView() == null) {
				return;
			}
			if (parseException != null) {
				getIView().editFailed(parseException.getLocalizedMessage());
				return;
			}
			// A reply other than "Success" without an exception is reported as a failure.
			if ("Success".equals(response)) {
				// The original arguments, captured by the lambda, are what get copied onto the
				// local user.
				reloadRefreshUserInfo(fullname, username, description, email, phone, gender);
			} else {
				getIView().editFailed(mContext.getResources().getString(R.string.data_load_failed));
			}
		});
	}

	/**
	 * Changes only the in-memory current user; nothing here saves it back to the server.
	 */
	private void reloadRefreshUserInfo(String fullname, String username, String description, String email,
	                                   String phone, String gender) {
		if (getIView() == null) {
			return;
		}
		ParseUser currentUser = ParseUser.getCurrentUser();
		if (currentUser == null) {
			return;
		}
		// An empty string still overwrites fullName, but the other fields change only when
		// non-empty, as only then were they sent.
		if (fullname != null) {
			currentUser.put("fullName", fullname);
		}
		if (!TextUtils.isEmpty(username)) {
			currentUser.setUsername(username);
		}
		if (!TextUtils.isEmpty(description)) {
			currentUser.put("description", description);
		}
		if (!TextUtils.isEmpty(email)) {
			currentUser.setEmail(email);
		}
		if (!TextUtils.isEmpty(phone)) {
			currentUser.put("phone", phone);
		}
		if (!TextUtils.isEmpty(gender)) {
			currentUser.put("gender", gender);
		}
		getIView().editSuccess();
	}

}
