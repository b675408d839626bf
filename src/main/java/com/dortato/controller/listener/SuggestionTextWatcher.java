/*
 * Watches a text field and, after each edit, reports the text length against a fixed 140-character
 * limit to SuggestionSendView; the before-change and on-change hooks do nothing.
 */
package com.dortato.controller.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.dortato.view.widget.ui.SuggestionSendView;

public final class SuggestionTextWatcher implements TextWatcher {

    private int maxLength;
    private SuggestionSendView suggestionView;

    public SuggestionTextWatcher(SuggestionSendView view) {
        suggestionView = view;
        maxLength = 140;
    }

    @Override
    public final void afterTextChanged(Editable editable) {

        // Every branch passes the current length, and empty text reports 0, so the view always
        // receives the live count.
        if (editable.toString().length() > 1000) {
            suggestionView.updateCount(maxLength, editable.toString().length());
        } else if (!TextUtils.isEmpty(editable)) {
            suggestionView.updateCount(maxLength, editable.toString().length());
        } else {
            suggestionView.updateCount(maxLength, 0);
        }

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {

    }

}
