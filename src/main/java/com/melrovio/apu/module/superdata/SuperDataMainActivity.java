/*
 * Hosts a web page in a WebView and exposes native features to it. start() launches the activity
 * with a URL extra. initWebView appends the stored login values to that URL, loads it, and
 * registers the activity as the JavaScript object "android", so the page can call every
 * @JavascriptInterface method. Several fields are shared across callbacks: uploadFile/uploadFiles
 * hold a pending file-chooser request until startFileSelector or clear answers it, permissionAgree
 * gates the downloads, and mLoadFail carries a load error from onReceivedError to onPageFinished.
 * Payments go to PayUtils, and a success comes back as an EventBus string that onEvent passes to
 * the page's appback().
 */
package com.melrovio.apu.module.superdata;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrovio.apu.R;
import com.melrovio.apu.base.BaseActivity;
import com.melrovio.apu.bean.SuperDataPayBean;
import com.melrovio.apu.bean.SuperDataWxBean;
import com.melrovio.apu.constant.SPConst;
import com.melrovio.apu.databinding.SuperDataActivityMainBinding;
import com.melrovio.apu.utils.ActivityForRequestUtils;
import com.melrovio.apu.utils.AppUtils;
import com.melrovio.apu.utils.Base64Util;
import com.melrovio.apu.utils.DownFileUtils;
import com.melrovio.apu.utils.FileManagerUtils;
import com.melrovio.apu.utils.FileUtil;
import com.melrovio.apu.utils.OnekeyShareUtils;
import com.melrovio.apu.utils.OpenFileUtil;
import com.melrovio.apu.utils.PayUtils;
import com.melrovio.apu.utils.PrintUtils;
import com.melrovio.apu.utils.RxPermissionsUtils;
import com.melrovio.apu.utils.SharedPreferencesUtils;
import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import me.jessyan.progressmanager.body.ProgressInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>超级数据</p>
 */
public class SuperDataMainActivity extends BaseActivity<SuperDataActivityMainBinding> {

    /**
     * Intent extra key for the start URL. It is read in initWebView and again in
     * shouldOverrideUrlLoading, so the host of this original URL decides which links stay inside
     * the WebView.
     */
    private static final String EXTRA_URL = "EXTRA_URL";
    /**
     * 支付成功
     */
    public static final String SUPER_DATA_PAY_SUCCEED = "SUPER_DATA_PAY_SUCCEED";
    /**
     * 支付失败
     */
    public static final String SUPER_DATA_PAY_FAILURE = "SUPER_DATA_PAY_FAILURE";

