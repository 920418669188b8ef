/*
 * Collects a feedback message and optional photos, then posts them to api/v1/feedback as text plus
 * multipart files. Photos come from the gallery (request code 200) or the camera (request code
 * 100) after an RxPermissions check. onActivityResult resolves the file, and dealfile writes a
 * downsampled JPEG copy and inserts it into both newfiles and newpics. newpics feeds the grid
 * adapter and keeps a placeholder at index 0 for the add tile, so newpics index k matches newfiles
 * index k-1.
 */
package com.cytatra.caogen.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cytatra.caogen.R;
import com.cytatra.caogen.base.BaseAppCompatActivity;
import com.cytatra.caogen.bean.ErrorCodeBean;
import com.cytatra.caogen.http.Http;
import com.cytatra.caogen.utils.FileUtil;
import com.cytatra.caogen.utils.JsonUtil;
import com.cytatra.caogen.utils.PhotoPickerDialogUtils;
import com.cytatra.caogen.utils.StatusBarUtil;
import com.cytatra.caogen.utils.WindowUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class AdviceActivity extends BaseAppCompatActivity {

	@BindView(R.id.advice_ll_close)
	public LinearLayout						advice_ll_close;
	@BindView(R.id.advice_tv_send)
	public TextView							advice_tv_send;
	/**
	 * Created on the first tap of the add tile; the photopicker cases in onClick dismiss it, so
	 * they rely on that tap having happened.
	 */
	PhotoPickerDialogUtils					dialogUtils;
	@BindView(R.id.editSms)
	public EditText							editSms;
	private PicAdapter						adapter;
	@BindView(R.id.rlv_pic)
	public RecyclerView						rlv_pic;
	/**
	 * Grid items: index 0 is the placeholder for the add tile, and later entries are image paths,
	 * newest first.
	 */
	private ArrayList<String>				newpics		= new ArrayList<>();
	/**
	 * Files to upload, newest first, one for each non-placeholder entry of newpics.
	 */
	private ArrayList<File>				newfiles		= new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_advice);
		StatusBarUtil.setStatusBarColor(this, R.color.bar_bg);
		WindowUtils.setStatusBarFontIconDark(this, true);
		ButterKnife.bind(this);
		initView();
		initListener();
	}
	@Override
	protected void initView() {
		// The placeholder reserves position 0 for the add tile; convert picks that tile by
		// position and ignores its value.
		newpics.add("");
		// Four thumbnails per row.
		rlv_pic.setLayoutManager(new GridLayoutManager(this, 4));
		adapter = new PicAdapter(R.layout.item_pic_select, newpics);
		rlv_pic.setAdapter(adapter);
	}
	@Override
	protected void initListener() {
		advice_ll_close.setOnClickListener(this);
		advice_tv_send.setOnClickListener(this);
	}
	class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
		public PicAdapter(int layoutResId, @Nullable List<String> data) {
			super(layoutResId, data);
		}
		@Override
		protected void convert(BaseViewHolder helper, String item) {
			final int pos = helper.getLayoutPosition();
			ImageView iv = helper.getView(R.id.iv_pic);
			if (pos == 0) {
				helper.setGone(R.id.iv_cancle, false);
				Glide.with(AdviceActivity.this).load(R.drawable.advice_icon_add).into(iv);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialogUtils == null) {
							dialogUtils = new PhotoPickerDialogUtils(AdviceActivity.this);
						}
						dialogUtils.show();
					}
				});
				
			} else {
				helper.setGone(R.id.iv_cancle, true);
				Glide.with(AdviceActivity.this).load(item).error(R.drawable.icon_pic_default).into(iv);
				helper.getView(R.id.iv_cancle).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Removing newpics[pos] and newfiles[pos-1] keeps the two lists aligned;
						// for example, tapping the cancel icon at position 2 drops newpics[2] and
						// newfiles[1].
						newpics.remove(pos);
						newfiles.remove(pos-1);
						notifyDataSetChanged();
					}
				});
			}
		}
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.advice_ll_close:
			finish();
			break;
		case R.id.advice_tv_send:
			sendFeedback();
			break;
		case R.id.photopicker_tv_takephoto://拍照
			processcamera();
			dialogUtils.dismiss();
			break;
		case R.id.photopicker_tv_choosephoto://打开相册
			processPhotos();
			dialogUtils.dismiss();
			break;
		case R.id.photopicker_tv_cancel://取消
			dialogUtils.dismiss();
			break;
		}
	}
	
	private void sendFeedback() {
		String content = editSms.getText().toString().trim();
		// Sending needs at least a non-blank message or one photo; the text is trimmed first, so
		// spaces alone count as empty.
		if (TextUtils.isEmpty(content) && newfiles.size() == 0) {
			showToast("请选择要反馈的信息");
		} else {
			showPb();
			// Every file in newfiles goes under the repeated pics[] key, and content goes through
			// encry even when it is empty.
			OkGo.<String>post(Http.BASE_URL + "api/v1/feedback").params("content", encry(content)).addFileParams("pics[]", newfiles).execute(new StringCallback() {
				@Override
				public void onSuccess(Response<String> response) {
					dismissPb();
					ErrorCodeBean bean = JsonUtil.fromJson(response.body(), ErrorCodeBean.class);
					if (bean != null) {
						showToast(bean.message);
						// The screen closes only on a "success" status; otherwise the server
						// message is shown and the input is kept.
						if (bean.status.equals("success")) {
							finish();
						}
					} else {
						showToast("反馈失败,请重试");
					}
				}	
				@Override
				public void onError(Response<String> response) {
					super.onError(response);
					dismissPb();
					showToast("反馈失败,请重试");
				}
			});
		}
	}
	private void processPhotos() {
		RxPermissions.getInstance(this).request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				if (aBoolean) {
					openPhotos();
				} else {
					showToast("权限被拒绝，请重新选择");
				}
			}
		});
	}
	private void openPhotos() {
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, 200);
	}
	private void processcamera() {
		RxPermissions.getInstance(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
			@Override
			public void call(Boolean aBoolean) {
				if (aBoolean) {
					openCamera();
				} else {
					showToast("权限被拒绝，请重新选择");
				}
			}
		});
	}
	private Uri				sourceUri;
	private File				tmpFile;
	/**
	 * tmpFile is kept in a field so onActivityResult can read the photo the camera app wrote to
	 * it.
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		tmpFile = FileUtil.createFile("/jft/images/", System.currentTimeMillis() + ".jpg");
		// From API 24 a plain file URI handed to another app is rejected, so a FileProvider
		// content URI is used and read permission is granted with it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			sourceUri = FileProvider.getUriForFile(this, "com.youmi.android.offerdemo.fileProvider", tmpFile);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			sourceUri = Uri.fromFile(tmpFile);
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, sourceUri);
		startActivityForResult(intent, 100);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		File file = null;
		// The gallery returns a content URI; the MediaStore DATA column resolves it to a file
		// path, and an empty path is skipped.
		if (requestCode == 200 && resultCode == RESULT_OK && data != null) {//相册
			Uri uri = data.getData();
			String[] filePathColumns = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(uri, filePathColumns, null,
					null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumns[0]);
			String imagePath = cursor.getString(columnIndex);
			if (!TextUtils.isEmpty(imagePath)) {
				file = new File(imagePath);
				dealfile(file);
			}
			cursor.close();
		}
		// A zero-length tmpFile means the camera saved nothing, so no entry is added.
		if (requestCode == 100 && resultCode == RESULT_OK && tmpFile != null && tmpFile.length() > 0) {//拍照返回的文件不为空。
			file = tmpFile;
			dealfile(file);
		}
	}
	
	private void dealfile(File file) {
		// Decoding with inSampleSize 2 halves both sides, so a 4000x3000 photo becomes 2000x1500,
		// a quarter of the pixels. It is then recompressed at JPEG quality 90 into a new file,
		// leaving the source untouched.
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), getBitmapOption(2));
		File newFile = FileUtil.createFile("/jft/images/", System.currentTimeMillis() + ".jpg");
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(newFile));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 与 newpics 保持相同顺序（newpics 的第 0 项是添加按钮）
		newfiles.add(0, newFile);
		newpics.add(1,newFile.getAbsolutePath());
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Builds decode options that downsample by inSampleSize; inPurgeable lets the system reclaim
	 * the pixel memory on older Android versions.
	 */
	private BitmapFactory.Options getBitmapOption(int inSampleSize) {
		System.gc();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPurgeable = true;
		options.inSampleSize = inSampleSize;
		return options;
	}
}
