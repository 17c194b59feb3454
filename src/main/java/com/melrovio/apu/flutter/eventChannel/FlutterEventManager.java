/*
 * Takes JSON messages sent from Flutter, reads their integer "eventType" and carries out the
 * matching native action: querying location, unread count or app version, logging into or out of
 * the IM SDK, opening chat or message screens, listing, deleting or sending IM messages, or
 * launching another app or activity. parseEvent is the single entry point and dispatches to
 * private helpers, which share the Activity and the channel reply handed to the constructor.
 * Location, unread count and app version are answered synchronously at the end of parseEvent; the
 * chat list is answered later from an SDK callback, and the other events send nothing back.
 */
package com.melrovio.apu.flutter.eventChannel;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.melrovio.apu.MyApplication;
import com.melrovio.apu.bean.AppVersionMsgBean;
import com.melrovio.apu.bean.ImChatMsgBean;
import com.melrovio.apu.bean.ImUnreadCountMsgBean;
import com.melrovio.apu.bean.LocationMsgBean;
import com.melrovio.apu.im.session.extension.HouseAttachment;
import com.melrovio.apu.module.im.ImMessageListActivity;
import com.melrovio.apu.module.superdata.SuperDataMainActivity;
import com.melrovio.apu.utils.GDMapUtils;
import com.melrovio.apu.utils.GsonUtils;
import com.melrovio.apu.utils.PrintUtils;
import com.baidu.location.BDLocation;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收来自于Flutter的消息
 */
public class FlutterEventManager {

    /**
     * Context used to start activities, IM sessions and to reach the package manager.
     */
    private Activity mActivity;
    /**
     * Reply handle of the Flutter message channel; used both synchronously in parseEvent and
     * asynchronously from the recent-contacts callback.
     */
    private BasicMessageChannel.Reply mBmcReply;

    public FlutterEventManager(Activity activity, BasicMessageChannel.Reply bmcReply){
        mActivity = activity;
        mBmcReply = bmcReply;
    }

