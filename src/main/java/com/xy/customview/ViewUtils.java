/*
 * Adds a hidden 20 dp tap target to an activity that opens a debug menu after more than five taps.
 * The menu items switch the stored inAudit mode, turn on a wrong-endpoint mode, copy and show the
 * stored login JSON, clear preferences, or list version details. Several actions finish the
 * activity, so the new setting takes effect on the next start. count, handler and audit are static
 * and are shared by every activity that calls setAuditview.
 */
package com.xy.customview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.game.main.CmgameApplication;
import com.callevex.sdk.Configure;
import com.xy.httpreq.HttpjsonUtils;
import com.xy.utils.AES;
import com.xy.utils.DeviceUtils;
import com.xy.utils.SpUtils;
import com.xy.utils.Utils;

public class ViewUtils {

    /**
     * Tap counter shared across all calls; it is reset to 0 when the menu opens, so six taps are
     * needed each time (taps raise it 1 to 6, and 6 > 5 opens the menu).
     */
    static int count = 0;
    static Handler handler = new Handler();
    /**
     * Mode last computed or chosen in setisAudit, kept between dialogs because it is static.
     */
    static boolean audit = false;

    public static void setAuditview(final Activity context) {
        LinearLayout rootLayout = new LinearLayout(context);
        rootLayout.setGravity(Gravity.RIGHT);
        final TextView testView = new TextView(context);
        LinearLayout.LayoutParams rootlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The TextView has no text, so it shows as an empty 20 dp square, and the right gravity of
        // the full-width row places it at the right edge.
        rootLayout.addView(testView, new LinearLayout.LayoutParams(Utils.dip2px(CmgameApplication.mContext, 20), Utils.dip2px(CmgameApplication.mContext, 20)));
        context.addContentView(rootLayout, rootlp);
        testView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                count++;
                if (count > 5) {
                    count = 0;
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setItems(new String[]{"审核模式", "接口错误", "参数详情", "清除缓存", "查看版本"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, final int i) {
                            // Each choice runs one second later, after the list dialog has been
                            // cancelled below.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Indices follow the item array: 0 audit mode, 1 error
                                    // endpoint, 2 parameters, 3 clear cache, 4 version.
                                    switch (i) {
                                        case 0:
                                            setisAudit(context);
                                            break;
                                        case 1:
                                            setErrorReq(context);
                                            break;
                                        case 2:
                                            setParams(context);
                                            break;
                                        case 3:
                                            // Wipes everything SpUtils has stored, including
                                            // inAudit, then finishes the activity.
                                            SpUtils.clear(context);
                                            context.finish();
                                            break;
                                        case 4:
                                            setVersion(context);
                                            break;
                                    }
                                }
                            }, 1000);
                            dialogInterface.cancel();
                        }
                    });
                    builder.setCancelable(false).create().show();
                }
            }
        });
    }

    /**
     * For inAudit 0 (unset), audit is true when the installed version code differs from
     * serverVersion; 1 means normal and 2 means audit, and any other value, such as 3, leaves
     * audit as it was. Confirming flips audit and stores 2 or 1. Example: stored 0 and versions
     * differ, so audit is true, the title offers the normal mode, and Yes stores 1.
     */
    private static void setisAudit(final Activity context) {
        int auditMode = SpUtils.getInt(context, "inAudit");
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (auditMode == 0) {
            //本地判断
            if (DeviceUtils.getAppVersionCode(context) != HttpjsonUtils.getInstance().getInt("serverVersion")) {
                audit = true;
            } else {
                audit = false;
            }
        } else {
            if (auditMode == 1) audit = false;
            if (auditMode == 2) audit = true;
        }
        builder.setTitle(audit ? "是否切换为正式模式" : "是否切换审核模式").setPositiveButton("是，请手动重启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                audit = !audit;
                SpUtils.put(context, "inAudit", audit ? 2 : 1);
                context.finish();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).setCancelable(false).create().show();
    }

    private static void setErrorReq(final Activity context) {
        new AlertDialog.Builder(context).setTitle("是否切换成错误接口模式").setPositiveButton("是,请手动重启", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // 3 is neither 1 nor 2, so a later setisAudit keeps the previous audit flag
                // instead of deriving it.
                SpUtils.put(context, "inAudit", 3);
                context.finish();
            }
        }).setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        }).setCancelable(false).create().show();
    }

    /**
     * Falls back to decoding HttpjsonUtils.jsonstr when no loginjson is stored; the "" +
     * concatenation turns a null result into the text null instead of throwing.
     */
    private static void setParams(Activity activity) {
        String loginjson = SpUtils.getStr(CmgameApplication.mContext, "loginjson");
        if (loginjson == null || "".equals(loginjson)) {
            loginjson = AES.decode(HttpjsonUtils.jsonstr);
        }
        Configure.copy("" + loginjson, activity);
        Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
        new AlertDialog.Builder(activity).setMessage("" + loginjson).create().show();
    }

    /**
     * Lists fixed version labels together with the installed version code and name; tapping any
     * entry only closes the list.
     */
    private static void setVersion(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setItems(new String[]{"vivo", "SDK版本: 6", "更新时间:2021年9月2", "版本号：" + DeviceUtils.getAppVersionCode(activity), "版本名称：" + DeviceUtils.getAppVersionName(activity), "广告SDK版本:5.2.2.0_87ad723t", "游戏服务版本:4.6.4.3"}, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        builder.setCancelable(false).create().show();
    }
}
