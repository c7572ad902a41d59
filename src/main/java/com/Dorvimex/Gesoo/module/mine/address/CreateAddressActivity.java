/*
 * Screen that collects a postal address and sends it to the presenter, either as a new address or
 * as an edit of one passed in through the intent extras. afterCreated reads the mode and the
 * address, builds the state picker and asks the presenter for the state list, whose success
 * callback fills the picker. The state field is set only from that picker, and the phone field
 * only from a ten-digit keypad dialog. On confirm the trimmed field values are checked, then sent
 * with the current Parse user's id to create or update. A non-null success result closes the
 * screen with RESULT_OK.
 */
package com.Dorvimex.Gesoo.module.mine.address;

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
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressBean;
import com.Dorvimex.Gesoo.module.mine.address.bean.AddressOperateResultBean;
import com.Dorvimex.Gesoo.module.mine.address.bean.StateBean;
import com.Dorvimex.Gesoo.module.mine.address.dialog.PayPassDialog;
import com.Dorvimex.Gesoo.module.mine.address.presenter.impl.CreateAddressPresenterImpl;
import com.Dorvimex.Gesoo.module.mine.address.view.CreateAddressView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.velrania.common.commonwidget.LoadingDialog;
import com.velrania.common.phonelibrary.PayPassView;
import com.velrania.common.util.AndroidWorkaround;
import com.velrania.common.util.ToastyUtils;
import com.parse.ParseUser;

import java.util.ArrayList;
import java.util.List;

public class CreateAddressActivity extends BaseActivity<CreateAddressPresenterImpl> implements CreateAddressView {

    @Bind(R.id.root_layout)
    LinearLayout rootLayout;
    @Bind(R.id.text_title)
    TextView textTitle;
    @Bind(R.id.edit_firstname)
    EditText mEditFirstName;
    @Bind(R.id.edit_lastname)
    EditText mEditLastName;
    @Bind(R.id.edit_address)
    EditText mEditAddress;
    @Bind(R.id.edit_city)
    EditText mEditCity;
    @Bind(R.id.text_state)
    TextView mTextSate;
    @Bind(R.id.edit_zipcode)
    EditText mEditZipcode;
    @Bind(R.id.edit_phone)
    TextView mEditPhone;

    /**
     * Built once in afterCreated and null until then, which the state-row click checks for.
     */
    private OptionsPickerView pickerView;
    /**
     * Starts empty and is replaced only by a non-empty list from the presenter; the picker's
     * selected index is read from it.
     */
    private List<StateBean> stateList = new ArrayList<>();
    /**
     * True only when the extras carry is_modify; it picks the title, the prefilled fields, and
     * update rather than create on confirm.
     */
    private boolean isModify = false;
    private AddressBean address;

    /**
     * Keypad view owned by payPassDialog and assigned in createKeyBoardPop, so both stay null
     * until the phone field is first tapped.
     */
    private PayPassView payPassView;
    private PayPassDialog payPassDialog;

    @Override
    protected CreateAddressPresenterImpl loadPresenter() {
        return new CreateAddressPresenterImpl(this);
    }

    @Override
    protected void afterCreated() {

        AndroidWorkaround.assistActivity(findViewById(android.R.id.content));
        mSwipeBackLayout.setEnableGesture(false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing bundle leaves the screen in create mode with no address.
            isModify = bundle.getBoolean("is_modify");
            address = (AddressBean) bundle.getSerializable("address");
        }
        String title = isModify ? getResources().getString(R.string.modify_address) : getResources().getString(R.string.add_address);
        textTitle.setText(title);
        // The picker must exist before the state list is requested, because loadStateListSuccess
        // passes the list only to a non-null picker and would otherwise drop it.
        pickerView = createStateSelectPicker();
        mPresenter.loadStateList();
        if (isModify) {
            updateUI();
        }
    }

