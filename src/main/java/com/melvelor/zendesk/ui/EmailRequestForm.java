/*
 * Builds and validates an e-mail input field and reports to its owner through two callbacks.
 * createView inflates the field, reports the initial validity, and routes validation, text changes
 * and the keyboard action back here. The Done action hides the keyboard and fires onSubmit. Both
 * callbacks must be set before createView, and the getters and setters need createView to have
 * run.
 */
package com.melvelor.zendesk.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melvelor.ExtensionsKt;
import com.melvelor.R;
import com.melvelor.util.KeyboardUtils;
import com.melvelor.view.LoginEditText;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EmailRequestForm {
    private LoginEditText emailField;

    /**
     * Called with the current validity on creation and after every text change.
     */
    public Function1<Boolean, Unit> onValidityChanged;
    public Function1<Unit, Unit> onSubmit;

    public View createView(LayoutInflater inflater, ViewGroup container) {
        emailField = (LoginEditText) inflater.inflate(R.layout.missingdata_handler_email, container, false);
        onValidityChanged.invoke(isEmailValid());
        emailField.setValidation(this::validateEmail);
        emailField.setAfterTextChanged(this::onEmailTextChanged);
        emailField.getEditTextField().setOnEditorActionListener(this::onEditorAction);
        return emailField;
    }

    /**
     * Ignores its argument and re-reads the field's current text.
     */
    private Boolean validateEmail(String email) {
        return isEmailValid();
    }

    private Unit onEmailTextChanged(Editable editable) {
        return onValidityChanged.invoke(isEmailValid());
    }

    private boolean onEditorAction(TextView textView, int inputType, KeyEvent keyEvent) {
        // Only the Done action is consumed; returning false lets other actions proceed as usual.
        if (inputType == EditorInfo.IME_ACTION_DONE) {
            KeyboardUtils.hideKeyboard(ExtensionsKt.editText(emailField));
            onSubmit.invoke(Unit.INSTANCE);
            return true;
        }
        return false;
    }

    public String getEmail() {
        return emailField.getText();
    }

    public boolean isEmailValid() {
        String email = getEmail();
        if (TextUtils.isEmpty(email)) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        }
    }

    public void setEmail(String email) {
        emailField.setText(email);
    }
}