    /**
     * Malformed JSON is printed and ignored, so Flutter gets no reply; a missing "eventType" reads
     * as 0 through optInt and matches no case, also producing no reply.
     */
    @SuppressWarnings(value = {"unchecked", "deprecation"})
    public void parseEvent(String event) throws Exception {
        JSONObject msgData = null;
        try {
            msgData = new JSONObject(event);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if(msgData == null){ return; }

        Object replyMsg = null;
        // Every optString or optInt field below falls back to an empty string or 0 when absent
        // rather than throwing.
        switch (msgData.optInt("eventType")){
            case ChannelMsgType.LOCATION:
                replyMsg = doLocation();
                break;
            case ChannelMsgType.IM_LOGIN:
                loginIM(msgData.optString("account"), msgData.optString("token"), msgData.optString("appKey"));
                break;
            case ChannelMsgType.IM_LOGOUT:
                logoutIM();
                break;
            case ChannelMsgType.IM_SINGLE_CHAT:
                startP2PChat(msgData.optString("id"));
                break;
            case ChannelMsgType.IM_GROUP_CHAT:
                startTeamChat(msgData.optString("id"));
                break;
            case ChannelMsgType.TO_MSG_CENTER:
                toMsgCenter();
                break;
            case ChannelMsgType.START_XL:
                startXlApp();
                break;
            case ChannelMsgType.IM_MSG_UNREAD_COUNT:
                // Total unread count across all sessions, read synchronously from the SDK's local
                // state and wrapped so it serialises as a JSON object.
                int count = NIMClient.getService(MsgService.class).getTotalUnreadCount();
                replyMsg = new ImUnreadCountMsgBean(count);
                break;
            case ChannelMsgType.APP_VERSION:
                replyMsg = getAppVersionInfo();
                break;
            case ChannelMsgType.CHAT_MSG:
                getIMChatList();
                break;
            case ChannelMsgType.CHAT_DELETE:
                delIMSession(msgData.optString("sessionId"), msgData.optInt("sessionType"));
                break;
            case ChannelMsgType.IM_SEND_TEXT_MSG:
                sendIMTextMessage(msgData.optString("account"), msgData.optString("text"), msgData.optInt("sessionType"));
                break;
            case ChannelMsgType.IM_SEND_HOUSE_MSG:
                sendIMHouseMessage(msgData);
                break;
            case ChannelMsgType.TO_SUPER_DATA:
                SuperDataMainActivity.start(mActivity, msgData.optString("url"));
                break;
        }


        // Only cases that set replyMsg reply here; the chat list replies later from its own
        // callback.
        if(replyMsg != null){
            String jsonMsg = GsonUtils.toJson(replyMsg);
            PrintUtils.log("replyMsg:" + jsonMsg);
            mBmcReply.reply(jsonMsg);
        }
    }

    /**
     * 执行定位操作
     */
    private Object doLocation() {
        // Uses the location already cached by the application object rather than starting a new
        // fix, so the result may be stale or null.
        BDLocation bdLocation = MyApplication.getInstance().getBDLocation();
        LocationMsgBean locationMsg = new LocationMsgBean();
        // A location counts as valid only when a city name is present; otherwise the bean is
        // returned without any fields set by this method.
        if (bdLocation != null && !TextUtils.isEmpty(bdLocation.getCity())) {
            // 定位成功
            locationMsg.success = true;

            // Doubles become strings by concatenation, e.g. 31.2 becomes "31.2".
            locationMsg.bdLat = bdLocation.getLatitude()+"";
            locationMsg.bdLont = bdLocation.getLongitude()+"";

            // The same point is also converted by GDMapUtils.bd2gd and stored as a second
            // coordinate pair, so Flutter receives both forms.
            LatLng gdLatlon = GDMapUtils.bd2gd(bdLocation.getLatitude(), bdLocation.getLongitude());
            locationMsg.gdLat = gdLatlon.latitude+"";
            locationMsg.gdLont = gdLatlon.longitude+"";

            locationMsg.province = bdLocation.getProvince();
            locationMsg.city = bdLocation.getCity();
            locationMsg.cityCode = bdLocation.getAdCode();
            locationMsg.district = bdLocation.getDistrict();
            locationMsg.street = bdLocation.getStreet();
            locationMsg.address = bdLocation.getAddrStr();
        }

        return locationMsg;
    }

    /**
     * 打开单聊
     * @param uid
     */
    private void startP2PChat(String uid){
        NimUIKit.startP2PSession(mActivity, uid);
    }

    /**
     *
     * @param tid 群组tid
     */
    private void startTeamChat(String tid){
        NimUIKit.startTeamSession(mActivity, tid);
    }

    /**
     * 打开“消息”界面
     */
    private void toMsgCenter(){
        mActivity.startActivity(new Intent(mActivity, ImMessageListActivity.class));
    }

    /**
     * IM SDK登录
     * @param account
     * @param appToken
     * @param appKey
     */
    private void loginIM(final String account,
                         String appToken,
                         String appKey){
        PrintUtils.log("loginIM,account=" + account + ",appKey=" + appKey);
        // The app key comes from the Flutter message alongside account and token, so the login
        // target is chosen by the caller.
        final LoginInfo loginInfo = new LoginInfo(account, appToken, appKey);
        NimUIKit.login(loginInfo, new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                // The account is cached only after the SDK confirms login; failures and exceptions
                // are just logged and nothing is reported to Flutter.
                DemoCache.setAccount(param.getAccount());
                PrintUtils.log("IM登录成功");
            }

            @Override
            public void onFailed(int code) {
                PrintUtils.log("IM登录失败: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                PrintUtils.log("IM登录错误：" + exception.toString());
            }
        });
    }

    /**
     * IM SDK 退出
     */
    private void logoutIM(){
        PrintUtils.log("logoutIM");
        NimUIKit.logout();
    }

    /**
     * 打开星邻App
     * @return 是否已安装星邻App
     */
    private boolean startXlApp(){
        // Returns null when the package is not installed or has no launcher activity, in which
        // case nothing is opened.
        Intent launchIntent = mActivity.getPackageManager().getLaunchIntentForPackage("com.melrovio.neighbour");
        if(launchIntent != null){
            mActivity.startActivity(launchIntent);
            return true;
        }else {
            return false;
        }
    }

    /**
     * 获取 version code和name
     */
    private Object getAppVersionInfo(){
        // If the package lookup throws, the exception is swallowed and the bean is returned with
        // whatever defaults it has.
        AppVersionMsgBean versionMsg = new AppVersionMsgBean();
        try {
            PackageInfo info = MyApplication.getInstance().getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            versionMsg.setCode(info.versionCode);
            versionMsg.setName(info.versionName);
        } catch (Exception e) {
        }
        return versionMsg;
    }

