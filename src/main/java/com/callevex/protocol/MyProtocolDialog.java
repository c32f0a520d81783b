/*
 * Builds a consent dialog: the positive button sets the stored flag first and then calls sure(),
 * while the negative button only calls oncancel(), so refusing leaves the flag unchanged.
 */
package com.callevex.protocol;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The user agreement and privacy protocol. Agreeing stores the consent, so later launches skip it.
 */
public class MyProtocolDialog extends AlertDialog {

    public interface dialogClick {
        void oncancel();

        void sure();
    }

    public MyProtocolDialog(final Context context, boolean cancelable, final dialogClick click) {
        super(context);
        // With cancelable false, the back key and touches outside do not cancel the dialog, so the
        // user has to press one of the two buttons.
        setCancelable(cancelable);
        setTitle("用户协议和隐私政策");
        setMessage("我们会按照《用户协议》和《隐私政策》收集设备信息，用于广告和游戏服务，并申请存储和电话权限。同意后开始游戏。");
        setButton(BUTTON_POSITIVE, "同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Set before sure() runs, so code in that callback already reads
                // getIsAgreeProtocol() as true.
                SharedInfoService.getInstance(context).setIsAgreeProtocol(true);
                click.sure();
            }
        });
        setButton(BUTTON_NEGATIVE, "不同意", new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                click.oncancel();
            }
        });
    }
}
