/*
 * Starts periodic location updates and registers custom IM message parsing and item views when the
 * process starts, and exposes the application as a static singleton. The latest location fix is
 * cached in a field that other code reads through getBDLocation.
 */
package com.melrovio.apu;

import android.app.Application;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.melrovio.apu.im.session.extension.HouseAttachment;
import com.melrovio.apu.im.session.extension.MyCustomAttachParser;
import com.melrovio.apu.im.session.extension.UnknowAttachment;
import com.melrovio.apu.im.session.viewholder.MsgViewHolderHouse;
import com.melrovio.apu.im.session.viewholder.MsgViewHolderUnknow;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

public class MyApplication extends Application {

    /**
     * Set in onCreate, so getInstance returns null only if called before the application has been
     * created.
     */
    private static MyApplication sInstance;

    private LocationClient mLocationClient;
    /**
     * 最近一次定位结果，尚未定位时为null
     */
    private BDLocation mBDLocation;

    public static MyApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        initLocation();
        initIM();
    }

    public BDLocation getBDLocation() {
        return mBDLocation;
    }

    /**
     * 启动定位(百度经纬度坐标与地址，FlutterEventManager按此读取)，保存最近一次结果
     */
    private void initLocation() {
        mLocationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        option.setCoorType("bd09ll");
        option.setIsNeedAddress(true);
        // 60 * 1000 = 60000 ms, so after the first fix the client reports roughly once a minute.
        option.setScanSpan(60 * 1000);
        mLocationClient.setLocOption(option);
        // The listener is registered before start() so the very first fix also reaches
        // mBDLocation.
        mLocationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                mBDLocation = location;
            }
        });
        mLocationClient.start();
    }

    /**
     * 注册IM自定义消息的解析器和显示
     */
    private void initIM() {
        // The parser must be registered so incoming custom attachments are turned into objects;
        // each attachment class below is then drawn by its matching view holder.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new MyCustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(HouseAttachment.class, MsgViewHolderHouse.class);
        NimUIKit.registerMsgItemViewHolder(UnknowAttachment.class, MsgViewHolderUnknow.class);
    }
}