    /**
     * Callback from the single-Uri openFileChooser variants. It must be answered once, with a Uri
     * or null, and then set to null; startFileSelector and clear both do this.
     */
    private ValueCallback<Uri> uploadFile;
    /**
     * Callback from onShowFileChooser. It follows the same answer-once rule as uploadFile.
     */
    private ValueCallback<Uri[]> uploadFiles;
    /**
     * Set by onReceivedError and read by onPageFinished to choose between the error view and the
     * content. Only the retry listener and sub-resource errors reset it, so after a main-frame
     * error it stays true until the user retries.
     */
    private boolean mLoadFail;
    /**
     * Becomes true only when storage permission is granted in onCreate, and nothing sets it back
     * to false. AppdownloadExcel and appdownloadBeReportBy refuse to download until it is true.
     */
    private boolean permissionAgree;
    /**
     * Starts as the extra plus the login query and is loaded once in initWebView. alipay and wxpay
     * later overwrite it with the URL passed by the page.
     */
    private String url;
    /**
     * Horizontal progress dialog built once in onCreate; only AppdownloadExcel uses it.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.super_data_activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy. onEvent needs this registration to
        // receive payment results.
        EventBus.getDefault().register(this);
        initProgressDialog();
        initWebView();
        initListener();
        // Page loading does not wait for this permission. Download requests that arrive before the
        // grant are turned away by the permissionAgree checks.
        RxPermissionsUtils.requestCustomPermissions(this, "请同意存储卡权限", new RxPermissionsUtils.onPermissionsAgree() {
            @Override
            public void permissionsAgree() {
                permissionAgree = true;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.wv.onResume();
        // 激活webview为活跃状态，能正常执行网页的响应
        mBinding.wv.resumeTimers();
        // Posted on the WebView with a 300 ms delay, so the white status bar is applied on the UI
        // thread after resume, on every resume.
        mBinding.wv.postDelayed(new Runnable() {
            @Override
            public void run() {
                StatusBarCompat.setStatusBarColor(SuperDataMainActivity.this, getResources().getColor(R.color.white));
            }
        }, 300);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.wv.onPause();
        // 当页面被失去焦点被切换到后台不可见状态，需要执行onPause
        // 通过onPause动作通知内核暂停所有的动作，比如DOM的解析、plugin的执行、JavaScript执行。
        mBinding.wv.pauseTimers();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the WebView from its layout before destroy() releases it.
        mBinding.statusViewLayout.removeView(mBinding.wv);
        mBinding.wv.destroy();
        EventBus.getDefault().unregister(this);
    }

    private void initWebView() {
        url = getIntent().getStringExtra(EXTRA_URL);
        SharedPreferencesUtils utils = SharedPreferencesUtils.init(this);
        String token = utils.getString(SPConst.USER_TOKEN);
        String userCode = utils.getString(SPConst.USER_CODE);
        // Login values are added only when a token is stored. userCode is appended whenever a
        // token exists, and neither value is URL-encoded.
        if (!TextUtils.isEmpty(token)) {
            // Picks the separator from the existing URL: a URL with no "?" gets
            // "?userToken=T&userCode=C", while one containing "?a=1" gets
            // "&userToken=T&userCode=C" after it.
            url = url + (url.contains("?") ? "&" : "?");
            url += "userToken=" + token + "&userCode=" + userCode;
        }
        // Logs the raw extra, not the URL that carries the token.
        PrintUtils.log("url=" + getIntent().getStringExtra(EXTRA_URL));
        WebSettings webSettings = mBinding.wv.getSettings();
        // 通讯安全相关的兼容处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With NEVER_ALLOW, a secure page cannot load insecure sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // LOAD_NO_CACHE makes every load go to the network.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // JavaScript must be enabled both for the page and for the "android" bridge to be
        // callable.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true); // 支持缩放
        webSettings.setSupportMultipleWindows(true);
        mBinding.wv.setVerticalScrollBarEnabled(true);

        // Every file-chooser variant stores its callback and then goes through
        // openFileChooseProcess, so permission is checked before the picker opens.
        WebChromeClient webChromeClient = new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            // Older WebViews find these overloads by signature. They only store the single-Uri
            // callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                uploadFile = uploadMsg;
                openFileChooseProcess();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Returning true promises the WebView that filePathCallback will be called. That
                // is why the deny and cancel paths still answer it with null.
                uploadFiles = filePathCallback;
                openFileChooseProcess();
                return true;
            }
        };
        mBinding.wv.setWebChromeClient(webChromeClient);
        mBinding.wv.setWebViewClient(new WebViewClient() {

            // 拦截所有URL跳转，本站页面在当前WebView中处理，其他站点交给系统打开
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 拨号链接交给系统拨号界面
                if (url.startsWith("tel:")) {
                    // Dial links open the system dialer. A failure to start it is only printed.
                    try {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(getIntent().getStringExtra(EXTRA_URL)).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // Any other host goes to whatever app handles ACTION_VIEW. If no app can
                        // handle it, the exception is caught and printed.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Always true, so the WebView never navigates by itself. Same-host pages load only
                // through the loadUrl call above.
                return true;
            }

            // 页面开始加载时
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                PrintUtils.log("onPageFinished");
                // onPageFinished also fires after a failed load, so the flag decides which view to
                // show.
                if (mLoadFail) {
                    mBinding.statusViewLayout.showError();
                    return;
                }
                mBinding.statusViewLayout.showContentSucceed();

                // 确保图片自动加载
                if (mBinding.wv != null && !mBinding.wv.getSettings().getLoadsImagesAutomatically()) {
                    mBinding.wv.getSettings().setLoadsImagesAutomatically(true);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                PrintUtils.log("onReceivedError");
                // Set first and cleared again for sub-resource errors, so only a main-frame
                // failure keeps it true.
                mLoadFail = true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // isForMainFrame separates a failed page from a failed image or script inside
                    // it.
                    if (request.isForMainFrame()) {
                        // 主页面加载出错
                        mBinding.statusViewLayout.showError();
                    } else {
                        // 子资源加载出错,不影响页面显示
                        mLoadFail = false;
                        mBinding.statusViewLayout.showContentSucceed();
                    }
                } else {
                    mBinding.statusViewLayout.showError();
                }
                super.onReceivedError(view, request, error);
            }
        });
        // Loads the URL with the appended login query. The load is asynchronous.
        mBinding.wv.loadUrl(url);
        // Exposes this activity to page scripts as window.android. Bridge calls arrive on a
        // WebView background thread, which is why the methods that touch views or toasts wrap
        // their work in runOnUiThread.
        mBinding.wv.addJavascriptInterface(this, "android");

    }

    private void initListener() {
        // Clears mLoadFail before reload(). Without this, onPageFinished would show the error view
        // again even after a successful reload.
        mBinding.statusViewLayout.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLoadFail = false;
                PrintUtils.log("reloadUrl=" + mBinding.wv.getUrl());
                mBinding.wv.reload();
            }
        });

    }

    /**
     * Answers any pending chooser callback with null, which the WebView treats as a cancel. The
     * WebView needs every request answered before it can accept another.
     */
    public void clear() {
        if (uploadFile != null) {
            uploadFile.onReceiveValue(null);
            uploadFile = null;
        }
        if (uploadFiles != null) {
            uploadFiles.onReceiveValue(null);
            uploadFiles = null;
        }
    }

