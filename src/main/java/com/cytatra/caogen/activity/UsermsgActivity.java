/*
 * Shows the user's profile from the getinfo endpoint and lets each row be edited. onCreate binds
 * the views, sets up the city picker, registers click handlers and then requests the profile; a
 * successful reply fills the rows through initdata. Each edit path ends in changeInfo with request
 * params, a key and display text; it posts to setinfo and, on a success status, updates the row
 * chosen by the key. These paths are the text dialog, the city picker, the date picker, the gender
 * bottom sheet and the camera or gallery avatar. Camera and gallery results return through
 * onActivityResult, and the camera path depends on tmpFile being set by openCamera.
 */
package com.cytatra.caogen.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.bean.HobbyInfoBean;
import com.cytatra.caogen.bean.PersonInfoBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.BusProvider;
import com.cytatra.caogen.utils.FileUtil;
import com.cytatra.caogen.utils.GlideCircleTransform;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.PhotoPickerDialogUtils;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.cytatra.caogen.widget.UsermsgInterestPickerDialog;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import rx.functions.Action1;

public class UsermsgActivity extends BaseAppCompatActivity {

    /**
     * Request codes that tell the camera result from the gallery result in onActivityResult.
     */
    private static final int CAMERA = 100;
    private static final int PHOTO = 200;
    @BindView(R.id.common_ibtn_titlebar_back)
    public ImageButton common_ibtn_titlebar_back;
    @BindView(R.id.common_tv_title)
    public TextView common_tv_title;
    @BindView(R.id.usermsg_iv_photo)
    public ImageView usermsg_iv_photo;
    @BindView(R.id.usermsg_tv_interest)
    public TextView usermsg_tv_interest;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_id)
    public TextView tv_id;
    @BindView(R.id.tv_gander)
    public TextView tv_gander;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_date)
    public TextView tv_date;
    @BindView(R.id.tv_sign)
    public TextView tv_sign;
    /**
     * The picker is created with the activity, but init(this) in onCreate must run before
     * showCityPicker is used.
     */
    CityPickerView mPicker = new CityPickerView();
    PhotoPickerDialogUtils dialogUtils;
    @BindView(R.id.ll_nickname)
    public LinearLayout ll_nickname;
    @BindView(R.id.ll_caogenid)
    public LinearLayout ll_caogenid;
    @BindView(R.id.ll_gender)
    public LinearLayout ll_gender;
    @BindView(R.id.ll_address)
    public LinearLayout ll_address;
    @BindView(R.id.ll_birthday)
    public LinearLayout ll_birthday;
    @BindView(R.id.ll_inter)
    public LinearLayout ll_inter;
    @BindView(R.id.ll_sign)
    public LinearLayout ll_sign;
    @BindView(R.id.ib_cancle)
    public ImageButton ib_cancle;
    @BindView(R.id.iv_man)
    public ImageView iv_man;
    @BindView(R.id.iv_woman)
    public ImageView iv_woman;
    /**
     * Camera output file. openCamera sets it before launching the capture, and the CAMERA branch
     * of onActivityResult reads it.
     */
    private File tmpFile;
    private Uri sourceUri;
    private BottomSheetBehavior behavior;
    private FrameLayout mBottomView;
    /**
     * Re-encoded avatar written by dealfile. It is read again in changeInfo's asynchronous success
     * callback to show the image and post it on the bus.
     */
    private File avatarFile;
    private UsermsgInterestPickerDialog.Builder builder;
    private UsermsgInterestPickerDialog mDialog;
    /**
     * Set only from a successful getinfo reply. initdata dereferences it, so initdata must run
     * only after this is assigned.
     */
    private PersonInfoBean.DataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usermsg);
        StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
        WindowUtils.setStatusBarFontIconDark(this, true);//设置状态栏前景色
        // Binding must follow setContentView and come before any use of the bound fields, starting
        // with the title text on the next line.
        ButterKnife.bind(this);
        common_tv_title.setText("个人资料");
        // The picker is initialised with this activity and then given a default CityConfig.
        mPicker.init(this);
        CityConfig cityConfig = new CityConfig.Builder().build();
        mPicker.setConfig(cityConfig);

        // The bottom sheet and all listeners exist before the profile request, so clicks work
        // while the request is pending and the reply has views to fill.
        initView();
        initListener();
        getuserInfo();
    }

    private void getuserInfo() {
        showPb();
        // tag(this) groups the request under this activity in OkGo, so it can be cancelled by tag.
        OkGo.<String>post(Http.BASE_URL + "api/v1/user/getinfo")//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissPb();
                        PersonInfoBean infoBean = JsonUtil.fromJson(response.body(), PersonInfoBean.class);
                        // The parse result is null when the body is not valid JSON. Only a
                        // "success" status fills the rows; any other status leaves them empty and
                        // shows nothing.
                        if (infoBean != null) {
                            if (infoBean.status.equals("success")) {
                                bean = infoBean.data;
                                initdata();

                            }


                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The progress indicator is dismissed on both the success and the error
                        // path.
                        dismissPb();
                        showToast("获取失败");
                    }
                });
    }

    private void initdata() {
        // Glide loads the avatar URL, crops it to a circle with GlideCircleTransform and falls
        // back to the default icon if loading fails.
        Glide.with(this).load(bean.avatar).error(R.drawable.icon_pic_default).transform(new GlideCircleTransform(this)).into(usermsg_iv_photo);
        tv_name.setText(bean.nickname);
        // String.valueOf stops a numeric id from being taken as a string resource id by
        // setText(int).
        tv_id.setText(String.valueOf(bean.caogenid));
        // Code 2 shows 男 and any other value shows 女. The gender sheet sends "2" for 男 and "1" for
        // 女, which matches this mapping.
        if (bean.gender == 2) {
            tv_gander.setText("男");
        } else {
            tv_gander.setText("女");
        }
        tv_address.setText(bean.address);
        tv_date.setText(bean.birthday);
        tv_sign.setText(bean.autograph);
        usermsg_tv_interest.setText(bean.hobbies);
    }

    @Override
    protected void initView() {
        mBottomView = (FrameLayout) findViewById(R.id.bottom_view);
        // BottomSheetBehavior.from requires the view to be a child of a CoordinatorLayout that
        // carries a bottom sheet behavior. Setting it hideable lets the STATE_HIDDEN calls in
        // onClick close the sheet.
        behavior = BottomSheetBehavior.from(mBottomView);
        behavior.setHideable(true);
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener for every view registered here, and onClick
        // dispatches on the view id.
        common_ibtn_titlebar_back.setOnClickListener(this);
        usermsg_tv_interest.setOnClickListener(this);
        usermsg_iv_photo.setOnClickListener(this);
        tv_name.setOnClickListener(this);
        tv_id.setOnClickListener(this);
        tv_gander.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_sign.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        ll_nickname.setOnClickListener(this);
        ll_caogenid.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_birthday.setOnClickListener(this);
        ll_gender.setOnClickListener(this);
        ll_inter.setOnClickListener(this);
        ll_sign.setOnClickListener(this);
        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // If any of the three levels is null, nothing is sent.
                if (province != null && city != null && district != null) {

                    HttpParams httpParams = new HttpParams();
                    // The three names are joined with dashes, so A, B and C become "A-B-C". The
                    // joined value goes through encry for the request, while the plain string is
                    // passed as the display text.
                    httpParams.put("address", encry(province.getName() + "-" + city.getName() + "-" + district.getName()), new boolean[0]);
                    changeInfo(httpParams, "address", province.getName() + "-" + city.getName() + "-" + district.getName());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        iv_man.setOnClickListener(this);
        iv_woman.setOnClickListener(this);
        ib_cancle.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The gallery branch reads the file path from the MediaStore DATA column of the picked
        // uri. An empty path skips the upload.
        if (requestCode == PHOTO && resultCode == RESULT_OK && null != data) {
            Uri uri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};

            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            cursor.moveToFirst();

            int colum = cursor.getColumnIndex(proj[0]);
            String filePath = cursor.getString(colum);
            if (!TextUtils.isEmpty(filePath)) {
                dealfile(new File(filePath));
            }

            cursor.close();

        }

        // The camera branch also requires tmpFile to be non-empty, so a capture that was cancelled
        // or wrote nothing uploads nothing.
        if (requestCode == CAMERA && resultCode == RESULT_OK && tmpFile != null && tmpFile.length() > 0) {

            dealfile(tmpFile);

        }
    }

    /**
     * Downsamples the picked image by 2 per side (a 4000x3000 source decodes to 2000x1500),
     * re-encodes it as JPEG at quality 90 into a new timestamped file, then uploads it.
     * avatarFile is kept so the success callback can show and broadcast the same file.
     */
    private void dealfile(File file) {
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(2));
        // A new file is created for each call, named by the current time in milliseconds.
        avatarFile = FileUtil.createFile("/jft/images/", System.currentTimeMillis() + ".jpg");
        try {
            //创建文件输出流指定存储路径
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(avatarFile));
            //将图片压缩
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
            //刷新
            bos.flush();
            //关闭流
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        //上传文件
        HttpParams httpParams = new HttpParams();
        // The key "header" tells changeInfo's success callback to show and broadcast avatarFile.
        // The display text is empty because the image comes from the file itself.
        httpParams.put("avatar", avatarFile);
        changeInfo(httpParams, "header", "");
    }

    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        // Requests a garbage collection before the decode. inPurgeable lets the decoded pixels be
        // reclaimed on older platforms and is ignored on newer ones.
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Most cases first check that the gender sheet is not expanded, so taps on the rows behind
        // the open sheet do nothing. The interest row, the cancel button and the two gender icons
        // act regardless.
        switch (v.getId()) {
            case R.id.common_ibtn_titlebar_back:
                // While the sheet is expanded the back button does nothing, and the sheet stays
                // open.
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    finish();
                }
                break;
            case R.id.tv_name:
            case R.id.ll_nickname:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    changeInfo("修改昵称", "nickname");
                }
                break;
            case R.id.tv_address:
            case R.id.ll_address:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    mPicker.showCityPicker();
                }
                break;
            case R.id.usermsg_iv_photo:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    // A new dialog is built on each tap. The photopicker cases below dismiss this
                    // instance, so they assume it was shown from here.
                    dialogUtils = new PhotoPickerDialogUtils(this);
                    dialogUtils.show();
                }
                break;
            case R.id.ll_caogenid:
            case R.id.tv_id:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    changeInfo("修改ID", "caogenid");
                }
                break;
            case R.id.ll_gender:
            case R.id.tv_gander:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                }
                break;
            case R.id.ll_birthday:
            case R.id.tv_date:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    showdate();
                }
                break;
            case R.id.ll_sign:
            case R.id.tv_sign:
                if (behavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
                    changeInfo("修改签名", "autograph");
                }
                break;
            case R.id.ll_inter:
            case R.id.usermsg_tv_interest:
                // Hobbies are edited in another activity, and no result is read back here.
                Intent intent = new Intent(UsermsgActivity.this, HobbiesSelectedActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_cancle:
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.iv_man:
                HttpParams httpParams = new HttpParams();
                // The sheet is hidden as soon as the request is sent, without waiting for the
                // reply; the row text changes only when changeInfo succeeds.
                httpParams.put("gender", encry("2"), new boolean[0]);
                changeInfo(httpParams, "gender", "男");
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.iv_woman:
                HttpParams param = new HttpParams();
                param.put("gender", encry("1"), new boolean[0]);
                changeInfo(param, "gender", "女");
                behavior.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            case R.id.photopicker_tv_takephoto:
                // The permission request completes asynchronously, and the picker dialog is
                // dismissed right away, before the result arrives.
                processcamera();
                dialogUtils.dismiss();
                break;
            case R.id.photopicker_tv_choosephoto:
                processPhotos();
                dialogUtils.dismiss();
                break;
            case R.id.photopicker_tv_cancel:
                dialogUtils.dismiss();
                break;
        }
    }

    private void showdate() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date. The month from onDateSet is zero-based, hence the +1,
        // so 5 March 2000 becomes "2000-3-5" with no zero padding.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                HttpParams httpParams = new HttpParams();
                httpParams.put("birthday", encry((year + "-" + (month + 1) + "-" + dayOfMonth)), new boolean[0]);
                changeInfo(httpParams, "birthday", year + "-" + (month + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePickerDialog.show();
    }

    private void getInterest() {
        showPb();
        OkGo.<String>post(Http.BASE_URL + "api/v1/user/hobbies")//
                .tag(this)//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissPb();
                        HobbyInfoBean bean = JsonUtil.fromJson(response.body(), HobbyInfoBean.class);
                        if (bean != null) {
                            builder = new UsermsgInterestPickerDialog.Builder(UsermsgActivity.this, bean.data);
                            mDialog = builder.createDialog();
                            mDialog.show();
                            //设置dialog的宽高
                            WindowManager.LayoutParams p = mDialog.getWindow().getAttributes();
                            p.width = 720;
                            p.height = WindowManager.LayoutParams.WRAP_CONTENT;

                            mDialog.getWindow().setAttributes(p);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        dismissPb();
                        showToast("获取失败,请重试");
                    }
                });
    }

    /**
     * Opens a single-line input dialog titled with info. Trimmed, non-empty input is sent under
     * the key param through encry, and the plain text is used for display.
     */
    private void changeInfo(final String info, final String param) {
        final EditText editText = new EditText(this);
        editText.setHint("请输入修改内容");
        editText.setPadding(40, 40, 40, 40);
        editText.setTextSize(16);
        editText.setTextColor(0xff666666);
        editText.setSingleLine(true);
        editText.setBackgroundResource(R.color.transparent);
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this);
        inputDialog.setTitle(info);
        inputDialog.setView(editText);
        inputDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String in = editText.getText().toString().trim();

                // AlertDialog closes on the positive button in either case, so empty input only
                // shows the toast and the user has to open the dialog again.
                if (TextUtils.isEmpty(in)) {
                    showToast("请输入要修改的内容");
                } else {
                    dialog.cancel();
                    HttpParams httpParams = new HttpParams();
                    httpParams.put(param, encry(in), new boolean[0]);
                    changeInfo(httpParams, param, in);

                }
            }
        });
        inputDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog ad = inputDialog.create();
        ad.show();
        // getButton returns the buttons only after show(), which is why the colours are set after
        // show().
        ad.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        ad.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    private void processPhotos() {
        // RxPermissions emits true only when every requested permission is granted.
        RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean == true) {
                    openPhotos();
                } else {
                    showToast("权限被拒绝，请重新选择");
                }
            }
        });
    }

    private void openPhotos() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO);
    }

    private void processcamera() {
        // The camera path needs both the camera and the read-storage permission before it opens.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {

            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean == true) {
                    openCamera();
                } else {
                    showToast("权限被拒绝，请重新选择");
                }
            }
        });
    }

    private void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file is created before the capture starts, and its uri is passed as EXTRA_OUTPUT so
        // the camera app writes the photo into it.
        tmpFile = FileUtil.createFile("/jft/images/", System.currentTimeMillis() + ".jpg");

        if (Build.VERSION.SDK_INT >= 24) {
            sourceUri = FileProvider.getUriForFile(UsermsgActivity.this, "com.youmi.android.offerdemo.fileProvider", tmpFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            sourceUri = Uri.fromFile(tmpFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
        startActivityForResult(intent, CAMERA);
    }

    /**
     * 修改用户信息
     */
    public void changeInfo(HttpParams httpParams, final String param, final String info) {
        showPb();
        OkGo.<String>post(Http.BASE_URL + "api/v1/user/setinfo")//
                .tag(this)//
                .params(httpParams)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        dismissPb();
                        ErrorCodeBean bean = JsonUtil.fromJson(response.body(), ErrorCodeBean.class);
                        // A body that does not parse or has a non-success status only dismisses
                        // the progress indicator.
                        if (bean != null && bean.status.equals("success")) {
                            showToast(bean.message);
                            if (param.equals("header")) {
                                Glide.with(UsermsgActivity.this).load(avatarFile).error(R.drawable.icon_pic_default)
                                        .transform(new GlideCircleTransform(UsermsgActivity.this)).into(usermsg_iv_photo);
                                // The File object itself is posted. Nickname and signature updates
                                // post the text followed by the key, so the two can be told apart.
                                BusProvider.getInstance().post(avatarFile);
                            }
                            if (param.equals("nickname")) {
                                tv_name.setText(info);
                                BusProvider.getInstance().post(info + param);
                            }
                            if (param.equals("autograph")) {
                                tv_sign.setText(info);
                                BusProvider.getInstance().post(info + param);
                            }
                            // The ID, gender, address, interest and birthday rows are updated only
                            // on this screen; nothing is posted for them.
                            if (param.equals("caogenid")) {
                                tv_id.setText(info);

                            }
                            if (param.equals("gender")) {
                                tv_gander.setText(info);
                            }
                            if (param.equals("address")) {
                                tv_address.setText(info);
                            }
                            if (param.equals("hobbies")) {
                                usermsg_tv_interest.setText(info);
                            }
                            if (param.equals("birthday")) {
                                tv_date.setText(info);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // The response body is logged before the failure toast.
                        Log.i("user", "onError: " + response.body());
                        dismissPb();
                        showToast("修改失败,请重试");
                    }
                });
    }

}
