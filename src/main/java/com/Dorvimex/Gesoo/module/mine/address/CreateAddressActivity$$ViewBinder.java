/*
 * Wires the views of CreateAddressActivity's layout into its fields and sends their clicks to one
 * handler. bind finds each required view by id in the given source, casts it to the field's type
 * and stores it on the target. Four views also get a debounced click listener that calls
 * onClickEvent, which tells them apart by view id. unbind clears the same nine fields.
 */
package com.Dorvimex.Gesoo.module.mine.address;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class CreateAddressActivity$$ViewBinder<T extends CreateAddressActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description when the id is not in the layout, so
        // every id bound here must exist in the inflated layout.
        target.rootLayout = finder.castView(finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'"), R.id.root_layout, "field 'rootLayout'");
        target.textTitle = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'textTitle'"), R.id.text_title, "field 'textTitle'");
        target.mEditFirstName = finder.castView(finder.findRequiredView(source, R.id.edit_firstname, "field 'mEditFirstName'"), R.id.edit_firstname, "field 'mEditFirstName'");
        target.mEditLastName = finder.castView(finder.findRequiredView(source, R.id.edit_lastname, "field 'mEditLastName'"), R.id.edit_lastname, "field 'mEditLastName'");
        target.mEditAddress = finder.castView(finder.findRequiredView(source, R.id.edit_address, "field 'mEditAddress'"), R.id.edit_address, "field 'mEditAddress'");
        target.mEditCity = finder.castView(finder.findRequiredView(source, R.id.edit_city, "field 'mEditCity'"), R.id.edit_city, "field 'mEditCity'");
        target.mTextSate = finder.castView(finder.findRequiredView(source, R.id.text_state, "field 'mTextSate'"), R.id.text_state, "field 'mTextSate'");
        target.mEditZipcode = finder.castView(finder.findRequiredView(source, R.id.edit_zipcode, "field 'mEditZipcode'"), R.id.edit_zipcode, "field 'mEditZipcode'");
        // The phone view is looked up once and used both as the field and as a click source, so
        // tapping it reaches onClickEvent like the buttons do.
        view = finder.findRequiredView(source, R.id.edit_phone, "field 'mEditPhone' and method 'onClickEvent'");
        target.mEditPhone = finder.castView(view, R.id.edit_phone, "field 'mEditPhone'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClickEvent(v);
                    }});
        // Cancel, confirm and the state row are bound only for clicks and have no fields on the
        // activity.
        view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClickEvent'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClickEvent(v);
                    }});
        view = finder.findRequiredView(source, R.id.btn_confirm, "method 'onClickEvent'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClickEvent(v);
                    }});
        view = finder.findRequiredView(source, R.id.rel_state, "method 'onClickEvent'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onClickEvent(v);
                    }});
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared here; the listeners attached in bind stay on their views.
        target.rootLayout = null;
        target.textTitle = null;
        target.mEditFirstName = null;
        target.mEditLastName = null;
        target.mEditAddress = null;
        target.mEditCity = null;
        target.mTextSate = null;
        target.mEditZipcode = null;
        target.mEditPhone = null;
    }
}
