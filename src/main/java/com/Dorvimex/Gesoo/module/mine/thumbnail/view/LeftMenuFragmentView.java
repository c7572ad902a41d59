/*
 * Callback contract reporting whether a thumbnail update succeeded, or failed with a message.
 */
package com.Dorvimex.Gesoo.module.mine.thumbnail.view;

public interface LeftMenuFragmentView {

    void updateThumbnailSuccess();

    void updateThumbnailFailed(String msg);
}