    private void updateUI() {
        // Edit mode without an address extra leaves every field blank.
        if (address == null)
            return;
        mEditFirstName.setText(address.getFirstName());
        mEditLastName.setText(address.getLastName());
        mEditAddress.setText(address.getAddress());
        mEditCity.setText(address.getCity());
        mTextSate.setText(address.getState());
        mEditZipcode.setText(address.getZipcode());
        mEditPhone.setText(address.getPhone());
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.edit_phone, R.id.rel_state})
    void onClickEvent(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                onBackPressed();
                break;
            case R.id.rel_state:
                if (pickerView == null) {
                    return;
                }
                // This check stops a second tap from showing the picker again while it is already
                // open.
                if (!pickerView.isShowing()) {
                    pickerView.show();
                }
                break;
            case R.id.edit_phone:
                showDialog();
                break;
            case R.id.btn_confirm:

                if (checkNull()) {
                    return;
                }
                // With no signed-in user, nothing is sent and no message is shown.
                ParseUser parseUser = ParseUser.getCurrentUser();
                if (null == parseUser) {
                    return;
                }

                // An update needs the address id from the intent as well as the user id; a create
                // sends only the user id with the fields.
                if (isModify) {
                    mPresenter.updateOldAddress(parseUser.getObjectId(), address.getId(), getFirstName(), getLastName(), getPhone(),
                            getAddress(), getCity(), getState(), getZipcode());
                } else {
                    mPresenter.createNewAddress(parseUser.getObjectId(), getFirstName(), getLastName(), getPhone(),
                            getAddress(), getCity(), getState(), getZipcode());
                }
                break;
            default:
                break;
        }
    }

    private void showDialog() {
        // The field holds the formatted number, such as (123)456-7890. Stripping the parentheses
        // and the dash gives 1234567890, which preloads the keypad.
        String phone = mEditPhone.getText().toString().trim();
        if (!TextUtils.isEmpty(phone))
            phone = phone.replaceAll("\\(", "").replaceAll("\\)", "").replaceAll("-", "");
        // The dialog is built on first use and then kept. Building it is what assigns payPassView,
        // so this must run before initShowPass.
        if (payPassDialog == null) {
            payPassDialog = createKeyBoardPop();
        }
        payPassView.initShowPass(phone);
        payPassDialog.show();
    }

    private PayPassDialog createKeyBoardPop() {
        final PayPassDialog dialog = new PayPassDialog(this);
        payPassView = dialog.getPayViewPass();
        payPassView.setPayClickListener(new PayPassView.OnPayClickListener() {
            @Override
            public void onPassFinish(String s) {
                dialog.dismiss();
                // Any entry that is not exactly ten digits is discarded, and the field keeps its
                // previous value.
                if (TextUtils.isEmpty(s) || s.length() != 10) {
                    return;
                }
                // Format the ten digits as (XXX)XXX-XXXX
                StringBuilder builder = new StringBuilder(s);
                // Trace for 1234567890: inserting at 0 gives (1234567890, at 4 gives (123)4567890,
                // and at 8 gives (123)456-7890. Each index counts the characters already inserted.
                builder.insert(0, "(");
                builder.insert(4, ")");
                builder.insert(8, "-");
                mEditPhone.setText(builder.toString());
            }

            @Override
            public void onPayClose() {
                dialog.dismiss();
            }

            @Override
            public void onPayClear() {
            }
        });

        return dialog;
    }

    /**
     * Checks the fields in form order and stops at the first empty one, showing that field's label
     * as a toast. Returns true when submission must be blocked. Every getter trims, so input made
     * only of spaces counts as empty.
     */
    private boolean checkNull() {
        if (TextUtils.isEmpty(getFirstName())) {
            ToastyUtils.showShort(R.string.first_name);
            return true;
        }
        if (TextUtils.isEmpty(getLastName())) {
            ToastyUtils.showShort(R.string.last_name);
            return true;
        }
        if (TextUtils.isEmpty(getAddress())) {
            ToastyUtils.showShort(R.string.address);
            return true;
        }
        if (TextUtils.isEmpty(getCity())) {
            ToastyUtils.showShort(R.string.city);
            return true;
        }
        if (TextUtils.isEmpty(getState())) {
            ToastyUtils.showShort(R.string.state);
            return true;
        }
        if (TextUtils.isEmpty(getZipcode())) {
            ToastyUtils.showShort(R.string.zip_code);
            return true;
        }
        if (TextUtils.isEmpty(getPhone())) {
            ToastyUtils.showShort(R.string.phone);
            return true;
        }
        return false;
    }

    @Override
    public String getFirstName() {
        return mEditFirstName.getText().toString().trim();
    }

    @Override
    public String getLastName() {
        return mEditLastName.getText().toString().trim();
    }

    @Override
    public String getAddress() {
        return mEditAddress.getText().toString().trim();
    }

    @Override
    public String getCity() {
        return mEditCity.getText().toString().trim();
    }

    /**
     * Reads the label filled by the state picker or by updateUI.
     */
    @Override
    public String getState() {
        return mTextSate.getText().toString().trim();
    }

    @Override
    public String getZipcode() {
        return mEditZipcode.getText().toString().trim();
    }

    /**
     * Returns the formatted text with its parentheses and dash, not the bare digits.
     */
    @Override
    public String getPhone() {
        return mEditPhone.getText().toString().trim();
    }

    @Override
    public void loadStateListSuccess(List<StateBean> states) {
        // A null or empty list is ignored, so any earlier list and the picker's contents stay as
        // they were.
        if (states == null || states.size() == 0) {
            return;
        }

        stateList = states;
        if (pickerView != null) {
            pickerView.setPicker(stateList);
        }
    }

    @Override
    public void loadStateListFailed(String error) {
        ToastyUtils.showShort(error);
    }

    @Override
    public void createNewAddressSuccess(AddressOperateResultBean result) {
        // A null result leaves the screen open without any message.
        if (result == null)
            return;

        // RESULT_OK is set before closing so that it reaches the calling screen.
        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void createNewAddressFailed(String error) {
        ToastyUtils.showShort(error);
    }

    @Override
    public void updateOldAddressSuccess(AddressOperateResultBean result) {
        if (result == null)
            return;

        setResult(RESULT_OK);
        onBackPressed();
    }

    @Override
    public void updateOldAddressFailed(String error) {
        ToastyUtils.showShort(error);
    }

    @Override
    public void showLoading() {
        LoadingDialog.showDialogForLoading(this, getResources().getString(R.string.loading), false);
    }

    @Override
    public void showContent() {
        LoadingDialog.cancelDialogForLoading();
    }

    @Override
    public void showError() {
        ToastyUtils.showShort(R.string.toast_network_failure);
    }


    private OptionsPickerView createStateSelectPicker() {
        // Inside the lambdas, this.pickerView is the field, not the local below. It is only
        // assigned after build returns, which happens before any click can arrive.
        OptionsPickerView pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            StateBean pickerBean = stateList.get(options1);

            mTextSate.setText(pickerBean.getPickerViewText());
        })
                .setLayoutRes(R.layout.wheel_view_single_select, layoutView -> {
                    // The custom layout supplies its own cancel and confirm buttons. Confirm must
                    // call returnData so the selection callback above runs before the picker is
                    // dismissed.
                    TextView tvCancel = (TextView) layoutView.findViewById(R.id.tv_cancel);
                    TextView tvSure = (TextView) layoutView.findViewById(R.id.tv_confirm);
                    tvSure.setOnClickListener(v -> {
                        this.pickerView.returnData();
                        this.pickerView.dismiss();
                    });
                    tvCancel.setOnClickListener(v -> this.pickerView.dismiss());
                })
                .isDialog(false) //是否显示为对话框样式
                .build();
        return pickerView;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_create;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the transition with no enter animation and from_bottom_exit for this screen.
        // Cancel and both success callbacks close the screen through this method.
        overridePendingTransition(0, R.anim.from_bottom_exit);
    }
}
