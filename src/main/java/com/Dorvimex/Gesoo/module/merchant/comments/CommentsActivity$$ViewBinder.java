/*
 * Binds the four views of the comment-publishing screen to the activity's fields and clears them
 * again. bind looks each id up in the source view hierarchy and casts it to the field's type, and
 * unbind sets the same fields to null so the activity no longer holds those views.
 */
package com.Dorvimex.Gesoo.module.merchant.comments;

import android.view.View;

import butterknife.ButterKnife;

import com.Dorvimex.Gesoo.R;

public class CommentsActivity$$ViewBinder<T extends com.Dorvimex.Gesoo.module.merchant.comments.CommentsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, and each id must be present in the layout. The quoted
    // field name is the description used when a lookup or cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'mTvCancel'");
    target.mTvCancel = finder.castView(view, R.id.txt_cancel, "field 'mTvCancel'");
    view = finder.findRequiredView(source, R.id.txt_post, "field 'mTvPublish'");
    target.mTvPublish = finder.castView(view, R.id.txt_post, "field 'mTvPublish'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.edit_content, "field 'etContent'");
    target.etContent = finder.castView(view, R.id.edit_content, "field 'etContent'");
  }

  @Override
  public void unbind(T target) {
    target.mTvCancel = null;
    target.mTvPublish = null;
    target.ratingbar = null;
    target.etContent = null;
  }
}
