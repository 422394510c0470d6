/*
 * Shows a frameless bottom sheet with female, male, cancel and OK options for picking a sex.
 * Tapping an option records its label and highlights it by swapping text colours; OK copies the
 * label into the text view given to the constructor and closes, while cancel and any other click
 * just close. The target view is held directly, so the caller's view changes without any result
 * callback.
 */
package com.telnolia.zqt_partners._activity._editPersonData;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.telnolia.zqt_partners.R;

@SuppressLint("ValidFragment")
public class SelectSexDialog extends DialogFragment implements View.OnClickListener{
    /**
     * The caller's view that OK writes into; set only in the constructor.
     */
    private TextView sexTarget;
    private AppCompatTextView femaleView,maleView;
    /**
     * Null until female or male is tapped; the edit screen makes a new dialog for each opening, so
     * an earlier pick does not carry over.
     */
    private String selectedSex;

    public SelectSexDialog(TextView sexTarget) {
        this.sexTarget = sexTarget;
    }

    /**
     * 更改样式
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called in onCreate so the no-frame style and custom theme apply before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CustomDialogStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is not shown as a dialog, so the window is
        // sized only when one exists.
        if (dialog != null) {
            //控制dialog的大小
            Window window = dialog.getWindow();
            //靠底部显示
            window.setGravity(Gravity.BOTTOM);
            //设置宽和高
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_sex, container, false);

        femaleView = view.findViewById(R.id.tv_female);
        femaleView.setOnClickListener(this);
        maleView = view.findViewById(R.id.tv_male);
        maleView.setOnClickListener(this);
        // Cancel and OK share this listener with the two options; onClick tells them apart by id.
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_ok).setOnClickListener(this);

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_female:
                selectedSex = "女";
                // The picked option turns black and the other gray, so the dark one marks the
                // current pick.
                femaleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_black));
                maleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_gray));
                break;
            case R.id.tv_male:
                selectedSex = "男";
                femaleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_gray));
                maleView.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_black));
                break;
            case R.id.tv_ok:
                // With nothing picked, OK resets the target to the prompt text, which the
                // presenter later saves as unknown.
                if(selectedSex==null||selectedSex.length()==0){
                    sexTarget.setText("请选择性别");
                }else {
                    sexTarget.setText(selectedSex);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
            default:
                dismiss();
                break;
        }
    }

}
