/*
 * Dialog for choosing a save-flow model: the close button stores model 0 and the open button
 * stores model 1 through SystemDataMan. Each button then dismisses the dialog before calling the
 * optional OnFlowChosenListener, so the listener runs after the model is stored. Creating the
 * dialog also calls setSaveFlowFirst, whichever button is pressed later, and even if the dialog is
 * cancelled.
 */
package com.youdao.sw.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.youdao.news.R;
import com.youdao.sw.data.SystemDataMan;

public class SaveFlowDialog extends Dialog implements View.OnClickListener {

    Context context;
    int layoutRes;
    Activity activity;
    private OnFlowChosenListener flowListener;

    public SaveFlowDialog(Context context) {
        super(context);
        this.context = context;
        this.layoutRes = R.layout.saveflow_dialog;
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        this.activity = (Activity)context;
    }

    public SaveFlowDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
        this.activity = (Activity)context;
    }

    public SaveFlowDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
        this.activity = (Activity)context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutRes);
        // likeBtn holds the close button and refuseBtn holds the open button, as the ids show.
        View likeBtn = findViewById(R.id.closeBtn);
        View refuseBtn = findViewById(R.id.openBtn);
        likeBtn.setOnClickListener(this);
        refuseBtn.setOnClickListener(this);

        // onCreate runs once per dialog instance, when it is first shown, not on a button press.
        SystemDataMan.getSystemDataMan().setSaveFlowFirst();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                disableSaveFlow();
                this.dismiss();
                if (flowListener != null)
                    flowListener.onFlowChosen();
                break;
            case R.id.openBtn:
                enableSaveFlow();
                this.dismiss();
                if (flowListener != null)
                    flowListener.onFlowChosen();
                break;
            default:
                break;
        }
    }

    public interface OnFlowChosenListener {
        void onFlowChosen();
    }

    public void setFlowListener(OnFlowChosenListener listener) {
        this.flowListener = listener;
    }

    private void enableSaveFlow(){
        SystemDataMan.getSystemDataMan().setSaveFlowModel(1);
    }

    private void disableSaveFlow(){
        SystemDataMan.getSystemDataMan().setSaveFlowModel(0);
    }
}
