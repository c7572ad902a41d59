/*
 * Drives the side menu screen for the signed-in Parse user. It shows the name, description and
 * avatar from the cached current user, opens other screens from menu rows, and reloads the profile
 * from the server on a pull gesture. Tapping the avatar or the scan row first asks for camera and
 * storage permission. A granted avatar request opens a one-photo picker, and the picked image is
 * compressed and handed to the presenter for upload. Results return through onActivityResult by
 * request code and through the view callbacks, and each ends in a redraw of the profile or avatar.
 */
package com.Dorvimex.Gesoo.module.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.Dorvimex.Gesoo.R;
import com.Dorvimex.Gesoo.base.BaseFragment;
import com.Dorvimex.Gesoo.module.mine.address.AddressManageActivity;
import com.Dorvimex.Gesoo.module.mine.main.EditPersonalProfileActivity;
import com.Dorvimex.Gesoo.module.mine.order.OrderListActivity;
import com.Dorvimex.Gesoo.module.mine.thumbnail.presenter.impl.UploadThumbnailPresenterImpl;
import com.Dorvimex.Gesoo.module.mine.thumbnail.view.LeftMenuFragmentView;
import com.Dorvimex.Gesoo.module.mine.voucher.VouchersActivity;
import com.Dorvimex.Gesoo.module.qrcode.CaptureActivity;
import com.Dorvimex.Gesoo.module.settings.SettingsActivity;
import com.Dorvimex.Gesoo.module.system.SystemActivity;
import com.Dorvimex.Gesoo.util.ImageLoaderUtils;
import com.velrania.common.util.FileUtils;
import com.velrania.common.util.ToastyUtils;
import com.parse.GetCallback;
import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Provides the callbacks of the thumbnail view interface and acts as the swipe layout's refresh
 * listener.
 */
