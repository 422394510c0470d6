/*
 * Keeps a submit button disabled until every registered text field holds non-blank text. create
 * starts the builder, setButton disables the button at once, addInput collects fields, and apply
 * attaches one watcher to each field collected so far. All watchers share the inputs list and the
 * button. setButton must run before any text changes, and a field added after apply gets no
 * watcher, though it still counts in every check.
 */
package com.telnolia.zqt_partners.util;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * @classname: SubmitButtonBinder
 * @classnote: 绑定底部提交按钮的管理类
 */
public class SubmitButtonBinder {
    private Button button;

    private List<EditText> inputs = new ArrayList();

    private SubmitButtonBinder() {

    }

    /**
     * 获取实例
     *
     * @return
     */
    public static SubmitButtonBinder create() {
        return new SubmitButtonBinder();
    }


    /**
     * 设置底部按钮
     *
     * @param button
     * @return
     */
    public SubmitButtonBinder setButton(Button button) {
        this.button = button;
        button.setEnabled(false);
        return this;
    }

    /**
     * 加入输入框
     *
     * @param editText
     * @return
     */
    public SubmitButtonBinder addInput(EditText editText) {
        inputs.add(editText);
        return this;
    }


    /**
     * 应用,开始设置输入框刷听事件
     */
    public void apply() {
        addWatchers();
    }

    /**
     * 添加输入框刷听事件
     */
    private void addWatchers() {
        for (int i = 0; i < inputs.size(); i++) {
            inputs.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A field that becomes empty disables the button at once, without checking the
                    // other fields.
                    if (s.length() == 0) {
                        disableButton();
                        return;
                    }
                    // flag ends true only when every field trims to non-empty. Example: with
                    // fields "ab" and "  ", the loop stops at the second field with flag false,
                    // since whitespace-only text counts as empty here even though the check above
                    // only catches length 0.
                    boolean flag = false;
                    for (int i = 0; i < inputs.size(); i++) {
                        if (inputs.get(i).getText().toString().trim().length() == 0) {
                            flag = false;
                            break;
                        } else {
                            flag = true;
                        }
                    }
                    if (flag) {
                        enableButton();
                    } else {
                        disableButton();
                    }
                }
            });
        }
    }

    /**
     * 启用按钮
     */
    private void enableButton() {
        button.setEnabled(true);
    }

    /**
     * 停用按钮
     */
    private void disableButton() {
        button.setEnabled(false);
    }

}
