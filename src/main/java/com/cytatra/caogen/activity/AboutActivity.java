/*
 * Shows the installed version name and checks a server for a newer build; tapping the version row
 * or the update button both trigger the check. checkVersion fetches the server's version
 * asynchronously, and onVersionChecked compares its code with the installed versionCode. It then
 * offers either an optional update or a mandatory one. A mandatory update shows a progress dialog
 * and registers a content observer on the downloads provider. downloadNewVersionApp queues the APK
 * with DownloadManager and records its id, which the observer reads to report progress and close
 * the screen at 100 percent. onDestroy dismisses the dialog and unregisters any observer still
 * attached.
 */
package com.cytatra.caogen.activity;

import android.app.DownloadManager;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.cytatra.caogen.R;
import com.cytatra.caogen.apiservice.ApiService;
import com.cytatra.caogen.bean.VersionUpdateVO;
import com.cytatra.caogen.http.XCRRestProvider;
import com.cytatra.caogen.utils.PrefsUtil;
import com.cytatra.caogen.utils.WindowUtils;

import java.io.File;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AboutActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton backBtn;

    private LinearLayout versionLL;
    private TextView versionTV;
    private Button upBtn;

    /**
     * This is created lazily on the first mandatory update and reused on later ones.
     */
    private MaterialDialog progressDialog;
    /**
     * It is non-null while registered, and is cleared after being unregistered at 100 percent so
     * the unregister happens only once.
     */
    private DownloadObserver downloadObserver;
    /**
     * It stays 0 until a download is queued, and the observer ignores changes until then.
     */
    private long downloadId;

    ApiService apiService = XCRRestProvider.getInstance().create(ApiService.class);
    /**
     * This handler is created with the activity and so runs on the main thread. Observer callbacks
     * arrive on it, and progress updates are posted back to it.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        WindowUtils.setStatusBarFontIconDark(this, true);

        initView();

        versionLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVersion();
            }
        });
        // The button and the version row run the same check; each tap queues another request.
        upBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkVersion();
            }
        });

    }

    @Override
    protected void initView() {
        titleText = (TextView) findViewById(R.id.titleText);
        titleText.setText("关于草根");

        backBtn = (ImageButton) findViewById(R.id.backBtn);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        versionLL = (LinearLayout) findViewById(R.id.about_versionLL);
        versionTV = (TextView) findViewById(R.id.about_versionTV);

        // If the package lookup fails, the text is set to an empty string.
        versionTV.setText(getVersionName());

        upBtn = (Button) findViewById(R.id.about_upBtn);
    }

    public void checkVersion(){
        // Retrofit on Android delivers these callbacks on the main thread, which is why
        // onVersionChecked can build dialogs directly.
        final Call<VersionUpdateVO> call = apiService.check();
        call.enqueue(new Callback<VersionUpdateVO>() {
            public void onResponse(Call<VersionUpdateVO> call, Response<VersionUpdateVO> response) {
                // A non-2xx response or a null body shows nothing to the user.
                if (response.isSuccessful()) {
                    final VersionUpdateVO appVersionVO = response.body();
                    if (appVersionVO != null) {
                        if(appVersionVO!=null){
                            onVersionChecked(appVersionVO);
                        }
                        call.cancel();
                    }
                }
            }
            public void onFailure(Call<VersionUpdateVO> call, Throwable t) {
                // A network failure is only logged, and no toast or dialog appears.
                t.printStackTrace();
                call.cancel();
            }
        });

    }



    public void onVersionChecked(final VersionUpdateVO appVersion) {
        int serverVersionNum = appVersion.getCode();
        try {
            int currentVersionNum = getVersionCode();
            // A code of -1 means the installed version could not be read, so the toast is shown
            // instead. For example, installed 12 and server 13 shows a dialog, while 13 against 13
            // shows the toast.
            if (currentVersionNum>-1 && currentVersionNum < serverVersionNum) {
                appVersion.getUrl();
                // A flag of "f" gives an optional update, and any other value gives a mandatory
                // one. A null flag throws here and is caught below, so neither a dialog nor a
                // toast appears.
                if (appVersion.getFlag().equals("f")) {
                    new MaterialDialog.Builder(this).title("新版本" + appVersion.getVersion())
                            .theme(Theme.LIGHT).content(appVersion.getDesc())
                            .positiveColorRes(R.color.colorPrimary).negativeColorRes(R.color.text_black_3)
                            .positiveText("立即更新").negativeText("下次更新").callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The optional path queues the download without a progress dialog or
                            // observer, so this screen stays open.
                            downloadNewVersionApp(appVersion.getUrl(), "草根时代" + appVersion.getVersion(), appVersion.getDesc());
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                    }).cancelable(false).canceledOnTouchOutside(false).show();
                } else {
                    // This dialog cannot be dismissed by back or an outside touch. The only
                    // choices are to download or to leave.
                    new MaterialDialog.Builder(this).title("新版本" + appVersion.getVersion())
                            .theme(Theme.LIGHT).content(appVersion.getDesc())
                            .positiveColorRes(R.color.colorPrimary).negativeColorRes(R.color.text_black_3)
                            .positiveText("强制更新").negativeText("退出").callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            updateDownloadAppProgress(appVersion);
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            // Leaving closes only this activity.
                            finish();
                            dialog.dismiss();
                        }

                    }).cancelable(false).canceledOnTouchOutside(false).show();
                }
            } else {
                Toast.makeText(getBaseContext(), "目前已是最新版本", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //当前app版本号
    private int getVersionCode() {
        // The value -1 marks a failed lookup, and onVersionChecked treats it as "nothing to
        // compare".
        int versionCode = -1;
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    private void updateDownloadAppProgress(VersionUpdateVO appVersion) {
        // 显示进度对话框的逻辑
        if (progressDialog == null) {
            // This is a determinate bar with a maximum of 100, which matches the integer
            // percentage the observer computes.
            progressDialog = new MaterialDialog.Builder(this)
                    .theme(Theme.LIGHT)
                    .widgetColor(getResources().getColor(R.color.colorPrimary))
                    .title(R.string.app_name).content("正在下载，请稍等")
                    .contentGravity(GravityEnum.CENTER).progress(false, 100, true).cancelable(false)
                    .build();
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // 启动下载新版本App的逻辑
        downloadObserver = new DownloadObserver();
        // Passing true fires onChange for changes anywhere under the downloads URI, not only for
        // this download's row.
        getContentResolver().registerContentObserver(Uri.parse("content://downloads/"), true, downloadObserver);
        downloadNewVersionApp(appVersion.getUrl(), "草根时代" + appVersion.getVersion(), appVersion.getDesc());
    }

    private void downloadNewVersionApp(String downloadUrl, String title, String description) {
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        // Both Wi-Fi and mobile data are allowed, so the download can start on either network.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

        // The file is named after the current time in milliseconds, so repeated downloads do not
        // collide on disk.
        File appFile = new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".apk");
        request.setDestinationUri(Uri.fromFile(appFile));
        request.setTitle(title);
        request.setDescription(description);
        // The returned id is stored in the field that DownloadObserver filters on.
        downloadId = downloadManager.enqueue(request);
        // The id and file path are also saved to preferences so they outlive this activity.
        PrefsUtil.putLong(getApplicationContext(), "downloadId", downloadId);
        PrefsUtil.putString(getApplicationContext(), "downloadFilePath", appFile.getPath());
    }

    @Override
    public String getVersionName(){
        String versionName="";
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Each change notification re-queries DownloadManager for the current byte counts, then hands
     * the percentage to the main thread.
     */
    private class DownloadObserver extends ContentObserver {
        public DownloadObserver() {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // Notifications that arrive before any download has been queued are skipped.
            if(downloadId!=0) {
                DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
                DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                Cursor cursor = downloadManager.query(query);
                try {
                    // Filtering by a single id yields at most one row.
                    while (cursor.moveToNext()) {
                        final int current = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                        // If the total is 0, the division below throws ArithmeticException, which
                        // the catch absorbs, so that notification is skipped.
                        final int total = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                        // long arithmetic so files over ~21 MB don't overflow
                        final int progress = (int) (current * 100L / total);
                        // For example, 5,000,000 of 20,000,000 bytes gives 500,000,000/20,000,000
                        // = 25. The UI change is posted to the main-thread handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.setProgress(progress);
                                }
                                // At exactly 100 percent the observer unregisters itself and the
                                // activity closes. The null check keeps the unregister from
                                // running twice when several notifications arrive.
                                if (progress == 100) {
                                    if (downloadObserver != null) {
                                        getContentResolver().unregisterContentObserver(downloadObserver);
                                        downloadObserver = null;
                                    }
                                    finish();

                                }
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                    // The cursor is closed in finally so it is released even when reading a column
                    // throws.
                    if (cursor != null && !cursor.isClosed()) {
                        cursor.close();
                    }
                }
            }
        }
    }
}
