/*
 * Binds EditPersonalProfileActivity to its layout through Butter Knife: bind looks up each
 * required view in source by id, casts it into the matching package-visible field, and gives four
 * views a debounced click listener that calls onClickEvent. unbind nulls the same fields so the
 * activity no longer holds its views after binding ends.
 */
package com.Dorvimex.Gesoo.module.mine.main;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.Dorvimex.Gesoo.R;

public class EditPersonalProfileActivity$$ViewBinder<T extends EditPersonalProfileActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.root_layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'btnCancle' and method 'onClickEvent'");
    target.btnCancle = finder.castView(view, R.id.txt_cancel, "field 'btnCancle'");
    // DebouncingOnClickListener ignores a click that arrives right after another one, so a double
    // tap on cancel does not run onClickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_realname, "field 'mEditRealname'");
    target.mEditRealname = finder.castView(view, R.id.edit_realname, "field 'mEditRealname'");
    view = finder.findRequiredView(source, R.id.edit_username, "field 'mEditUsername'");
    target.mEditUsername = finder.castView(view, R.id.edit_username, "field 'mEditUsername'");
    view = finder.findRequiredView(source, R.id.edit_intro, "field 'mEditBio'");
    target.mEditBio = finder.castView(view, R.id.edit_intro, "field 'mEditBio'");
    view = finder.findRequiredView(source, R.id.edit_email, "field 'mEditEmail'");
    target.mEditEmail = finder.castView(view, R.id.edit_email, "field 'mEditEmail'");
    // The mobile view is both stored as mTextPhone and made clickable, because tapping it opens
    // the phone keypad dialog instead of editing in place.
    view = finder.findRequiredView(source, R.id.edit_mobile, "field 'mTextPhone' and method 'onClickEvent'");
    target.mTextPhone = finder.castView(view, R.id.edit_mobile, "field 'mTextPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.edit_sex, "field 'mTextSex'");
    target.mTextSex = finder.castView(view, R.id.edit_sex, "field 'mTextSex'");
    view = finder.findRequiredView(source, R.id.rel_invitation_code, "field 'relInvitationCode'");
    target.relInvitationCode = finder.castView(view, R.id.rel_invitation_code, "field 'relInvitationCode'");
    view = finder.findRequiredView(source, R.id.edit_invitation_code, "field 'mEditInvitationCode'");
    target.mEditInvitationCode = finder.castView(view, R.id.edit_invitation_code, "field 'mEditInvitationCode'");
    // The save and sex rows get only a click listener and no field, so unbind has nothing to clear
    // for them.
    view = finder.findRequiredView(source, R.id.txt_save, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_sex, "method 'onClickEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEvent(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.layout = null;
    target.btnCancle = null;
    target.mEditRealname = null;
    target.mEditUsername = null;
    target.mEditBio = null;
    target.mEditEmail = null;
    target.mTextPhone = null;
    target.mTextSex = null;
    target.relInvitationCode = null;
    target.mEditInvitationCode = null;
  }
}