    private void openFileChooseProcess() {
        // Asks for read permission before opening the picker. A denial cancels the pending request
        // through clear().
        RxPermissionsUtils.requestCustomPermissions(this, "请打开读写权限", new RxPermissionsUtils.onPermissionsAgree() {
            @Override
            public void permissionsAgree() {
                startFileSelector();
            }

            @Override
            public void permissionsDenied() {
                clear();
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void startFileSelector() {
        // 选择文件
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Any MIME type is accepted. CATEGORY_OPENABLE limits the results to items that can be
        // opened as a stream.
        i.setType("*/*");
        // ActivityForRequestUtils delivers the picker result to this callback instead of
        // onActivityResult.
        ActivityForRequestUtils.startIntent(this, Intent.createChooser(i, "test"), new ActivityForRequestUtils.Result() {
            @Override
            public void result(int resultCode, Intent data) {
                // On OK, each pending callback gets the single Uri from data, or null when data is
                // missing. The array callback always gets a one-element array, and each callback
                // is nulled after it is answered.
                if (resultCode == RESULT_OK) {
                    if (uploadFile != null) {
                        Uri result = data == null ? null : data.getData();
                        uploadFile.onReceiveValue(result);
                        uploadFile = null;
                    }
                    if (uploadFiles != null) {
                        Uri result = data == null ? null : data.getData();
                        uploadFiles.onReceiveValue(new Uri[]{result});
                        uploadFiles = null;
                    }
                } else if (resultCode == RESULT_CANCELED) {
                    clear();
                }
            }
        });
    }

    /**
     * 安卓给H5提供的接口， H5直接调用，关闭当前页面
     */
    @JavascriptInterface
    public void routerCtrl() {
        // Closes the page; the overload below only logs its url argument before doing the same.
        PrintUtils.log("routerCtrl");
        finish();
    }

    @JavascriptInterface
    public void routerCtrl(String url) {
        PrintUtils.log("routerCtrl:" + url);
        finish();
    }

    /**
     * 分享
     *
     * @param title
     * @param content
     * @param imgUrl
     * @param url
     */
    @JavascriptInterface
    public void share(String title, String content, String imgUrl, String url) {
        PrintUtils.log("share title=" + title + ",imgUrl=" + imgUrl + ",linkUrl=" + url + ",content=" + content);
        // Passes all four values from the page straight to OnekeyShareUtils.shareByCustom.
        OnekeyShareUtils.shareByCustom(this, title, content, imgUrl, url);
    }

    /**
     * 呼叫用户
     *
     * @param mobile 手机号
     */
    @JavascriptInterface
    public void appCallUp(final String mobile) {
        // Runs on the UI thread. If AppUtils.startCall returns null, nothing is started.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = AppUtils.startCall(mobile);
                if (intent == null)
                    return;
                startActivity(intent);
            }
        });
    }

    /**
     * 下载
     *
     * @param downloadUrl
     * @param filename
     */
    @JavascriptInterface
    public void download(String downloadUrl, String filename) {
        PrintUtils.log("downloadUrl=" + downloadUrl);
        Uri uri = Uri.parse(downloadUrl);
        // Hands downloadUrl to whatever app handles ACTION_VIEW; this activity writes no file
        // here.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * 保存H5传来的base64图片
     *
     * @param base64Img
     */
    @JavascriptInterface
    public void AppdownloadCanvas(final String base64Img) {
        PrintUtils.log("method:AppdownloadCanvas");
        // Moves to the UI thread, because the toast and the loading dialog must be shown there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStartDownloadMsg();
                showLoadingDialog("下载中...");
                // 去掉"data:image/jpeg;base64,"前缀
                String encoded = base64Img.replace("data:image/jpeg;base64,", "");
                Base64Util.saveImageToGallery(SuperDataMainActivity.this, Base64Util.base64ToBitmap(encoded),
                        new Base64Util.onDownFileSucceed() {
                            @Override
                            public void onDownSucceed(String path) {
                                // On success, dismisses the loading dialog, shows the saved path
                                // and opens the image with the intent from OpenFileUtil.
                                dismissDialog();
                                showToast("下载成功" + path);
                                startActivity(OpenFileUtil.getImageFileIntent(path, SuperDataMainActivity.this));
                            }

                        });
            }
        });
    }

    /**
     * 下载报表(将h5传递过来的数据提交到服务器, 下载生成的excel文件)
     *
     * @param htmlData
     * @param filename excel文件名
     */
    @JavascriptInterface
    public void AppdownloadExcel(String htmlData, final String filename) {
        // These two entries become the POST fields sent to the report endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("htmlData", htmlData);
        map.put("fileName", filename);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showStartDownloadMsg();
                // Reports go to a fixed folder at the root of external storage. mkdir creates only
                // that last directory level.
                File fileReport = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "优房超");
                if (!fileReport.exists()) {
                    fileReport.mkdir();
                }
                // Refuses any file name that resolves outside the folder, for example "../x.xlsx".
                if (!isInsideFolder(fileReport, filename)) {
                    showToast("下载失败");
                    return;
                }
                if (permissionAgree) {
                    // Posts the map to the server and writes the response into the report folder
                    // under filename, reporting progress through the listener.
                    DownFileUtils.getInstance().startPostDownFile(fileReport.getAbsolutePath(), SuperDataMainActivity.this, "https://api.datamarket.example/api/common/DownLoadECXEL", filename, map, new DownFileUtils.onDownListener() {
                        @Override
                        public void onDownProgress(ProgressInfo progressInfo) {
                            // The percent (0–100) matches setMax(100). Calling show() repeatedly
                            // just keeps the dialog visible.
                            mProgressDialog.setProgress(progressInfo.getPercent());
                            mProgressDialog.show();
                        }

                        @Override
                        public void onDownComplete() {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            // Opens the saved file with the Excel intent from OpenFileUtil, then
                            // toasts its path.
                            startActivity(OpenFileUtil.getExcelFileIntent(new File(fileReport, filename).getPath(), SuperDataMainActivity.this));
                            showToast("下载成功路径" + new File(fileReport, filename).getPath());
                        }

                        @Override
                        public void onDownError() {
                            if (mProgressDialog != null) {
                                mProgressDialog.dismiss();
                            }
                            showToast("下载失败");
                        }
                    });
                } else {
                    showToast("请先打开手机读写权限");
                }
            }
        });

    }

    @JavascriptInterface
    public void appdownloadBeReportBy(String reportId, String backUrl, String houseId, String reportName) {
        // The result always goes back to the page through Hybrid.appdownloadBeReportBlock, with
        // '1' for success and '0' for failure. loadUrl must run on the UI thread, hence
        // runOnUiThread.
        if (!permissionAgree) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mBinding.wv.loadUrl("javascript:Hybrid.appdownloadBeReportBlock('0')");
                    showToast("请先打开手机读写权限");
                }
            });
            return;
        }
        PrintUtils.log("appdownloadBeReportBy:reportId="+reportId+",backurl="+backUrl+",houseId="+houseId+",reportName="+reportName);
        String fileName = "";
        if (TextUtils.isEmpty(reportName)) {
            // Without a report name, the file is named by the current time in the pattern
            // yyyyMMdd_HHmmss followed by ".xlsx".
            fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(System.currentTimeMillis()) + ".xlsx";
        } else {
            fileName = reportName;
        }
        File fileReport = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "优房超");
        if (!fileReport.exists())
            fileReport.mkdirs();
        if (!isInsideFolder(fileReport, fileName)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showToast("下载失败");
                    mBinding.wv.loadUrl("javascript:Hybrid.appdownloadBeReportBlock('0')");
                }
            });
            return;
        }
        // Builds a GET URL from the API base, with reportId and houseId appended unencoded.
        // backUrl is only logged.
        String url = SuperDataUrlUtils.getApi() + "/api/ManufactureReport/EstablishExcelReport?Id=" + reportId + "&HouseId=" + houseId;
        PrintUtils.log("downloadUrl=" + url);
        // Copied into a variable that is never reassigned, so the anonymous listener can capture
        // it.
        String finalFileName = fileName;
        DownFileUtils.getInstance().startGetDownFile(fileReport.getAbsolutePath(), this, url, fileName, new DownFileUtils.onDownListener() {
            @Override
            public void onDownProgress(ProgressInfo progressInfo) {
                PrintUtils.log("onDownProgress = " + progressInfo.getPercent());
            }

            @Override
            public void onDownComplete() {
                PrintUtils.log("onDownComplete");
                showToast("下载成功");
                // Tells the page the download succeeded, then opens the file with the Excel
                // intent.
                mBinding.wv.loadUrl("javascript:Hybrid.appdownloadBeReportBlock('1')");
                startActivity(OpenFileUtil.getExcelFileIntent(new File(fileReport, finalFileName).getPath(), SuperDataMainActivity.this));
            }

            @Override
            public void onDownError() {
                PrintUtils.log("onDownError");
                showToast("下载失败");
                mBinding.wv.loadUrl("javascript:Hybrid.appdownloadBeReportBlock('0')");
            }
        });
    }

    @JavascriptInterface
    public void checkReportBy(String reportId, String backUrl) {
        PrintUtils.log("checkReportBy:reportId="+reportId+",backurl="+backUrl);
        File fileReport = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "优房超");
        // Opens the fixed report folder in a file manager. Both arguments are only logged.
        FileManagerUtils.openPath(this, fileReport);
    }

    /**
     * 保存图片
     *
     * @param msg 结果
     */
    @JavascriptInterface
    public void AppdownloadImg(final String msg) {
        showStartDownloadMsg();
        // Shows the start toast, then hands the page's string to FileUtil.saveImage.
        FileUtil.saveImage(this, msg);
    }

    private void initProgressDialog() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle("文档下载");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//设置样式为水平进度条
        mProgressDialog.setMessage("正在下载......");
        mProgressDialog.getWindow().setGravity(Gravity.CENTER);
        mProgressDialog.setCancelable(true);
        // The maximum is 100 so that ProgressInfo percentages map directly onto the bar.
        mProgressDialog.setMax(100);
    }

    private void showStartDownloadMsg() {
        showToast("开始下载");
    }

    /**
     * Canonical paths resolve ".", "..", and symbolic links. Adding the separator stops a sibling
     * folder with a longer name from matching: with folder /s/R, the name "../R2/x" resolves to
     * /s/R2/x, which does not start with "/s/R/". A null name or an IOException gives false.
     */
    private static boolean isInsideFolder(File folder, String name) {
        if (name == null) {
            return false;
        }
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return new File(folder, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 支付
     *
     * @param payinfo 支付数据
     */
    @JavascriptInterface
    public void pay(String payinfo) {
        try {
            // The payload is URL-encoded JSON. It is decoded as UTF-8, parsed into
            // SuperDataPayBean, and the decoded text is also passed on to PayUtils.
            String decode = URLDecoder.decode(payinfo, "utf-8");
            SuperDataPayBean superDataPayBean = new Gson().fromJson(decode, SuperDataPayBean.class);
            // Gson returns null for an empty or blank payload.
            if (superDataPayBean == null) {
                showToast("支付失败,数据为空");
                return;
            }
            PayUtils.toAliPay(PayUtils.SUPER_DATA_PAY, superDataPayBean.getOrderNo(), superDataPayBean.getOrderPrice(), this, decode);
        } catch (Exception e) {
            e.printStackTrace();
            PrintUtils.log("pay error" + e.toString());
            showToast("支付出错了");
        }

    }

    /**
     * 支付宝订单支付
     *
     * @param orderInfo 数据
     * @param url       回调界面URL
     */
    @JavascriptInterface
    public void alipay(String orderInfo, String url) {
        PrintUtils.log("alipay" + ",OrderInfo = " + orderInfo + ",url = " + url);
        try {
            // Stores the page's url before orderInfo is validated.
            this.url = url;
            if (TextUtils.isEmpty(orderInfo)) {
                showToast("服务器数据出错");
                return;
            }
            // orderInfo is passed as the order string, with no order number and a price of 0.00.
            PayUtils.toAliPay(PayUtils.SUPER_DATA_PAY, null, 0.00, this, orderInfo);
        } catch (Exception e) {
            PrintUtils.log("alipay error:" + e.toString());
            showToast("支付出错了");
        }

    }

    /**
     * 微信订单支付
     *
     * @param orderInfo 数据
     * @param url       回调界面URL
     */
    @JavascriptInterface
    public void wxpay(String orderInfo, String url) {
        PrintUtils.log("wxpay" + ",OrderInfo = " + orderInfo + ",url = " + url);
        this.url = url;
        if (TextUtils.isEmpty(orderInfo)) {
            showToast("服务器数据出错");
            return;
        }
        try {
            // Parses the order JSON into SuperDataWxBean; wxPay copies it into the pay request.
            SuperDataWxBean superDataWxBean = new Gson().fromJson(orderInfo, SuperDataWxBean.class);
            if (superDataWxBean == null) {
                // A null bean returns without a message.
                return;
            }
            wxPay(superDataWxBean);
        } catch (Exception e) {
            PrintUtils.log("wxpay error:" + e.toString());
            showToast("支付出错了");
        }


    }

    /**
     * 保存用户信息
     *
     * @param token    token
     * @param userCode usecode
     */
    @JavascriptInterface
    public void saveUserInfo(String token, String userCode) {
        PrintUtils.log("saveUserInfo" + ",code = " + userCode);
        // Both values are read by initWebView the next time this activity opens, and appended to
        // the start URL.
        SharedPreferencesUtils.init(this).put(SPConst.USER_TOKEN, token);
        SharedPreferencesUtils.init(this).put(SPConst.USER_CODE, userCode);
    }

    /**
     * MAIN thread mode lets loadUrl run safely. Every posted event reaches this method, but only
     * the two pay strings are matched, and a failure does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Object event) {
        if (event instanceof String) {
            String message = (String) event;
            switch (message) {
                case SUPER_DATA_PAY_SUCCEED: {
                    mBinding.wv.loadUrl("javascript:appback()");
                    break;
                }
                case SUPER_DATA_PAY_FAILURE: {
                    break;
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Back first walks the WebView history; on the first page it finishes the activity. Other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mBinding.wv.canGoBack()) {
            mBinding.wv.goBack();
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        finish();
        return true;
    }

    private void wxPay(SuperDataWxBean wxBean) {
        PayReq request = new PayReq();
        request.appId = wxBean.getAppid();
        request.partnerId = wxBean.getPartnerid();
        request.prepayId = wxBean.getPrepayid();
        request.nonceStr = wxBean.getNoncestr();
        // Each bean field is copied one-to-one into PayReq. The numeric timestamp is turned into a
        // string, and getPackageX supplies packageValue.
        request.timeStamp = String.valueOf(wxBean.getTimestamp());
        request.packageValue = wxBean.getPackageX();
        request.sign = wxBean.getSign();
        PayUtils.toWxPay(PayUtils.SUPER_DATA_PAY, this, request);
    }

    public static void start(Context context, String url) {
        // The only shown way to supply EXTRA_URL; the context starts the activity directly.
        Intent starter = new Intent(context, SuperDataMainActivity.class);
        starter.putExtra(EXTRA_URL, url);
        context.startActivity(starter);
    }
}
