/*
 * Edits the signed-in Parse user's profile: afterCreated reads the launch flag, builds the gender
 * picker and fills the fields from ParseUser.getCurrentUser(). Saving first runs checkNull and
 * only then hands every field value to the presenter, whose editSuccess or editFailed callback
 * closes the screen or shows a toast. A phone number entered on the keypad dialog is sent to the
 * presenter's verifyPhone; verifyPhoneSuccess opens a code dialog, and verifyPhoneErrorMsg blocks
 * saving until the typed code matches. In first-time mode swipe and back are disabled, and both
 * skip and a successful save go to HomeActivity.
 */
package com.Dorvimex.Gesoo.module.mine.main;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseActivity;
import com.Dorvimex.Gesoo.module.home.HomeActivity;
import com.Dorvimex.Gesoo.module.mine.main.bean.GenderBean;
import com.Dorvimex.Gesoo.module.mine.main.dialog.PhoneKeyboardViewDialog;
import com.Dorvimex.Gesoo.module.mine.main.presenter.impl.EditPersonalProfilePresenterImpl;
import com.Dorvimex.Gesoo.module.mine.main.view.EditPersonalProfileView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velrania.common.commonwidget.LoadingDialog;
import com.velrania.common.phonelibrary.PhoneKeyboardView;
import com.velrania.common.util.AndroidWorkaround;
import com.velrania.common.util.ToastyUtils;
import com.velrania.common.util.ValidateUtils;
import com.parse.ParseUser;
import com.wevey.selector.dialog.MDEditDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EditPersonalProfileActivity extends BaseActivity<EditPersonalProfilePresenterImpl> implements EditPersonalProfileView {

    /**
     * Intent extra holding a boolean; with no extras or no such key, getBoolean yields false and
     * the screen behaves as a normal edit.
     */
    public static final String  KEY_IF_PERFECT_PROFILE = "is_initialization_perfect_profile";
    @Bind(R.id.root_layout)
    LinearLayout layout;
    @Bind(R.id.txt_cancel)
    TextView btnCancle;
    @Bind(R.id.edit_realname)
    EditText mEditRealname;
    @Bind(R.id.edit_username)
    EditText mEditUsername;
    @Bind(R.id.edit_intro)
    EditText mEditBio;
    @Bind(R.id.edit_email)
    EditText mEditEmail;
    @Bind(R.id.edit_mobile)
    TextView mTextPhone;
    @Bind(R.id.edit_sex)
    TextView mTextSex;
    @Bind(R.id.rel_invitation_code)
    LinearLayout relInvitationCode;
    @Bind(R.id.edit_invitation_code)
    EditText mEditInvitationCode;
    /**
     * Filled in id order 0, 1, 2, so a picker index equals the gender id; the picker callback
     * relies on this.
     */
    private List<GenderBean> genderList = new ArrayList<>();
    private OptionsPickerView genderPickerview;
    /**
     * Holds the chosen gender id as a string, set only by the picker; it stays null until the user
     * picks, even though showUserProfile shows the saved gender text.
     */
    private String gender;

    /**
     * While null or empty, checkNull lets the save go through; any other text blocks the save and
     * is shown as the toast.
     */
    private String verifyPhoneErrorMsg;
    private MDEditDialog mdEditDialogUpdateCode;
    /**
     * Code delivered by verifyPhoneSuccess, compared with what the user types into the code
     * dialog.
     */
    private String callbackCode;
    private PhoneKeyboardViewDialog phoneKeyboardViewDialog;
    /**
     * Taken from the keypad dialog when it is first created; showDialog creates the dialog before
     * using this field.
     */
    private PhoneKeyboardView phoneKeyboardView;

    // 是否是初次初始化完整资料
    private boolean isInitializationPerfectPofile = false;

    @Override
    protected EditPersonalProfilePresenterImpl loadPresenter() {
        return new EditPersonalProfilePresenterImpl(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_profile_edit;
    }

    @Override
    protected void afterCreated() {
        AndroidWorkaround.assistActivity(findViewById(android.R.id.content));

        Bundle bundle = getIntent().getExtras();
        if(bundle!=null){
            isInitializationPerfectPofile = bundle.getBoolean(KEY_IF_PERFECT_PROFILE) ;
        }
        // Swipe-to-close is turned off in first-time mode so the user can leave only through skip
        // or save.
        mSwipeBackLayout.setEnableGesture(!isInitializationPerfectPofile);


        btnCancle.setText(isInitializationPerfectPofile ? R.string.btn_skip : R.string.btn_cancel);

        genderList.add(new GenderBean(0, getString(R.string.not_specified)));
        genderList.add(new GenderBean(1, getString(R.string.male)));
        genderList.add(new GenderBean(2, getString(R.string.female)));
        genderPickerview = createGenderSelectPicker();

        showUserProfile();


    }

    private void showUserProfile(){
        ParseUser currentUser=ParseUser.getCurrentUser();
        if(currentUser==null){
            return;
        }
        mEditRealname.setText(currentUser.getString("fullName"));
        mEditUsername.setText(currentUser.getUsername());
        mEditBio.setText(currentUser.getString("description"));
        mEditEmail.setText(currentUser.getEmail());
        mTextPhone.setText(currentUser.getString("phone"));
        String savedGender = currentUser.getString("gender");
        // The null check is needed because a switch on a null String throws; any value other than
        // "0", "1" or "2" leaves the text as laid out.
        if (savedGender != null) switch (savedGender){
            case "0":
                mTextSex.setText(R.string.not_specified);
                break;
            case "1":
                mTextSex.setText(R.string.male);
                break;
            case "2":
                mTextSex.setText(R.string.female);
                break;
        }

        Date date=currentUser.getCreatedAt();
        Long today=System.currentTimeMillis();
        Long userCreateTime=date.getTime();
        // Example: an account created 30 hours ago gives 108,000,000 ms, which is above 86,400,000
        // (24 hours), so the row is hidden.
        Long differenceOfTwo=today-userCreateTime;

        // 注册超过一天则隐藏邀请码
        if (differenceOfTwo>86400*1000L){
            relInvitationCode.setVisibility(View.GONE);
        }else {
            relInvitationCode.setVisibility(View.VISIBLE);
        }


    }

    @OnClick({R.id.txt_save, R.id.rel_sex, R.id.txt_cancel,R.id.edit_mobile})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.txt_save:
                // checkNull returns true when it has already shown an error toast, so true means
                // stop.
                boolean checkResult=checkNull();
                if (checkResult){
                    return ;
                }
                mPresenter.editPersonalProfile(getRealname(), getUsername(), getBio(), getEmail(), getPhone(),getSex(),getInvitationCode());
                break;
            case R.id.rel_sex:
                if (genderPickerview == null) {
                    return;
                }
                if (!genderPickerview.isShowing()) {
                    genderPickerview.show();
                }
                break;
            case R.id.txt_cancel:
                // In first-time mode cancel acts as skip and opens HomeActivity, since
                // onBackPressed does nothing in that mode.
                if(isInitializationPerfectPofile){
                    startNextActivity(null, HomeActivity.class ,true);
                }else {
                    onBackPressed();
                }

                break;
            case R.id.edit_mobile:
                showDialog();

                break;
        }
    }

    /**
     * Checks run in order and only the first failure is toasted: empty username, fewer than 4
     * characters, leading digit, characters rejected by checkAccountMark, a non-empty invalid
     * email, then a pending phone error. For example "ab" stops at the length check, and "9abc" at
     * the leading-digit check.
     */
    private boolean checkNull (){
        boolean result = true;
        if(TextUtils.isEmpty(getUsername())){
            ToastyUtils.showShort(R.string.not_allow_username_empty);
        }else if(getUsername().length()<4){
            ToastyUtils.showShort(R.string.username_at_least_4_characters);
        }else if(checkPrefixUsername()){
            ToastyUtils.showShort(R.string.first_letter_not_be_number);
        }else if(!ValidateUtils.checkAccountMark(getUsername())){
            ToastyUtils.showShort(R.string.username_can_only_number_and_letter);
        }else if(!TextUtils.isEmpty(getEmail())&&!ValidateUtils.isValidEmail(getEmail())){
            ToastyUtils.showShort(R.string.email_illegal);
        }else if(!TextUtils.isEmpty(verifyPhoneErrorMsg)) {
            ToastyUtils.showShort(verifyPhoneErrorMsg);
        }else{
            result=false;
        }
        return result;
    }

    private boolean checkPrefixUsername(){
        // Safe to take the first character because checkNull has already rejected an empty
        // username.
        String prefix=getUsername().substring(0,1);
        System.out.println(prefix);
        try {
            // Example: "9abc" gives "9", which parses to 9 and returns true; "a123" gives "a",
            // which throws NumberFormatException and falls through to false.
            int prefixV=Integer.parseInt(prefix);
            if(prefixV>=0&&prefixV<=9){
                return true;
            }
        }catch (Exception e){
        }

        return false;
    }

    private void verifyPhone() {
        mPresenter.verifyPhone(getPhone());
    }

    @Override
    public String getRealname() {
        String realname = mEditRealname.getText().toString().trim();
        return TextUtils.isEmpty(realname) ? "" : realname;
    }

    @Override
    public String getUsername() {
        String username = mEditUsername.getText().toString().trim();
        return TextUtils.isEmpty(username) ? "" : username;
    }

    @Override
    public String getBio() {
        String bio = mEditBio.getText().toString().trim();
        return TextUtils.isEmpty(bio) ? "" : bio;
    }

    @Override
    public String getEmail() {
        String email = mEditEmail.getText().toString().trim();
        return TextUtils.isEmpty(email) ? "" : email;
    }

    @Override
    public String getPhone() {
        String phone = mTextPhone.getText().toString().trim();
        return TextUtils.isEmpty(phone) ? "" : phone;
    }

    @Override
    public String getSex() {
        return gender;
    }

    @Override
    public String getInvitationCode() {
        String inviteCode=mEditInvitationCode.getText().toString().trim();
        if(TextUtils.isEmpty(inviteCode)){
            return "";
        }
        return inviteCode;
    }

    @Override
    public void verifyPhoneSuccess(String code) {
        // The error is set before the code is checked, so a phone that was sent for verification
        // stays unsaveable until the code dialog clears the message; an empty code returns with
        // the error still set.
        verifyPhoneErrorMsg = getString(R.string.verify_code_has_error);
        if (TextUtils.isEmpty(code)) {
            return;
        }
        callbackCode = code;
        if (mdEditDialogUpdateCode == null) {
            mdEditDialogUpdateCode = createInputCodeDialog();
        }
        mdEditDialogUpdateCode.show();
    }

    @Override
    public void verifyPhoneFailed(String errMsg) {
        // Keeping the failure message makes checkNull refuse the save with the same text.
        verifyPhoneErrorMsg = errMsg;
        ToastyUtils.showShort(errMsg);
    }

    @Override
    public void editSuccess() {
        // After a save in first-time mode the user goes to HomeActivity; otherwise RESULT_OK is
        // returned to the caller and the screen closes.
        if(isInitializationPerfectPofile){
            startNextActivity(null, HomeActivity.class, true);
        }else{
            setResult(Activity.RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void editFailed(String errMsg) {
        ToastyUtils.showShort(errMsg);
    }


    @Override
    public void showLoading() {
        LoadingDialog.showDialogForLoading(this, getString(R.string.loading), false);
    }

    @Override
    public void showContent() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
    }

    private OptionsPickerView createGenderSelectPicker() {
        // options1 is the selected row index, used directly as the genderList index.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            GenderBean genderBean = genderList.get(options1);
            gender = String.valueOf(genderBean.getId());
            mTextSex.setText(genderBean.getPickerViewText());

        }).setLayoutRes(R.layout.wheel_view_single_select, v -> {
            TextView cancel = (TextView) v.findViewById(R.id.tv_cancel);
            TextView confirm = (TextView) v.findViewById(R.id.tv_confirm);

            // returnData fires the selection callback above before the picker closes;
            // genderPickerview is assigned in afterCreated once build returns, before any click
            // can reach this listener.
            confirm.setOnClickListener(view -> {
                genderPickerview.returnData();
                genderPickerview.dismiss();
            });
            cancel.setOnClickListener(view -> {
                genderPickerview.dismiss();
            });
        }).isDialog(false)
                .build();
        if (pickerView != null) {
            pickerView.setPicker(genderList);
        }
        return pickerView;
    }

    private MDEditDialog createInputCodeDialog() {
        // The field is assigned here as well as returned, because the button listeners below
        // dismiss the dialog through mdEditDialogUpdateCode.
        mdEditDialogUpdateCode = new MDEditDialog.Builder(this)
                .setWidth(0.7f)
                .setMinHeight(0.13f)
                .setTitleVisible(true)
                .setTitleText(getString(R.string.input_valid_code))
                .setTitleTextColor(R.color.black_light)
                .setContentTextColor(R.color.black_light)
                .setLeftButtonText(getString(R.string.btn_cancel))
                .setLeftButtonTextColor(R.color.black_light)
                .setRightButtonText(getString(R.string.btn_confirm))
                .setRightButtonTextColor(R.color.black_light)
                .setTitleTextSize(16)
                .setContentTextSize(14)
                .setButtonTextSize(14)
                .setCanceledOnTouchOutside(false)
                .setOnclickListener(new MDEditDialog.OnClickEditDialogListener() {
                    @Override
                    public void clickLeftButton(View view, EditText editText, String s) {
                        mdEditDialogUpdateCode.dismiss();
                    }

                    @Override
                    public void clickRightButton(View view, EditText editText, String s) {
                        mdEditDialogUpdateCode.dismiss();
                        // An empty entry closes the dialog without changing verifyPhoneErrorMsg,
                        // so the save stays blocked.
                        if (TextUtils.isEmpty(s)) {
                            return;
                        }
                        if (!callbackCode.equals(s)) {
                            verifyPhoneErrorMsg = getString(R.string.verify_code_has_error);
                            ToastyUtils.showShort(verifyPhoneErrorMsg);
                            return;
                        }
                        // An empty string counts as no error in checkNull, so saving is allowed
                        // again.
                        verifyPhoneErrorMsg = "";
                    }
                }).build();
        mdEditDialogUpdateCode.setInputTypeNumber();
        return mdEditDialogUpdateCode;
    }

    @Override
    public void onBackPressed() {
        // In first-time mode back presses are ignored entirely, including the exit animation.
        if(!isInitializationPerfectPofile){
            super.onBackPressed();
            //设置退出动画
            overridePendingTransition(0, R.anim.from_bottom_exit);
        }
    }
    private void showDialog() {
        String phoneStr = mTextPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phoneStr)){
            // Formatting characters are stripped before the number goes back into the keypad, e.g.
            // "(123)456-7890" becomes "1234567890".
            phoneStr = phoneStr.replaceAll("\\(","").replaceAll("\\)","").replaceAll("-","");
        }
        if (phoneKeyboardViewDialog == null) {
            phoneKeyboardViewDialog = createKeyBoardPop();
        }
        phoneKeyboardView.initShowPass(phoneStr);
        phoneKeyboardViewDialog.show();
    }

    private  PhoneKeyboardViewDialog createKeyBoardPop(){
       PhoneKeyboardViewDialog dialog = new PhoneKeyboardViewDialog(this);
       phoneKeyboardView = dialog.getPayViewPass();
        phoneKeyboardView.setHintText(getString(R.string.input_valid_phone));
        phoneKeyboardView.setPayClickListener(new PhoneKeyboardView.OnPayClickListener() {
            @Override
            public void onPassFinish(String passContent) {
                dialog.dismiss();
                // Only an entry of exactly 10 characters is accepted here; anything else closes
                // the dialog and keeps the old number.
                if (TextUtils.isEmpty(passContent) || passContent.length() != 10) {
                    return;
                }
                mTextPhone.setText(passContent);
                verifyPhone();
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayClear() {

            }

            @Override
            public void onPayConfirm(String passContent) {
                // Unlike onPassFinish, confirm applies the entry with no length check and starts
                // verification straight away.
                dialog.dismiss();
                mTextPhone.setText(passContent);
                verifyPhone();

            }
        });
        return dialog;
    }




}