    /**
     * IM聊天 - 获取聊天列表
     */
    private void getIMChatList(){
        // Asynchronous query; the reply is sent from onResult, after parseEvent has already
        // returned.
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable e) {
                        List<ImChatMsgBean> list = new ArrayList<>();
                        // The single-pass loop lets break skip straight to the fallback reply
                        // below.
                        do {
                            // recents参数即为最近联系人列表（最近会话列表）
                            if(code != 200 || recents == null || recents.size() == 0){
                                // A non-200 code, a null list or an empty list all end up in the
                                // fallback reply.
                                break;
                            }

                            for (RecentContact rc : recents) {
                                ImChatMsgBean chatMsg = new ImChatMsgBean();
                                chatMsg.setId(rc.getContactId());
                                // Display name resolved by the UI kit for this contact and session
                                // type.
                                chatMsg.setName(UserInfoHelper.getUserTitleName(rc.getContactId(), rc.getSessionType()));
                                chatMsg.setContent(rc.getContent());
                                // Message timestamp converted to display text by the UI kit's
                                // TimeUtil.
                                chatMsg.setTime(TimeUtil.getTimeShowString(rc.getTime(), true));
                                chatMsg.setUnreadCount(rc.getUnreadCount());
                                // Session type is encoded for Flutter as 0 for P2P and 1 for Team;
                                // any other type keeps the bean's default and gets no avatar.
                                if(rc.getSessionType() == SessionTypeEnum.P2P) {
                                    chatMsg.setSessionType(0);
                                    try {
                                        // Avatar lookup may return null user info; any exception
                                        // leaves the image unset instead of dropping the contact.
                                        chatMsg.setUserImage(NimUIKit.getUserInfoProvider().getUserInfo(rc.getContactId()).getAvatar());
                                    }catch (Exception ex){

                                    }
                                }else if(rc.getSessionType() == SessionTypeEnum.Team) {
                                    chatMsg.setSessionType(1);
                                    try {
                                        chatMsg.setUserImage(NimUIKit.getTeamProvider().getTeamById(rc.getContactId()).getIcon());
                                    }catch (Exception ex){

                                    }
                                }
                                list.add(chatMsg);
                            }

                            String replyData = GsonUtils.toJson(list);
                            PrintUtils.log("IMChatList：" + replyData);
                            // Success replies wrap the array in an object, e.g.
                            // {"chatArray":[...]}.
                            mBmcReply.reply("{\"chatArray\":" + replyData + "}");
                            return;
                        } while (false);

                        // The fallback reply is a bare JSON array, here always "[]", not the
                        // wrapped object, so Flutter must accept both shapes.
                        mBmcReply.reply(GsonUtils.toJson(list));
                    }
                });
    }

    /**
     * 发送文字消息
     * @param content
     * @param sessionType 0-单聊，1-群聊
     */
    private void sendIMTextMessage(String toAccount, String content, int sessionType){
        // Only 1 maps to Team; 0, a missing value or any other number sends as P2P.
        SessionTypeEnum type = (sessionType == 1) ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        IMMessage message = MessageBuilder.createTextMessage(toAccount, type, content);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }

    /**
     * IM聊天 - 删除聊天
     */
    private void delIMSession(String sessionId, int sessionType){
        // An empty session id is ignored so the SDK is never called without a target.
        if(TextUtils.isEmpty(sessionId)){
            return;
        }
        SessionTypeEnum type = (sessionType == 1) ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        // Removes the entry from the recent-contacts list; the next line also clears the stored
        // message history for that session.
        NIMClient.getService(MsgService.class).deleteRecentContact2(sessionId, type);
        NIMClient.getService(MsgService.class).clearChattingHistory(sessionId, type);
    }

    /**
     * 发送房源消息
     */
    private void sendIMHouseMessage(JSONObject msgData){

        // 发送自定义消息
        // 构造自定义附件
        HouseAttachment attachment = new HouseAttachment(msgData.toString());

        // 构建消息体
        SessionTypeEnum type = (msgData.optInt("sessionType") == 1) ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        // The whole incoming message, eventType included, is passed as the attachment's string
        // content; the recipient comes from "account" and the type follows the same 1 for Team
        // rule.
        IMMessage message = MessageBuilder.createCustomMessage(msgData.optString("account"), type, null, attachment);
        NIMClient.getService(MsgService.class).sendMessage(message, false);
    }
}