public class LeftMenuFragment extends BaseFragment<UploadThumbnailPresenterImpl>
        implements LeftMenuFragmentView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request types carried through the permission callback to choose between the photo picker and
     * the scanner.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_SCAN = 1;

    /**
     * Assigned by the generated binder after the view is inflated, so these are null before
     * binding and after unbind.
     */
    @Bind(R.id.swipe_container) SwipeRefreshLayout mSRefreshLayout;
    @Bind(R.id.user_head) ImageView ivUserHead;
    @Bind(R.id.user_name_text) TextView usernameText;
    @Bind(R.id.user_desc_text) TextView descText;

    /**
     * Created on first use and reused for later permission requests.
     */
    private RxPermissions rxPermissions;

    public static LeftMenuFragment newInstance() {
        return new LeftMenuFragment();
    }

    @Override
    protected UploadThumbnailPresenterImpl loadPresenter() {
        return new UploadThumbnailPresenterImpl(mParentActivity);
    }

    @Override
    protected void afterViewCreated() {
        mSRefreshLayout.setOnRefreshListener(this);
        mSRefreshLayout.setColorSchemeResources(R.color.main_color);
        // The pull distance is raised to 400 pixels so a short drag does not start a refresh.
        mSRefreshLayout.setDistanceToTriggerSync(400);

        showUserProfile();
    }

    private void showUserProfile() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) return;

        String fullName = user.getString("fullName");
        // A missing or empty fullName falls back to the account username; an empty description
        // shows the no_use string instead.
        usernameText.setText(TextUtils.isEmpty(fullName) ? user.getUsername() : fullName);
        String description = user.getString("description");
        descText.setText(TextUtils.isEmpty(description) ? getString(R.string.no_use) : description);

        showUserThumbnail();
    }

    private void showUserThumbnail() {
        ParseUser user = ParseUser.getCurrentUser();
        if (user == null) return;
        // With no thumbnail field, no file or an empty URL, the method returns and the image view
        // keeps whatever it already showed.
        if (user.get("thumbnail") == null) return;

        ParseFile thumbnail = (ParseFile) user.get("thumbnail");
        if (thumbnail == null) return;
        String thumbnailUrl = thumbnail.getUrl();
        if (TextUtils.isEmpty(thumbnailUrl)) return;

        ImageLoaderUtils.display(mParentActivity, ivUserHead, thumbnailUrl);
    }

    @OnClick({R.id.rel_order, R.id.rel_scan, R.id.rel_vouchers, R.id.rel_address_management,
            R.id.rel_settings, R.id.user_head, R.id.btn_edit})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_order:
                // Menu rows that need no input start their screen with no extras.
                startNextActivity(null, OrderListActivity.class);
                break;
            case R.id.rel_scan: {
                // Scanning and avatar picking both go through the permission request; only the
                // request type differs.
                requestCameraPermission(REQUEST_SCAN);
                break;
            }
            case R.id.rel_vouchers:
                startNextActivity(null, VouchersActivity.class);
                break;
            case R.id.rel_address_management:
                startNextActivity(null, AddressManageActivity.class);
                break;
            case R.id.rel_settings:
                startNextActivity(null, SettingsActivity.class);
                break;
            case R.id.user_head:
                requestCameraPermission(REQUEST_CAMERA);
                break;
            case R.id.btn_edit: {
                Bundle bundle = new Bundle();
                bundle.putBoolean(EditPersonalProfileActivity.KEY_IF_PERFECT_PROFILE, false);
                // Request code 1001 brings the result back to onActivityResult, which reloads the
                // profile after editing; the flag is passed as false.
                startNextActivityForResult(bundle, EditPersonalProfileActivity.class, 1001);
                // The slide-up animation is applied right after starting the activity, because
                // overridePendingTransition affects only the transition just requested.
                mParentActivity.overridePendingTransition(R.anim.from_bottom_enter , R.anim.fake_anim);
            }
            break;
        }
    }

    private void requestCameraPermission(final int requestType) {
        if (rxPermissions == null) rxPermissions = new RxPermissions(this);
        // Camera and external storage are requested together, and the subscriber receives one
        // result that is true only when every permission is granted.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) { // All requested permissions are granted
                switch (requestType) {
                    case REQUEST_CAMERA: {
                        // The picker allows one photo, with camera and GIFs and no preview, and
                        // returns under request code 233.
                        PhotoPicker.builder().setPhotoCount(1)
                                .setShowCamera(true).setShowGif(true)
                                .setPreviewEnabled(false)
                                .start(mParentActivity, LeftMenuFragment.this, 233);
                        break;
                    }
                    case REQUEST_SCAN:
                        startNextActivity(null, CaptureActivity.class);
                        break;
                }
            } else { // At least one permission is denied
                ToastyUtils.showShort(R.string.toast_permission_denied);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return;

        switch (requestCode) {
            case 233: {
                if (data == null) return;
                ArrayList<String> photos =
                        data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                if (photos == null || photos.size() == 0) return;
                // Only the first path is used, matching the picker's one-photo limit.
                compressWithLs(photos.get(0));
            }
            break;
            case 1001:
                // After the edit screen returns, the profile is redrawn from the cached current
                // user.
                showUserProfile();
                break;
        }
    }

    private void compressWithLs(String filePath) {
        if (TextUtils.isEmpty(filePath)) return;

        // Files under 100 KB are left uncompressed. On success the output file is uploaded. A
        // compression error is reported as a failed update.
        Luban.with(mParentActivity).load(filePath)
                .ignoreBy(100).setTargetDir(FileUtils.getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // The compressed file's absolute path is passed to the presenter's
                        // uploadThumbnail.
                        mPresenter.uploadThumbnail(file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        updateThumbnailFailed(e.getLocalizedMessage());
                    }
                }).launch();
    }

    @Override
    public void updateThumbnailSuccess() {
        // On a successful upload the avatar is reloaded from the current user's thumbnail field.
        showUserThumbnail();
    }

    @Override
    public void updateThumbnailFailed(String msg) {
        ToastyUtils.showShort(msg);
    }

    @Override
    public void onRefresh() {
        // The spinner is turned off only in the fetch callback; with no signed-in user the method
        // leaves for the system screen without clearing it.
        mSRefreshLayout.setRefreshing(true);

        ParseUser parseUser = ParseUser.getCurrentUser();
        if (parseUser == null) {
            startNextActivity(null, SystemActivity.class, true);
            return;
        }
        // Local copies put back after an earlier fetch would win over what the server now holds.
        parseUser.revert();
        parseUser.fetchInBackground((GetCallback<ParseObject>) (parseObject, e) -> {
            // Stopped before the error checks so that a failed or empty fetch still ends the
            // spinner.
            mSRefreshLayout.setRefreshing(false);
            if (e != null) return;
            if (parseObject == null) return;

            String fullName = parseObject.getString("fullName");
            // Each field is copied onto the cached user only when the fetched value is non-null,
            // so a field missing on the server keeps its local value.
            if (fullName != null) parseUser.put("fullName", fullName);
            String userName = parseObject.getString("username");
            if (userName != null) parseUser.setUsername(userName);
            String description = parseObject.getString("description");
            if (description != null) parseUser.put("description", description);
            String email = parseObject.getString("email");
            if (email != null) parseUser.setEmail(email);
            String phone = parseObject.getString("phone");
            if (phone != null) parseUser.put("phone", phone);
            Object thumbnailFile = parseObject.get("thumbnail");
            if (thumbnailFile != null) parseUser.put("thumbnail", thumbnailFile);
            String gender = parseObject.getString("gender");
            if (gender != null) parseUser.put("gender", gender);

            // The screen is redrawn from the cached user once the copies are in place.
            showUserProfile();
        });
    }

    @Override
    protected int initContentView() {
        return R.layout.fragment_left_menu;
    }

}
