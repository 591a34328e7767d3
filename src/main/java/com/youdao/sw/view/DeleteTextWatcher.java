/*
 * Forwards each finished text edit to the owning EditTextWithDelete by calling its
 * handleTextChanged, while the before and during callbacks do nothing.
 */
package com.youdao.sw.view;

import android.text.Editable;
import android.text.TextWatcher;

class DeleteTextWatcher implements TextWatcher {
    final EditTextWithDelete editText;

    DeleteTextWatcher(EditTextWithDelete editTextWithDelete) {
        this.editText = editTextWithDelete;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs once the Editable already holds the new text.
        this.editText.handleTextChanged();
    }
}
