/*
 * Listens on a string message channel shared with Flutter and hands each incoming message,
 * together with its reply object, to a fresh FlutterEventManager for parsing and answering.
 */
package com.melrovio.apu.flutter.eventChannel;

import android.app.Activity;

import com.melrovio.apu.utils.PrintUtils;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StringCodec;

/**
 * 与Flutter通信的BasicMessageChannel，收到的每条消息连同其回复交给FlutterEventManager处理
 */
public class FlutterBMC implements BasicMessageChannel.MessageHandler<String> {

    /**
     * 通道名，Flutter端使用同名通道
     */
    public static final String CHANNEL_NAME = "FlutterBMC";

    private final Activity mActivity;
    private final BasicMessageChannel<String> mChannel;

    public FlutterBMC(Activity activity, BinaryMessenger messenger) {
        mActivity = activity;
        mChannel = new BasicMessageChannel<>(messenger, CHANNEL_NAME, StringCodec.INSTANCE);
        // The messenger keeps one handler per channel name, so a second FlutterBMC on the same
        // messenger replaces this one.
        mChannel.setMessageHandler(this);
    }

    @Override
    public void onMessage(String message, BasicMessageChannel.Reply<String> reply) {
        PrintUtils.log("FlutterBMC onMessage:" + message);
        try {
            // A new manager per message means no state carries over between messages; any
            // exception is only logged and never escapes into the channel.
            new FlutterEventManager(mActivity, reply).parseEvent(message);
        } catch (Exception e) {
            PrintUtils.log("FlutterBMC error:" + e.toString());
        }
    }
}
