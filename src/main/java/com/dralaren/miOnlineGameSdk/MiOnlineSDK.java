/*
 * Wraps the game-center SDK: start-up, a two-step consent dialog, login and exit. Init registers
 * the app id and key with MiCommplatform. alertUserAgreement shows the agreement dialog unless
 * consent is already stored in the userAgreementResult preferences. That dialog leads to
 * alertUserAgreement2, the privacy dialog, which stores consent. Both paths end in onUserAgreed
 * and Login, and refusing kills the process. Login retries until the SDK reports success, then
 * starts the game's plugin interface through AppActivity.
 */
package com.dralaren.miOnlineGameSdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class MiOnlineSDK {

    private static String TAG="studio_MiOnlineSDK";

    public static void Init(Application application,String appid,String appkey){

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appid);
        appInfo.setAppKey(appkey);

        // The init callbacks only log and do not start consent or login.
        MiCommplatform.Init(application, appInfo, new OnInitProcessListener() {

            @Override
            public void finishInitProcess(List<String> messages, int code) {
                //初始化成功回调
                Log.e(TAG,"Init success");
            }

            @Override
            public void onMiSplashEnd() {
                //初始化进入闪屏广告结束回调
                Log.e(TAG,"Init onMiSplashEnd");
            }

        });
    }

    public static void alertUserAgreement(Activity activity){

        if(activity==null) return;
        // Both dialog methods read the same preference file and key, but only alertUserAgreement2
        // writes true to it, so agreeing in the first dialog alone is not remembered.
        SharedPreferences prefs=activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        boolean userAgreementResult = prefs.getBoolean("userAgreementResult", false);
        // With consent stored, onUserAgreed is reported again on each call before login, and no
        // dialog is shown.
        if (userAgreementResult){
            MiCommplatform.getInstance().onUserAgreed(activity);
            Login(activity);
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // Not cancelable, so back or a tap outside cannot close it; only the two buttons end
            // it.
            builder.setCancelable(false);
            builder.setTitle("重要提示");
            // The str argument is ignored by agreementLinksView; the links are fixed inside it.
            TextView tv = agreementLinksView(activity,"");
            builder.setView(tv);
            // Agreeing here opens the privacy dialog; refusing ends the app by killing its own
            // process.
            builder.setNegativeButton("同意",(dialog, which) -> {
                alertUserAgreement2(activity);
            });
            builder.setPositiveButton("拒绝",(dialog, which) -> {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            });
            builder.create().show();

        }
    }

    public static void alertUserAgreement2(Activity activity){
        if(activity==null) return;
        SharedPreferences prefs=activity.getSharedPreferences("userAgreementResult", Context.MODE_PRIVATE);
        boolean userAgreementResult = prefs.getBoolean("userAgreementResult", false);
        // Checks the stored flag again, so a direct call after consent goes straight to login.
        if (userAgreementResult){
            MiCommplatform.getInstance().onUserAgreed(activity);
            Login(activity);
        }
        else{
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setCancelable(false);
            builder.setTitle("重要提示");
            // The escaped string becomes the text of the privacy link.
            TextView tv = privacyLinkView(activity,"\u300a\u2f29\u2f76\u6e38\u620f\u670d\u52a1\u9690\u79c1\u653f\u7b56\u300b");
            builder.setView(tv);
            builder.setNegativeButton("同意",(dialog, which) -> {

                // onUserAgreed is reported before the flag is stored; apply writes the flag in the
                // background, and Login follows the dismiss.
                MiCommplatform.getInstance().onUserAgreed(activity);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("userAgreementResult", true);
                editor.apply();

                dialog.dismiss();
                Login(activity);
            });
            builder.setPositiveButton("拒绝",(dialog, which) -> {
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            });

            builder.create().show();

        }
    }

    /**
     * Builds rich text from HTML: Html.fromHtml turns the anchors into link spans, and
     * LinkMovementMethod makes them respond to taps; the padding is in pixels.
     */
    private static TextView agreementLinksView(Activity activity, String str){

        TextView tv=new TextView(activity);

        String link1="<a href = 'http://www.studio.example/p1.html' >用户协议</a>";
        String link2="<a href = 'http://www.studio.example/p2.html' >隐私政策</a>";

        String s1="<font>为了保障你的使用权益请先阅读我们的"+link1+"和"+link2+"<br><br>";

        String s2="<font><b>同意以上用户协议和隐私政策即可进入下一步</b></font>";

        String all=s1+s2;

        tv.setText(Html.fromHtml(all));

        tv.setPadding(20,10,20,0);

        tv.setMovementMethod(LinkMovementMethod.getInstance());

        return tv;
    }

    /**
     * Works like agreementLinksView, but puts the str argument as the anchor text between the
     * explanation and the closing bold line.
     */
    private static TextView privacyLinkView(Activity activity, String str){

        TextView tv=new TextView(activity);

        String s1="<font><b>本游戏接⼊了⼩⽶游戏服务SDK，提供登录和⽀付以及实名制服务，所收集信息请阅读</b></font>";
        String s2="<font><b>同意以上隐私政策即可继续游戏</b></font>";
        String link1="<a href = 'https://privacy.mi.com/xiaomigame-sdk/zh_CN/' >"+ str +"</a><br><br>";

        String all=s1+link1+s2;

        tv.setText(Html.fromHtml(all));

        tv.setPadding(20,10,20,0);

        tv.setMovementMethod(LinkMovementMethod.getInstance());

        return tv;
    }

    public static void Login(Activity activity){

        if(activity==null) return;

        // Login is posted to the UI thread, so it can be called from any thread, including from
        // inside its own login callback.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MiCommplatform.getInstance().miLogin(activity, new OnLoginProcessListener() {
                    @Override
                    public void finishLoginProcess(int code, MiAccountInfo account) {
                        // Code 0 is success; every other code, the three listed ones included,
                        // calls Login again, so login repeats until it succeeds.
                        switch (code) {
                            case -18006:
                                Login(activity);
                                break;
                            case -102:
                                Login(activity);
                                break;
                            case -12:
                                Login(activity);
                                break;
                            case 0:
                                //登陆成功
                                account.getUid();
                                // On success the game's plugin interface is started through
                                // AppActivity.
                                AppActivity.InitGamePlugInterface();
                                break;
                            default:
                                //其余结果重新登录
                                Login(activity);
                                break;
                        }
                    }
                });
            }
        });

    }

    public static void exit(Activity activity){

        if(activity == null) return;

        // Hands exit to the SDK's exit flow; only callback code 10001 kills the process, and any
        // other code leaves the game running.
        MiCommplatform.getInstance().miAppExit(activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == 10001) {
                    //关闭游戏
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
    }

}
